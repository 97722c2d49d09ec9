/*
 * A Robolectric test of the start of the app: the welcome screen opens the main screen after its
 * delay. Home is filled from the server, the tour settings are stored, and the other tabs are
 * switched to, all without a login.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.app.App;
import com.brirozo.zjsmk.data.models.TourInfo;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    @Test
    public void launcherLeadsToMainScreenWithHomeFilledFromServer() throws Exception {
        Activity welcome = TestSupport.launch();
        // Advancing 2000 ms passes the welcome screen's delay, which then starts the main screen
        // and finishes.
        TestSupport.advance(2000);
        MainActivity main = TestSupport.follow(welcome);
        assertTrue(welcome.isFinishing());

        // The tabs are activities inside MainActivity's LocalActivityManager, looked up by the ids
        // "home", "discovery" and "mine".
        HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("home");
        assertEquals(4, home.topGrid.getAdapter().getCount());
        assertEquals("扫一扫", ((JSONObject) home.topGrid.getAdapter().getItem(0)).getString("name"));
        assertEquals(4, home.topGrid.getNumColumns());
        // 7 entries and 2 blank cells filling the last row of 3.
        assertEquals(9, home.functionGrid.getAdapter().getCount());
        // The banner's first child is its ViewPager, which holds 2 pages.
        assertEquals(2, ((ViewPager) home.homeBanner.getChildAt(0)).getAdapter().getCount());
        // mBoxArray is a static field filled during the start, so it is read from the class.
        assertEquals("助游服务上线", MainActivity.mBoxArray.getJSONObject(0).getString("title"));

        // The tour settings are stored under the key "Tour"; RouterTest launches the app first so
        // that screens can read them.
        JSONObject tour = new JSONObject(App.getData().load(TourInfo.class, "Tour").data);
        assertEquals("30.00", tour.getString("apply_money"));
        assertTrue(tour.getString("apply_head_text").length() > 0);
        assertTrue(tour.getString("lock_text_1").length() > 0);

        TestSupport.click(main.findViewById(R.id.main_tab_discovery));
        WebActivity discovery = (WebActivity) main.getLocalActivityManager().getActivity("discovery");
        assertEquals(UrlConfig.discoveryModule, shadowOf(discovery.mWebView).getLastLoadedUrl());
        TestSupport.click(main.findViewById(R.id.main_tab_mine));
        MineActivity mine = (MineActivity) main.getLocalActivityManager().getActivity("mine");
        // No login in setUp, so the mine tab shows its login prompt instead of a nickname.
        assertEquals("点击登录", mine.mineTvNick.getText().toString());
    }
}
