/*
 * Router helper whose sole behaviour is passing "addaddress" to ActivityHelper.
 */
package com.rallaria.router;

public class AddAddressActivityHelper extends ActivityHelper {

    public AddAddressActivityHelper() {
        super("addaddress");
    }
}
