/*
 * Helper fixed to "select_card" that declares no setters or parameters of its own.
 */
package com.rallaria.router;

public class SelectCardActivityHelper extends ActivityHelper {

    public SelectCardActivityHelper(){
        super("select_card");
    }
}
