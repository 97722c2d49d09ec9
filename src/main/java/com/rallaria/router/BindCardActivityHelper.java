/*
 * Opens the bind_card route; it adds no parameter setters.
 */
package com.rallaria.router;

public class BindCardActivityHelper extends ActivityHelper {

    public BindCardActivityHelper() {
        super("bind_card");
    }
}
