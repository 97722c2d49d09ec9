/*
 * Points launches at host findpwd; it adds no setters.
 */
package com.rallaria.router;

public class FindPasswordActivityHelper extends ActivityHelper {

    public FindPasswordActivityHelper() {
        super("findpwd");
    }
}
