/*
 * Robolectric tests of the address book for a logged-in user: adding, editing, making default and
 * deleting an address, and refusing an incomplete form. The helpers drive the screens the way a
 * user would: menu items on the toolbar, the area picker dialog, list rows built from the adapter.
 * Most waits go through TestSupport.settle and advance. One test keeps a list reload in flight
 * while a row is tapped, then checks that the destroyed list leaves the EventBus.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.TestSupport;

import com.rallaria.router.Router;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    /** Taps a toolbar menu item as the user would. */
    static void menu(Toolbar toolbar, int id) {
        // Running the main looper's queue first lets any posted work finish before the item is
        // performed; performIdentifierAction returns false if the id is not in the menu.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        TestSupport.settle();
    }

    /** Fills the form; the area is the picker's first choice once area.json is parsed. */
    static void fill(AddressChangeActivity form, String name, String phone, String detail) throws Exception {
        // The form's private isLoaded flag is read by reflection because the area data loads off
        // the main thread.
        Field loaded = AddressChangeActivity.class.getDeclaredField("isLoaded");
        loaded.setAccessible(true);
        // Polls for up to 500 rounds of 10 ms, about five seconds, running the main looper each
        // round so the load's reply is delivered; if it never loads, the area click below finds no
        // data.
        for (int i = 0; i < 500 && !loaded.getBoolean(form); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestSupport.click(form.mAddAddressArea);
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        form.mAddAddressName.setText(name);
        form.mAddAddressPhone.setText(phone);
        form.mAddAddressCity.setText(detail);
    }

    /** Saves the form and lets its one-second toast pass. */
    static void save(AddressChangeActivity form, String toast) {
        menu(form.mMyAddressToolbar, R.id.address_save);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        TestSupport.advance(1000);
        TestSupport.settle();
    }

    /**
     * Linear scan by the contact field of each JSON row; -1 when no row matches, which the delete
     * check relies on.
     */
    static int find(AddressActivity list, String contact) throws Exception {
        for (int i = 0; i < list.mAdapter.getCount(); i++)
            if (((JSONObject) list.mAdapter.getItem(i)).getString("contact").equals(contact))
                return i;
        return -1;
    }

    static View row(AddressActivity list, int position) {
        // A null convertView makes the adapter build a fresh row, so it reflects the adapter's
        // current data rather than a recycled view.
        return list.mAdapter.getView(position, null, list.mListView);
    }

    @Test
    public void addressAddedChangedMadeDefaultAndDeleted() throws Exception {
        AddressActivity list = TestSupport.open("zjsmk://address");
        // The seed data's row count is kept so later checks are relative to it, not fixed numbers.
        int count = list.mAdapter.getCount();
        assertTrue(count >= 1);
        menu(list.mMyAddressToolbar, R.id.address_add);
        AddressAddActivity add = TestSupport.follow(list);
        fill(add, "王五", "13900000005", "南京东路100号");
        // The area text joins the picker's province, city and district names without separators.
        assertEquals("上海市上海市黄浦区", add.mAddAddressArea.getText().toString());
        save(add, "保存成功");
        assertTrue(add.isFinishing());
        assertEquals(count + 1, list.mAdapter.getCount());
        int mine = find(list, "王五");
        // A row's address line is the area text followed by the detail line.
        assertEquals("上海市上海市黄浦区南京东路100号",
                ((TextView) row(list, mine).findViewById(R.id.item_address_address)).getText().toString());

        // Tapping a row opens the change form prefilled with that address.
        list.mListView.performItemClick(row(list, mine), mine, mine);
        AddressChangeActivity change = TestSupport.follow(list);
        assertEquals("王五", change.mAddAddressName.getText().toString());
        change.mAddAddressCity.setText("南京东路200号");
        save(change, "保存成功");
        // Editing changes the row in place and adds nothing to the count.
        assertEquals(count + 1, list.mAdapter.getCount());
        assertEquals("上海市上海市黄浦区南京东路200号",
                ((TextView) row(list, mine).findViewById(R.id.item_address_address)).getText().toString());

        TestSupport.click(row(list, mine).findViewById(R.id.item_address_set_default));
        // After the set-default tap, only the chosen row shows the default marker; every other row
        // hides it with GONE.
        for (int i = 0; i < list.mAdapter.getCount(); i++)
            assertEquals(i == mine ? View.VISIBLE : View.GONE, row(list, i).findViewById(R.id.item_address_default).getVisibility());

        TestSupport.click(row(list, mine).findViewById(R.id.item_address_delete));
        // Deletion waits for the confirming button of the dialog.
        TestSupport.click(ShadowDialog.getLatestDialog(), "删除");
        assertEquals(count, list.mAdapter.getCount());
        assertEquals(-1, find(list, "王五"));
    }

    @Test
    public void rowTappedWhileTheListReloadsOpensItsFormAndTheClosedListHearsNoMore() throws Exception {
        // The activity is built from the routed intent through a controller so the test can
        // destroy it later.
        Router.startActivity(RuntimeEnvironment.getApplication(), "zjsmk://address");
        ActivityController<AddressActivity> screen = Robolectric.buildActivity(AddressActivity.class,
                TestSupport.nextStarted(null)).setup();
        TestSupport.settle();
        AddressActivity list = screen.get();
        // The latch keeps the server reply pending until countDown, so the refresh below is still
        // in flight when the row is tapped.
        CountDownLatch reply = TestSupport.hold();
        // The SwipeRefreshLayout listener is private; calling it directly starts the same refresh
        // a pull-down would.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(list.addressSwip)).onRefresh();
        list.mListView.performItemClick(row(list, 0), 0, 0);
        // Releasing the reply lets the reload finish after the tap; the form must still open.
        reply.countDown();
        TestSupport.settle();
        assertEquals(AddressChangeActivity.class.getName(), TestSupport.nextStarted(list).getComponent().getClassName());

        screen.destroy();
        // Destroying the screen must unregister it, so later events reach no closed list.
        assertFalse(EventBus.getDefault().isRegistered(list));
    }

    @Test
    public void formWithAnEmptyFieldIsRefused() throws Exception {
        AddressAddActivity add = TestSupport.open("zjsmk://addaddress");
        fill(add, "", "13900000005", "南京东路100号");
        save(add, "请将信息填写完整");
        // A refused form keeps the screen open.
        assertFalse(add.isFinishing());
    }
}
