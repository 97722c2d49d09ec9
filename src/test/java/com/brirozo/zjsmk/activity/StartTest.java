package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.brirozo.zjsmk.TestSupport;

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
        TestSupport.advance(2000);
        MainActivity main = TestSupport.follow(welcome);
        assertTrue(welcome.isFinishing());

        HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("home");
        assertEquals(4, home.topGrid.getAdapter().getCount());
        assertEquals("扫一扫", ((JSONObject) home.topGrid.getAdapter().getItem(0)).getString("name"));
        assertEquals(4, home.topGrid.getNumColumns());
        assertEquals(6, home.functionGrid.getAdapter().getCount());
        assertEquals(2, ((ViewPager) home.homeBanner.getChildAt(0)).getAdapter().getCount());
        assertEquals("助游服务上线", MainActivity.mBoxArray.getJSONObject(0).getString("title"));
    }
}
