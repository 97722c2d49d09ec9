/*
 * Builds URLs for host magnetic. Each setter stores one query parameter and returns this for
 * chaining.
 */
package com.rallaria.router;

public class GeomagneticActivityHelper extends ActivityHelper {

    public GeomagneticActivityHelper() {
        super("magnetic");
    }

    /**
     * Keys differ from the method names: this setter writes orderno, withBase_no writes
     * out_trade_no, and withOrder_money writes money.
     */
    public GeomagneticActivityHelper withOrder_no(String orderno) {
        this.put("orderno", orderno);
        return this;
    }

    public GeomagneticActivityHelper withBase_no(String out_trade_no) {
        this.put("out_trade_no", out_trade_no);
        return this;
    }

    public GeomagneticActivityHelper withEwm(String ewm) {
        this.put("ewm", ewm);
        return this;
    }

    public GeomagneticActivityHelper withOrder_money(String money) {
        this.put("money", money);
        return this;
    }
}
