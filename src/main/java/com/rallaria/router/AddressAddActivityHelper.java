/*
 * Fixes the route host to addaddress; callers start it without parameters.
 */
package com.rallaria.router;

public class AddressAddActivityHelper extends ActivityHelper {

    public AddressAddActivityHelper() {
        super("addaddress");
    }
}
