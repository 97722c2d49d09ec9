/*
 * Targets route host changeaddress and inherits every start method unchanged.
 */
package com.rallaria.router;

public class AddressChangeActivityHelper extends ActivityHelper {

    public AddressChangeActivityHelper() {
        super("changeaddress");
    }
}
