/*
 * Builds URLs for host pay_monthly, with chainable card_id, money and endTime setters.
 */
package com.rallaria.router;

public class PayMonthlyByCardActivityHelper extends ActivityHelper {

    public PayMonthlyByCardActivityHelper() {
        super("pay_monthly");
    }

    public PayMonthlyByCardActivityHelper withCard_id(String card_id) {
        this.put("card_id", card_id);
        return this;
    }

    /**
     * Stores the value under the key money, not order_money.
     */
    public PayMonthlyByCardActivityHelper withOrder_money(String money) {
        this.put("money", money);
        return this;
    }

    public PayMonthlyByCardActivityHelper withEndTime(String endTime) {
        this.put("endTime", endTime);
        return this;
    }
}
