// Stands in for the Tencent X5 browser engine's WebChromeClient (file chooser requests); WebView
// bridges it to the framework's.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    /** File request from a page on older web views; by default no file is chosen. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /** File request from a page; return true to claim it and later deliver a result to the callback. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /** The page's title, once the page tells it. */
    public void onReceivedTitle(WebView view, String title) {
    }

    /** What the page asks for in a file request. */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams params;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }
    }
}
