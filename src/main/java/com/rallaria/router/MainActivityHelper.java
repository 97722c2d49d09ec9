/*
 * Passes the fixed key "main" to ActivityHelper and adds nothing of its own.
 */
package com.rallaria.router;

public class MainActivityHelper extends ActivityHelper {

    public MainActivityHelper() {
        super("main");
    }
}
