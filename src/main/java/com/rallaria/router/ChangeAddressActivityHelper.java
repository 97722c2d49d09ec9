/*
 * Router helper whose sole behaviour is passing "changeaddress" to ActivityHelper.
 */
package com.rallaria.router;

public class ChangeAddressActivityHelper extends ActivityHelper {

    public ChangeAddressActivityHelper() {
        super("changeaddress");
    }
}
