/*
 * Builds URLs for host geomagnetic_status. Its chainable setters write base_no, order_no,
 * order_money and ewm, plus order_number.
 */
package com.rallaria.router;

public class GeomagneticStatusActivityHelper extends ActivityHelper {

    public GeomagneticStatusActivityHelper() {
        super("geomagnetic_status");
    }

    public GeomagneticStatusActivityHelper withBase_no(String base_no) {
        this.put("base_no", base_no);
        return this;
    }

    /**
     * order_no and order_number are separate keys, so setting both sends both parameters.
     */
    public GeomagneticStatusActivityHelper withOrder_no(String order_no) {
        this.put("order_no", order_no);
        return this;
    }

    public GeomagneticStatusActivityHelper withOrder_money(String order_money) {
        this.put("order_money", order_money);
        return this;
    }

    /**
     * The raw string is stored here; URL encoding happens only when getUrl runs.
     */
    public GeomagneticStatusActivityHelper withEwm(String ewm) {
        this.put("ewm", ewm);
        return this;
    }

    public GeomagneticStatusActivityHelper withOrder_number(String order_number) {
        this.put("order_number", order_number);
        return this;
    }
}
