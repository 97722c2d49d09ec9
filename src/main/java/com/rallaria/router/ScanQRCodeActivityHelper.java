/*
 * Helper fixed to "qrcode" whose chained withType setter hands a type value to put under "type".
 */
package com.rallaria.router;

public class ScanQRCodeActivityHelper extends ActivityHelper {

    public ScanQRCodeActivityHelper(){
        super("qrcode");
    }

    public ScanQRCodeActivityHelper withType(String type){
        put("type",type);
        return this;
    }
}
