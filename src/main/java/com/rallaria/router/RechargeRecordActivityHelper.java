/*
 * Targets host recharge_record; its chainable withId setter adds an id parameter.
 */
package com.rallaria.router;

public class RechargeRecordActivityHelper extends ActivityHelper {

    public RechargeRecordActivityHelper() {
        super("recharge_record");
    }

    public RechargeRecordActivityHelper withId(String id) {
        this.put("id", id);
        return this;
    }
}
