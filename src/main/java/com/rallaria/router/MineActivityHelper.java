/*
 * Launches the mine route with no query string.
 */
package com.rallaria.router;

public class MineActivityHelper extends ActivityHelper {

    public MineActivityHelper() {
        super("mine");
    }
}
