/*
 * Builds URLs for host tour, which the route table maps to OpenTourActivity. It adds card_id and
 * pay_type parameters.
 */
package com.rallaria.router;

public class OpenTourActivityHelper extends ActivityHelper {

    public OpenTourActivityHelper() {
        super("tour");
    }

    public OpenTourActivityHelper withCard_id(String card_id) {
        this.put("card_id", card_id);
        return this;
    }

    public OpenTourActivityHelper withPay_type(String pay_type) {
        this.put("pay_type", pay_type);
        return this;
    }
}
