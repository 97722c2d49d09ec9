/*
 * Shows the url field's page in the X5 WebView with JavaScript and DOM storage on. The
 * WebViewClient passes links in the router's scheme to Router and lets the view load all other
 * links itself. Page file requests from either callback style are stored, answered in
 * onActivityResult and then cleared, so each request gets exactly one reply. The page title
 * becomes the activity title, Back walks the page history first, and the bus registration and web
 * view are released in onDestroy.
 */
package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.reWeb.ReWebChromeClient;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A web page in the X5 web view. Links to the app's own routes (zjsmk://) open their screens;
 * the page's file requests pick a file through ReWebChromeClient; EVENT_RELOAD_WEB reloads it.
 * Also the main screen's discovery tab, where it has no up button.
 */
@RouterActivity("web")
public class WebActivity extends BaseActivity implements ReWebChromeClient.OpenFileChooserCallBack {

    /**
     * Request code matched in onActivityResult to the chooser started by chooseFile.
     */
    private static final int CODE_CHOOSE_FILE = 1;

    @BindView(R.id.web_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.web_webview)
    WebView mWebView;

    /**
     * The page to show.
     */
    @RouterField("url")
    String url;

    /**
     * Waiting for a chosen file: one of the two, by the kind of request the page made.
     */
    private ValueCallback<Uri> uploadMsg;
    /**
     * Set by the array-style request; cleared after one reply.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Router.inject(this);
        ButterKnife.bind(this);
        setStatusBarMode(false, mToolbar, R.color.colorWhite);
        // isChild is true when this activity is embedded inside a parent activity.
        if (isChild())
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        EventBus.getDefault().register(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (!link.startsWith(Router.getScheme() + ":"))
                    return false;
                Router.startActivity(WebActivity.this, link);
                return true;
            }
        });
        mWebView.setWebChromeClient(new ReWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The activity title tracks each page's title as it arrives.
                setTitle(title);
            }
        });
        // With a null or empty url the view stays blank until something else loads a page.
        if (url != null && !url.equals(""))
            mWebView.loadUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_RELOAD_WEB))
            mWebView.reload();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        this.uploadMsg = uploadMsg;
        // The older single-Uri style; its accept type is used as given.
        chooseFile(acceptType);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        String[] types = fileChooserParams.getAcceptTypes();
        chooseFile(types != null && types.length > 0 ? types[0] : null);
    }

    private void chooseFile(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits results to content the page can read as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.equals("") ? "*/*" : acceptType);
        startActivityForResult(Intent.createChooser(intent, "选择文件"), CODE_CHOOSE_FILE);
    }

    /**
     * Hands the chosen file to the page; nothing chosen gives it null, so the page can ask again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CODE_CHOOSE_FILE)
            return;
        // A cancel or empty result gives null, which the page takes as nothing chosen.
        Uri chosen = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (uploadMsg != null)
            uploadMsg.onReceiveValue(chosen);
        if (filePathCallback != null)
            filePathCallback.onReceiveValue(chosen == null ? null : new Uri[]{chosen});
        // Both are cleared so a later result cannot reach a request that was already answered.
        uploadMsg = null;
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history and closes the screen only from its first page.
        if (mWebView.canGoBack())
            mWebView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Destroyed before super.onDestroy so the X5 view releases its resources while the
        // activity still exists.
        mWebView.destroy();
        super.onDestroy();
    }
}
