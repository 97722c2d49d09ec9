package com.brirozo.zjsmk.data.models;

/**
 * The invitation code a new user registers with, stored under the key "InviteInfo". Without one
 * register_code stays null and is not sent.
 */
public class InviteInfo {
    public String register_code;
}
