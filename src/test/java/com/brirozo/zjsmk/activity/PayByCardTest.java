/*
 * Robolectric tests for paying a shop by card, covering the three amount bands of the card screen:
 * at or below the minimum it pays without a PIN, above it the PIN pad opens, and above the 200.00
 * maximum an SMS code is also needed. They also cover a card whose balance is too low and an empty
 * amount. payScreen opens the card screen for SHOP-0001 with an amount already typed. successPage
 * checks the link started after a payment and returns its order number; TourTest reuses it.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brirozo.zjsmk.TestSupport.CARD;
import static com.brirozo.zjsmk.TestSupport.balance;
import static com.brirozo.zjsmk.TestSupport.click;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.server.StubServer;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayByCardTest {
    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    /** The success page of the card payment was opened; returns its order number. */
    static String successPage(Activity from) {
        // The URL must begin with the success link followed by order_number=, and the rest is
        // returned; for prefix + "A7" the result is "A7". The URL is the assertion message, so a
        // failure shows the real link.
        String url = TestSupport.nextStarted(from).getDataString();
        String prefix = "zjsmk://web?url=" + UrlConfig.paySuccessUrl + "?order_number=";
        assertTrue(url, url.startsWith(prefix));
        return url.substring(prefix.length());
    }

    private ScanQRCodePayActivity payScreen(String amount) {
        // Opens the card screen straight from its link, skipping the selection screen, and types
        // the amount before anything is clicked.
        ScanQRCodePayActivity pay = TestSupport.open("zjsmk://qrPay?shop_qrcode=SHOP-0001");
        pay.etPayMoney.setText(amount);
        return pay;
    }

    /** Free payment on: an amount up to the minimum is paid from the default card at once. */
    @Test
    public void shopPaidByDefaultCardWithoutPinUpToTheMinimum() {
        PaySelectActivity select = TestSupport.open("zjsmk://select?shop_qrcode=SHOP-0001&page_type=1");
        click(select.llSmkPay);
        ScanQRCodePayActivity pay = TestSupport.follow(select);
        // The default card and the 200.00 maximum are filled in when the screen opens, before any
        // amount is typed.
        assertEquals(CARD, pay.tvPayCardNumber.getText().toString());
        assertEquals("200.00", pay.tvMaxMoney.getText().toString());
        BigDecimal before = balance(CARD);

        pay.etPayMoney.setText("1.50");
        click(pay.btnPaySure);

        String order = successPage(pay);
        // Status 3 marks a paid order here, while orders left at a checkout stay at 1.
        assertEquals(3, StubServer.orderStatus(order));
        assertEquals(before.subtract(new BigDecimal("1.50")), balance(CARD));
        assertTrue(pay.isFinishing());
    }

    /** Above the minimum the PIN pad opens: a wrong PIN is refused and cleared, the right one pays. */
    @Test
    public void aboveTheMinimumThePinIsAskedAndAWrongOneRefused() {
        ScanQRCodePayActivity pay = payScreen("25");
        BigDecimal before = balance(CARD);
        click(pay.btnPaySure);
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad.isShowing());

        // A wrong PIN shows a toast, leaves the pad open for another try and takes no money from
        // the card.
        TestSupport.type(pad, "000000");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(pad.isShowing());
        assertEquals(before, balance(CARD));

        TestSupport.type(pad, "123456");
        successPage(pay);
        assertEquals(before.subtract(new BigDecimal("25")), balance(CARD));
    }

    /** Above the maximum the SMS code is needed first; typing it opens the PIN pad. */
    @Test
    public void aboveTheMaximumAnSmsCodeAndThePinAreNeeded() {
        // The amount is one cent above the 200.00 maximum, so the code row is already visible once
        // the amount is set, before any click.
        ScanQRCodePayActivity pay = payScreen("200.01");
        BigDecimal before = balance(CARD);
        assertEquals(View.VISIBLE, pay.llCode.getVisibility());
        click(pay.btnPaySure);
        // Paying without a code is stopped with a toast and does not open the PIN pad.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        click(pay.btnGetCode);
        assertFalse(pay.btnGetCode.isEnabled());
        // Typing the code is enough to open the PIN pad; no second click on the pay button is
        // needed.
        pay.etCode.setText(StubServer.lastSmsCode(TestSupport.PHONE));
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad.isShowing());
        TestSupport.type(pad, "123456");

        successPage(pay);
        assertEquals(before.subtract(new BigDecimal("200.01")), balance(CARD));
    }

    /** A card whose balance is too low: the payment is refused and a recharge of that card is offered. */
    @Test
    public void lowBalanceOffersRecharge() {
        ScanQRCodePayActivity pay = payScreen("19");
        click(pay.llPayCard);
        SelectCardActivity cards = TestSupport.follow(pay);
        // The other card is chosen on SelectCardActivity and handed back as an activity result,
        // which the pay screen then shows.
        TestSupport.clickRow(cards.lvSelectCard, "3301000000000002");
        TestSupport.returnResult(pay, cards);
        assertEquals("3301000000000002", pay.tvPayCardNumber.getText().toString());
        BigDecimal before = balance("3301000000000002");

        click(pay.btnPaySure);
        // The refused payment leaves the balance unchanged, and the offer dialog lets the user
        // recharge.
        assertEquals(before, balance("3301000000000002"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(offer.getWindow().getDecorView()).contains("卡余额不足，是否充值？"));
        click(offer, "确定");
        // The recharge link carries the chosen card's id, 2, rather than its number.
        assertEquals("zjsmk://recharge?id=2", TestSupport.nextStarted(pay).getDataString());
    }

    /** An empty or zero amount is refused before anything is sent. */
    @Test
    public void emptyAmountIsRefused() {
        ScanQRCodePayActivity pay = payScreen("");
        click(pay.btnPaySure);
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        // No dialog at all means the amount check runs before the PIN pad or any request.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
