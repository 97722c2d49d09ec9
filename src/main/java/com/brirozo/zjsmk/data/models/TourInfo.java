package com.brirozo.zjsmk.data.models;

/**
 * The tour-card settings, stored under the key "Tour". data is the server's JSON text
 * (apply_head_text, upload_info_page_1, upload_info_page_2, apply_money, lock_text_1..3).
 */
public class TourInfo {
    public String data;
}
