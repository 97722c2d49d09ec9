/*
 * Builds URLs for host businessinquiries; its only setter adds an account query parameter and
 * returns this.
 */
package com.rallaria.router;

public class BusinessInquiriesActivityHelper extends ActivityHelper {

    public BusinessInquiriesActivityHelper() {
        super("businessinquiries");
    }

    public BusinessInquiriesActivityHelper withAccount(String account) {
        this.put("account", account);
        return this;
    }
}
