/*
 * Helper fixed to "settings" that declares no setters or parameters of its own.
 */
package com.rallaria.router;

public class SettingsActivityHelper extends ActivityHelper {

    public SettingsActivityHelper(){
        super("settings");
    }
}
