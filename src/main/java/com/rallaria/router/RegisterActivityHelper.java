/*
 * Fixes host register; callers use the inherited start methods directly.
 */
package com.rallaria.router;

public class RegisterActivityHelper extends ActivityHelper {

    public RegisterActivityHelper() {
        super("register");
    }
}
