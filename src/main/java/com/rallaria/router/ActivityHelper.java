package com.rallaria.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ActivityHelper {
    protected final String host;
    /**
     * A repeated key replaces its value. Because this is a HashMap, query parameters need not
     * appear in insertion order.
     */
    protected Map<String, String> params = new HashMap<>();

    public ActivityHelper(String activityHost) {
        host = activityHost;
    }

    public String getUrl() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(Router.getScheme());
        buffer.append("://");
        buffer.append(host);

        int i = 0;
        Set<String> strKeys = params.keySet();

        for (String key : strKeys) {
            String value = params.get(key);
            // Null values are left out of the URL entirely.
            if (value == null) {
                continue;
            }

            if (i == 0)
                buffer.append('?');

            // Only the value is URL-encoded, not the key. For example, host pay with base_no "A 1"
            // yields …://pay?base_no=A+1.
            try {
                buffer.append(key)
                        .append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (i < strKeys.size() - 1)
                buffer.append('&');
            i++;
        }

        return buffer.toString();
    }

    public void start(Context context) {
        Router.startActivity(context, getUrl());
    }

    public void startForResult(Activity activity, int requestCode) {
        Router.startActivityForResult(activity, getUrl(), requestCode);
    }

    public void startForResult(Fragment fragment, int requestCode) {
        Router.startActivityForResult(fragment, getUrl(), requestCode);
    }

    public void startForResult(android.support.v4.app.Fragment fragment, int requestCode) {
        Router.startActivityForResult(fragment, getUrl(), requestCode);
    }

    /**
     * Returns the previous value stored for the key, or null if there was none.
     */
    public String put(String key, String value) {
        return params.put(key, value);
    }

    /**
     * Stored as String.valueOf text, so 2.5 becomes "2.5" and true becomes "true".
     */
    public String put(String key, double value) {
        return params.put(key, String.valueOf(value));
    }

    public String put(String key, float value) {
        return params.put(key, String.valueOf(value));
    }

    public String put(String key, int value) {
        return params.put(key, String.valueOf(value));
    }

    public String put(String key, boolean value) {
        return params.put(key, String.valueOf(value));
    }
}
