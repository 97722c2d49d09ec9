/*
 * Targets host input. withShop_qrcode adds the shop_qrcode parameter and returns this.
 */
package com.rallaria.router;

public class InputMoneyActivityHelper extends ActivityHelper {

    public InputMoneyActivityHelper() {
        super("input");
    }

    public InputMoneyActivityHelper withShop_qrcode(String shop_qrcode) {
        this.put("shop_qrcode", shop_qrcode);
        return this;
    }
}
