/*
 * Builds URLs for host smk_pay, mapped to PayTourByCardActivity. Chainable card_id, type and
 * apply_id setters store string parameters.
 */
package com.rallaria.router;

public class PayTourByCardActivityHelper extends ActivityHelper {

    public PayTourByCardActivityHelper() {
        super("smk_pay");
    }

    public PayTourByCardActivityHelper withCard_id(String card_id) {
        this.put("card_id", card_id);
        return this;
    }

    public PayTourByCardActivityHelper withType(String type) {
        this.put("type", type);
        return this;
    }

    public PayTourByCardActivityHelper withApply_id(String apply_id) {
        this.put("apply_id", apply_id);
        return this;
    }
}
