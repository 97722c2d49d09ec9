/*
 * Builds URLs for host modify_password and adds no parameters.
 */
package com.rallaria.router;

public class ModifyPasswordActivityHelper extends ActivityHelper {

    public ModifyPasswordActivityHelper() {
        super("modify_password");
    }
}
