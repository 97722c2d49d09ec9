/*
 * Builds URLs for host pay. Six chainable setters add base_no, page_type, order_number,
 * use_gold_flag, ewm and order_no.
 */
package com.rallaria.router;

public class PayActivityHelper extends ActivityHelper {

    public PayActivityHelper() {
        super("pay");
    }

    public PayActivityHelper withBase_no(String base_no) {
        this.put("base_no", base_no);
        return this;
    }

    public PayActivityHelper withPage_type(String page_type) {
        this.put("page_type", page_type);
        return this;
    }

    public PayActivityHelper withOrder_number(String order_number) {
        this.put("order_number", order_number);
        return this;
    }

    /**
     * The flag is a String, not a boolean, so whatever text is passed is sent as is.
     */
    public PayActivityHelper withUse_gold_flag(String use_gold_flag) {
        this.put("use_gold_flag", use_gold_flag);
        return this;
    }

    public PayActivityHelper withEwm(String ewm) {
        this.put("ewm", ewm);
        return this;
    }

    /**
     * order_no and order_number are distinct keys, and both are sent if both are set.
     */
    public PayActivityHelper withOrder_no(String order_no) {
        this.put("order_no", order_no);
        return this;
    }
}
