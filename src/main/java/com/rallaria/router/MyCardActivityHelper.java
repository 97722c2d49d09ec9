/*
 * Targets host mycard; starting it sends no query parameters.
 */
package com.rallaria.router;

public class MyCardActivityHelper extends ActivityHelper {

    public MyCardActivityHelper() {
        super("mycard");
    }
}
