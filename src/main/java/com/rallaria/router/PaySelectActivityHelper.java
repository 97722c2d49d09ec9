/*
 * Builds URLs for host select, which the route table maps to PaySelectActivity. Its sixteen
 * setters each store one string and return this. A caller sets only the subset it needs, and
 * everything unset or null stays out of the URL.
 */
package com.rallaria.router;

public class PaySelectActivityHelper extends ActivityHelper {

    public PaySelectActivityHelper() {
        super("select");
    }

    public PaySelectActivityHelper withPage_type(String page_type) {
        this.put("page_type", page_type);
        return this;
    }

    public PaySelectActivityHelper withShop_qrcode(String shop_qrcode) {
        this.put("shop_qrcode", shop_qrcode);
        return this;
    }

    public PaySelectActivityHelper withBase_no(String base_no) {
        this.put("base_no", base_no);
        return this;
    }

    /**
     * order_money and money (set by withMoney) are separate keys, so setting both sends both.
     */
    public PaySelectActivityHelper withOrder_money(String order_money) {
        this.put("order_money", order_money);
        return this;
    }

    public PaySelectActivityHelper withEwm(String ewm) {
        this.put("ewm", ewm);
        return this;
    }

    public PaySelectActivityHelper withParking_no(String parking_no) {
        this.put("parking_no", parking_no);
        return this;
    }

    public PaySelectActivityHelper withCar_no(String car_no) {
        this.put("car_no", car_no);
        return this;
    }

    /**
     * The status is a free string; no values are checked here.
     */
    public PaySelectActivityHelper withMonthly_status(String monthly_status) {
        this.put("monthly_status", monthly_status);
        return this;
    }

    public PaySelectActivityHelper withCard_id(String card_id) {
        this.put("card_id", card_id);
        return this;
    }

    public PaySelectActivityHelper withPay_type(String pay_type) {
        this.put("pay_type", pay_type);
        return this;
    }

    public PaySelectActivityHelper withApply_id(String apply_id) {
        this.put("apply_id", apply_id);
        return this;
    }

    public PaySelectActivityHelper withOrder_no(String order_no) {
        this.put("order_no", order_no);
        return this;
    }

    /**
     * The key is written exactly as endTime, with a capital T.
     */
    public PaySelectActivityHelper withEndTime(String endTime) {
        this.put("endTime", endTime);
        return this;
    }

    public PaySelectActivityHelper withMoney(String money) {
        this.put("money", money);
        return this;
    }

    public PaySelectActivityHelper withPhone(String phone) {
        this.put("phone", phone);
        return this;
    }

    /**
     * Example: withPhone("138 0").withCode("12") gives getUrl the pairs phone=138+0 and code=12,
     * joined by & in HashMap order.
     */
    public PaySelectActivityHelper withCode(String code) {
        this.put("code", code);
        return this;
    }
}
