package com.brirozo.zjsmk.data.models;

/**
 * The merchant account of the last successful business login, stored under the key "Business".
 */
public class Business {
    public String account;
}
