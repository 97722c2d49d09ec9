/*
 * Robolectric tests of the card detail screen reached from my cards. Renaming and making a card
 * default update the detail and, through the list's reload, the list rows. Reporting a loss and
 * unbinding go through confirm dialogs and change the list as well. Taps on alias and default are
 * refused while the card's details are still loading. The recharge, query and tour buttons start
 * the routes checked here, each carrying the card id.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.brirozo.zjsmk.TestSupport;
import com.rallaria.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The card detail screen: rename, default card, loss, unbind and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    /** Opens my cards and taps the row of the card with this name. */
    private static CardDetailActivity detail(MyCardActivity cards, String name) {
        // Selects the row by its visible text, then takes the detail screen the tap started.
        TestSupport.clickRow(cards.mListView, name);
        return TestSupport.follow(cards);
    }

    @Test
    public void renameAndMakeDefaultFromMyCards() {
        TestSupport.login("13800000067", TestSupport.PASSWORD);
        MyCardActivity cards = TestSupport.open("zjsmk://mycard");
        CardDetailActivity detail = detail(cards, "孩子的卡");
        List<String> shown = TestSupport.texts(detail.getWindow().getDecorView());
        // The detail shows card number, holder, ID number, two amounts and the set-default button
        // for a card that is not yet default.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "3301000000000010", "赵小六", "330102201010101012", "5.00", "0.00", "设为默认卡")));

        TestSupport.click(detail.tv_customname);
        // Tapping the name opens a dialog whose view is the text field for the new alias.
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("小明的卡");
        TestSupport.click(edit.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("小明的卡", detail.tv_customname.getText().toString());

        TestSupport.click(detail.tv_setdefault);
        // Once the card is default, its set-default button is hidden.
        assertEquals(View.GONE, detail.tv_setdefault.getVisibility());
        // My cards hears of the new default card and loads the list again.
        List<String> rows = TestSupport.texts(cards.mListView);
        // In the row texts the default label comes right after the alias, so it must now follow
        // the renamed card.
        assertEquals(rows.toString(), rows.indexOf("小明的卡") + 1, rows.indexOf("默认卡"));
        // The previous default card no longer has the label after its alias.
        assertFalse(rows.toString(), rows.indexOf("赵的卡") + 1 == rows.indexOf("默认卡"));
    }

    @Test
    public void reportLossThenUnbind() {
        TestSupport.login("13800000066", TestSupport.PASSWORD);
        MyCardActivity cards = TestSupport.open("zjsmk://mycard");
        CardDetailActivity detail = detail(cards, "旧卡");
        TestSupport.click(detail.ll_loss);
        // The loss is only reported after the confirming dialog button.
        TestSupport.click(ShadowDialog.getLatestDialog(), "确认挂失");
        assertEquals("已挂失", ShadowToast.getTextOfLatestToast());
        TestSupport.advance(1000);
        assertTrue(detail.isFinishing());
        TestSupport.settle();
        List<String> rows = TestSupport.texts(cards.mListView);
        // A lost card's row shows its loss label right after its alias.
        assertEquals(rows.toString(), rows.indexOf("旧卡") + 1, rows.indexOf("已挂失"));

        // A lost card can no longer be recharged or lost again; it can still be unbound.
        detail = detail(cards, "旧卡");
        assertEquals(View.GONE, detail.ll_recharge.getVisibility());
        assertEquals(View.GONE, detail.ll_loss.getVisibility());
        TestSupport.click(detail.ll_unbind);
        TestSupport.click(ShadowDialog.getLatestDialog(), "确认解绑");
        assertEquals("已解绑", ShadowToast.getTextOfLatestToast());
        TestSupport.advance(1000);
        assertTrue(detail.isFinishing());
        TestSupport.settle();
        // An unbound card is gone from the list.
        assertFalse(TestSupport.texts(cards.mListView).contains("旧卡"));
    }

    @Test
    public void aliasAndDefaultTappedBeforeTheCardHasLoadedAreRefused() {
        TestSupport.login("13800000066", TestSupport.PASSWORD);
        // The latch holds the detail's server reply until countDown, so the taps below come before
        // the card has loaded.
        CountDownLatch reply = TestSupport.hold();
        Router.startActivity(RuntimeEnvironment.getApplication(), "zjsmk://carddetail?id=7");
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, TestSupport.nextStarted(null)).setup().get();
        detail.tv_customname.performClick();
        assertEquals("无法进行当前操作", ShadowToast.getTextOfLatestToast());
        // Clearing toasts makes the second assertion prove a new toast, not the first one again.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idle();
        detail.tv_setdefault.performClick();
        assertEquals("无法进行当前操作", ShadowToast.getTextOfLatestToast());
        // Releasing the reply and settling lets the pending load finish inside this test.
        reply.countDown();
        TestSupport.settle();
    }

    @Test
    public void buttonsOpenTheCardsRechargeQueryAndTour() {
        TestSupport.login("13800000066", TestSupport.PASSWORD);
        CardDetailActivity detail = TestSupport.open("zjsmk://carddetail?id=7");
        TestSupport.click(detail.ll_recharge);
        // The card id from the detail route is passed on to each button's route.
        assertEquals("zjsmk://recharge?id=7", TestSupport.nextStarted(detail).getDataString());
        TestSupport.click(detail.ll_bussinessquery);
        assertEquals("zjsmk://personal_query?id=7", TestSupport.nextStarted(detail).getDataString());
        // The tour service of card 7 is open: renew it.
        TestSupport.click(detail.cardLlTour);
        TestSupport.click(ShadowDialog.getLatestDialog(), "续费");
        // Renewing goes to the select route with pay_type=2; opening, below, goes to the tour
        // route with pay_type=1.
        assertEquals("zjsmk://select?card_id=7&pay_type=2&page_type=3", TestSupport.nextStarted(detail).getDataString());

        // The default card (no id): its tour service was never opened.
        detail = TestSupport.open("zjsmk://carddetail");
        // With no id, the detail loads the default card, number …0006.
        assertEquals("3301000000000006", detail.tv_cardno.getText().toString());
        TestSupport.click(detail.cardLlTour);
        TestSupport.click(ShadowDialog.getLatestDialog(), "开通");
        Intent tour = TestSupport.nextStarted(detail);
        assertEquals("zjsmk://tour?card_id=6&pay_type=1&page_type=3", tour.getDataString());
        assertEquals(OpenTourActivity.class.getName(), tour.getComponent().getClassName());
    }
}
