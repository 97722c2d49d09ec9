/*
 * Helper fixed to "qrPay" with two chained setters, each handing one value to put under its own
 * key: "id" and "shop_qrcode".
 */
package com.rallaria.router;

public class ScanQRCodePayActivityHelper extends ActivityHelper {

    public ScanQRCodePayActivityHelper(){
        super("qrPay");
    }

    public ScanQRCodePayActivityHelper withId(String id){
        put("id",id);
        return this;
    }

    public ScanQRCodePayActivityHelper withShop_qrcode(String shop_qrcode){
        put("shop_qrcode",shop_qrcode);
        return this;
    }
}
