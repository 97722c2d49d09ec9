/*
 * Builds URLs for host login, which can carry page and username parameters set through setters
 * that return this.
 */
package com.rallaria.router;

public class LoginActivityHelper extends ActivityHelper {

    public LoginActivityHelper() {
        super("login");
    }

    public LoginActivityHelper withPage(String page) {
        this.put("page", page);
        return this;
    }

    public LoginActivityHelper withUsername(String username) {
        this.put("username", username);
        return this;
    }
}
