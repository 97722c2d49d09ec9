package com.brirozo.zjsmk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Splits a link into its page part and its query parameters.
 */
public class UrlAnalysis {

    /**
     * The link without its query, e.g. "zjsmk://mycard" for "zjsmk://mycard?login=1".
     */
    public static String UrlPage(String url) {
        int start = url.indexOf('?');
        return (start < 0 ? url : url.substring(0, start)).trim();
    }

    /**
     * The query parameters of the link as they are written (not decoded).
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> request = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0)
            return request;
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                request.put(pair.substring(0, eq), pair.substring(eq + 1));
            else if (!pair.isEmpty())
                request.put(pair, "");
        }
        return request;
    }
}
