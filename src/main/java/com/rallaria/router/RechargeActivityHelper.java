/*
 * Builds URLs for host recharge. withId adds the id parameter.
 */
package com.rallaria.router;

public class RechargeActivityHelper extends ActivityHelper {

    public RechargeActivityHelper() {
        super("recharge");
    }

    public RechargeActivityHelper withId(String id) {
        this.put("id", id);
        return this;
    }
}
