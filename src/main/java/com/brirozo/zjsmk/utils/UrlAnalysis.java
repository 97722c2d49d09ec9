package com.brirozo.zjsmk.utils;

import com.rallaria.router.Router;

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
     * The query parameters of the link, read as Router reads a route's.
     */
    public static Map<String, String> URLRequest(String url) {
        return Router.query(url);
    }
}
