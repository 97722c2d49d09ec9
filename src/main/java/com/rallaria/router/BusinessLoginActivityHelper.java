/*
 * Starts the business_login route using only the inherited start methods.
 */
package com.rallaria.router;

public class BusinessLoginActivityHelper extends ActivityHelper {

    public BusinessLoginActivityHelper() {
        super("business_login");
    }
}
