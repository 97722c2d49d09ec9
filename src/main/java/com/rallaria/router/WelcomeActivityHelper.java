/*
 * Helper fixed to "welcome" with no setters, built only through its no-argument constructor.
 */
package com.rallaria.router;

public class WelcomeActivityHelper extends ActivityHelper {

    public WelcomeActivityHelper(){
        super("welcome");
    }
}
