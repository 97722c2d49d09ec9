/*
 * Builds launch URLs for the route host address; it sets no parameters.
 */
package com.rallaria.router;

public class AddressActivityHelper extends ActivityHelper {

    public AddressActivityHelper() {
        super("address");
    }
}
