package com.brirozo.zjsmk.data.models;

/**
 * The logged-in user, stored under the key "User". userInfo is the user JSON the login returned
 * (id, token, phone and the rest).
 */
public class User {
    public String userInfo;
}
