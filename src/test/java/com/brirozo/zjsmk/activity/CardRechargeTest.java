/*
 * Robolectric tests of recharging a card. From the card detail, picking an amount creates an order
 * and opens the cashier on it. The cashier's pay button leaves the order unpaid and the card
 * balance unchanged, yet the order appears in the recharge records. If the card failed to load, an
 * amount tap starts nothing.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Recharge from a card's detail, and its recharge records (user 13800000066, card …0006). */
@RunWith(RobolectricTestRunner.class)
public class CardRechargeTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login("13800000066", TestSupport.PASSWORD);
    }

    @Test
    public void rechargeMakesAnUnpaidOrderListedInTheRecords() {
        MyCardActivity cards = TestSupport.open("zjsmk://mycard");
        TestSupport.clickRow(cards.mListView, "王的卡");
        CardDetailActivity detail = TestSupport.follow(cards);
        TestSupport.click(detail.ll_recharge);
        RechargeActivity recharge = TestSupport.follow(detail);
        assertEquals("3301000000000006", recharge.tv_cardno.getText().toString());
        // The amount grid offers six choices.
        assertEquals(6, recharge.gvSelectRechargeAmount.getCount());
        // The balance is read from the stub server first so the test can show that paying changed
        // nothing.
        String balance = StubServer.cardBalance("3301000000000006");

        TestSupport.clickRow(recharge.gvSelectRechargeAmount, "50元");
        PayActivity cashier = TestSupport.follow(recharge);
        // The order number comes from the cashier route's query and must match what the cashier
        // shows.
        String order = Uri.parse(cashier.getIntent().getDataString()).getQueryParameter("order_number");
        assertEquals(order, cashier.tv_ordernum.getText().toString());
        assertEquals("50.00", cashier.tv_ordermoney.getText().toString());
        // The cashier's channels (WeChat, Alipay) never pay here: the order stays unpaid.
        TestSupport.click(cashier.getWindow().getDecorView(), "确认支付");
        // The order's status on the stub server is still 1 after the pay tap.
        assertEquals(1, StubServer.orderStatus(order));
        assertEquals(balance, StubServer.cardBalance("3301000000000006"));

        TestSupport.click(recharge.rechargeTvRechargeHistory);
        RechargeRecordActivity records = TestSupport.follow(recharge);
        List<String> rows = TestSupport.texts(records.recordList);
        // The first four texts of the record list form its top record: channel and state, amount
        // and order number.
        assertTrue(rows.toString(), rows.subList(0, 4).containsAll(java.util.Arrays.asList(
                "微信支付 待支付", "50.00", order)));
    }

    @Test
    public void amountTappedWhenTheCardDidNotLoadStartsNothing() {
        // Card 1 is another user's: the server refuses it, the amounts still come.
        RechargeActivity recharge = TestSupport.open("zjsmk://recharge?id=1");
        assertEquals("未找到该市民卡", ShadowToast.getTextOfLatestToast());
        TestSupport.clickRow(recharge.gvSelectRechargeAmount, "50元");
        // Without a loaded card, an amount tap starts no screen.
        assertNull(TestSupport.nextStarted(recharge));
    }
}
