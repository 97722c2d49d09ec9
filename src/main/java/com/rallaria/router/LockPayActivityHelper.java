/*
 * Builds URLs for host lock_pay. The base_no, order_money and ewm setters each store one string
 * parameter and return this.
 */
package com.rallaria.router;

public class LockPayActivityHelper extends ActivityHelper {

    public LockPayActivityHelper() {
        super("lock_pay");
    }

    public LockPayActivityHelper withBase_no(String base_no) {
        this.put("base_no", base_no);
        return this;
    }

    /**
     * The amount is kept as text and passed unchanged except for URL encoding.
     */
    public LockPayActivityHelper withOrder_money(String order_money) {
        this.put("order_money", order_money);
        return this;
    }

    public LockPayActivityHelper withEwm(String ewm) {
        this.put("ewm", ewm);
        return this;
    }
}
