/*
 * Robolectric tests of the in-app web screens. Opening a web or place route loads the page address
 * given in its url query. The page's WebViewClient hands app-scheme links to the router and lets
 * site links load in place. A reload event posted on the EventBus reloads the page. A page's file
 * request opens a picker, and the file chosen there reaches the page's callback.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class AccountWebTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    @Test
    public void webAndPlaceShowTheirUrlRouteAppLinksAndReload() throws Exception {
        // The page address carries two query parameters of its own, which the route must pass
        // through whole.
        String page = TestSupport.ROOT_URL + "/home/customer?user_id=-1&token=-1";
        // Only the ampersand is escaped, so the whole page address stays one url parameter;
        // unescaped, token=-1 would split off as a second parameter of the zjsmk route.
        WebActivity web = TestSupport.open("zjsmk://web?url=" + page.replace("&", "%26"));
        ShadowWebView view = shadowOf(web.mWebView);
        assertEquals(page, view.getLastLoadedUrl());

        WebViewClient client = view.getWebViewClient();
        // Returning true means the client took the app link itself and started the screen named by
        // the route.
        assertTrue(client.shouldOverrideUrlLoading(web.mWebView, "zjsmk://mycard"));
        assertEquals(MyCardActivity.class.getName(), TestSupport.nextStarted(web).getComponent().getClassName());
        // Returning false leaves a site address for the WebView to load, so no screen is started,
        // as the next line checks.
        assertFalse(client.shouldOverrideUrlLoading(web.mWebView, TestSupport.ROOT_URL + "/inarticle/loadPage?id=1"));
        assertNull(TestSupport.nextStarted(web));

        EventBus.getDefault().post(EventConfig.EVENT_RELOAD_WEB);
        // Exactly one reload per posted event; the web screen is subscribed while open.
        assertEquals(1, view.getReloadInvocations());

        String placePage = TestSupport.ROOT_URL + "/inarticle/loadPage?id=2";
        // Here the address is fully URL-encoded instead, and the loaded address must still equal
        // the plain one, so either escaping is decoded by the route.
        PlaceActivity place = TestSupport.open("zjsmk://place?url=" + URLEncoder.encode(placePage, "UTF-8"));
        assertEquals(placePage, shadowOf(place.mWebView).getLastLoadedUrl());
    }

    @Test
    public void pageFileRequestGetsTheChosenFile() {
        WebActivity web = TestSupport.open("zjsmk://web?url=" + TestSupport.ROOT_URL + "/home/customer");
        // A one-element array gives the anonymous callback below somewhere to write, since it can
        // only capture effectively final locals.
        final Uri[][] delivered = new Uri[1][];
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        // True from onShowFileChooser tells the WebView the request was taken and the callback
        // will be answered later.
        assertTrue(shadowOf(web.mWebView).getWebChromeClient().onShowFileChooser(web.mWebView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                delivered[0] = value;
            }
        }, params));

        // The started chooser carries the actual pick intent as its EXTRA_INTENT, and its type
        // matches the accept type the page asked for.
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
        Uri file = Uri.parse("file:///sdcard/id.jpg");
        // A RESULT_OK reply whose data is one Uri must arrive at the page callback as the first
        // element of the array.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, delivered[0][0]);
    }
}
