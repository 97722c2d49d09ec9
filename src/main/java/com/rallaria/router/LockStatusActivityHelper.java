/*
 * Builds URLs for host lock_status. Chainable setters add base_no, order_no and order_money, all
 * plain strings kept in the inherited parameter map.
 */
package com.rallaria.router;

public class LockStatusActivityHelper extends ActivityHelper {

    public LockStatusActivityHelper() {
        super("lock_status");
    }

    public LockStatusActivityHelper withBase_no(String base_no) {
        this.put("base_no", base_no);
        return this;
    }

    /**
     * Passing null leaves order_no out of the URL.
     */
    public LockStatusActivityHelper withOrder_no(String order_no) {
        this.put("order_no", order_no);
        return this;
    }

    public LockStatusActivityHelper withOrder_money(String order_money) {
        this.put("order_money", order_money);
        return this;
    }
}
