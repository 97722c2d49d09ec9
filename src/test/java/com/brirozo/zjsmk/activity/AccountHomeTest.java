/*
 * Robolectric tests of the home screen and the main screen that hosts it. The tap helper clicks a
 * grid cell and returns the route that opened. The tests check that grid cells, banner pages and
 * the main screen's box list open in-app routes, the login gate, web pages or nothing, and that
 * the same cells open other routes once a user is logged in. Other tests check that returning to
 * the main screen reloads the home data, and that a first back press only warns.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;

import com.brirozo.zjsmk.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    /** The route the tap opened, or null. */
    private static String tap(HomeActivity home, GridView grid, int position) {
        // The click passes no view and uses the position as the item id.
        grid.performItemClick(null, position, position);
        return TestSupport.opened(home);
    }

    @Test
    public void linksOpenInAppLoginGateWebOrNothing() {
        HomeActivity home = TestSupport.open("zjsmk://home");
        String root = TestSupport.ROOT_URL;

        // While logged out, top cell 2 opens the login screen; after the login further down, the
        // same cell opens mycard with login=1.
        assertEquals("zjsmk://login", tap(home, home.topGrid, 2));
        assertEquals("zjsmk://web?url=" + root + "/inarticle/loadPage", tap(home, home.functionGrid, 4));
        // Cell 6 holds an empty link and cell 7 is an empty cell, and neither opens a route.
        assertNull("blank link", tap(home, home.functionGrid, 6));
        assertNull("blank cell", tap(home, home.functionGrid, 7));
        // The banner's pager is the first child of homeBanner; its pages 0 and 1 lead to a web
        // article and to the login gate.
        ViewPager banner = (ViewPager) home.homeBanner.getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals("zjsmk://web?url=" + root + "/inarticle/loadPage?id=1", TestSupport.opened(home));
        banner.getChildAt(1).performClick();
        assertEquals("zjsmk://login", TestSupport.opened(home));
        // A separate MainActivity is built, and settle lets its posted work run so the box list
        // dialog is shown and can be read as the latest alert.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        ShadowAlertDialog box = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        box.clickOnItem(0);
        assertEquals("zjsmk://login", TestSupport.opened(main));

        // After the login, the same home and box dialog, with no rebuild, now give logged-in
        // routes.
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
        assertEquals("zjsmk://mycard?login=1", tap(home, home.topGrid, 2));
        assertEquals("zjsmk://parkingLot?login=1", tap(home, home.functionGrid, 1));
        box.clickOnItem(0);
        assertEquals("zjsmk://mycard?login=1", TestSupport.opened(main));
    }

    @Test
    public void reloadsOnReturnToTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.settle();
        // Home runs as the "home" activity inside the main screen's LocalActivityManager.
        HomeActivity home = (HomeActivity) main.get().getLocalActivityManager().getActivity("home");
        // The first top item is kept to compare by identity after the return.
        JSONObject before = home.jsonTopList.get(0);
        // Pausing, stopping, then restarting and resuming the controller brings the main screen
        // back to the foreground.
        main.pause().stop();
        main.restart().start().resume();
        TestSupport.settle();
        // A different object at index 0 shows that the list was loaded again, not kept.
        assertNotSame(before, home.jsonTopList.get(0));
        // Both loads posted the box list; the second found the first dialog still open.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void firstBackOnlyWarns() {
        HomeActivity home = TestSupport.open("zjsmk://home");
        // onKeyDown is called directly with a back key-down event.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
