/*
 * Passes the fixed key "home" to ActivityHelper and adds nothing of its own.
 */
package com.rallaria.router;

public class HomeActivityHelper extends ActivityHelper {

    public HomeActivityHelper() {
        super("home");
    }
}
