/*
 * Targets host modify_nick. withNick_name sends the nickname as an encoded nick_name parameter.
 */
package com.rallaria.router;

public class ModifyNickActivityHelper extends ActivityHelper {

    public ModifyNickActivityHelper() {
        super("modify_nick");
    }

    public ModifyNickActivityHelper withNick_name(String nick_name) {
        this.put("nick_name", nick_name);
        return this;
    }
}
