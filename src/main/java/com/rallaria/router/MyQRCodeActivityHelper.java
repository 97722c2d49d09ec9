/*
 * Builds URLs for host myqrcode carrying id and title parameters. A title containing spaces is
 * sent form-encoded.
 */
package com.rallaria.router;

public class MyQRCodeActivityHelper extends ActivityHelper {

    public MyQRCodeActivityHelper() {
        super("myqrcode");
    }

    public MyQRCodeActivityHelper withId(String id) {
        this.put("id", id);
        return this;
    }

    public MyQRCodeActivityHelper withTitle(String title) {
        this.put("title", title);
        return this;
    }
}
