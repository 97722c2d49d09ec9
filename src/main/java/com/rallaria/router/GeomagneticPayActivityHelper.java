/*
 * Builds URLs for host geomagnetic_pay. Chainable setters collect the base_no, order_no,
 * order_money and ewm parameters.
 */
package com.rallaria.router;

public class GeomagneticPayActivityHelper extends ActivityHelper {

    public GeomagneticPayActivityHelper() {
        super("geomagnetic_pay");
    }

    /**
     * A null argument is stored but dropped when getUrl builds the URL. Calling the setter again
     * replaces the earlier value.
     */
    public GeomagneticPayActivityHelper withBase_no(String base_no) {
        this.put("base_no", base_no);
        return this;
    }

    public GeomagneticPayActivityHelper withOrder_no(String order_no) {
        this.put("order_no", order_no);
        return this;
    }

    public GeomagneticPayActivityHelper withOrder_money(String order_money) {
        this.put("order_money", order_money);
        return this;
    }

    public GeomagneticPayActivityHelper withEwm(String ewm) {
        this.put("ewm", ewm);
        return this;
    }
}
