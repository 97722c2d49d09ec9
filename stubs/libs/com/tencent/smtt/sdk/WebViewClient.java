// Stands in for the Tencent X5 browser engine's WebViewClient; WebView bridges it to the framework's.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** Return true to handle the url here instead of loading it in the view. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
