package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.zjsmk.R;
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
    static final String CARD = "3301000000000001";

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    static BigDecimal balance(String cardNo) {
        return new BigDecimal(StubServer.cardBalance(cardNo));
    }

    /** Types the digits on the six-digit PIN pad. */
    static void pin(Dialog pad, String digits) {
        int[] keys = {R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five,
                R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine};
        for (char c : digits.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestSupport.settle();
    }

    /** The success page of the card payment was opened; returns its order number. */
    static String successPage(Activity from) {
        String url = TestSupport.nextStarted(from).getDataString();
        String prefix = "zjsmk://web?url=" + UrlConfig.paySuccessUrl + "?order_number=";
        assertTrue(url, url.startsWith(prefix));
        return url.substring(prefix.length());
    }

    private ScanQRCodePayActivity payScreen(String amount) {
        ScanQRCodePayActivity pay = TestSupport.open("zjsmk://qrPay?shop_qrcode=SHOP-0001");
        pay.etPayMoney.setText(amount);
        return pay;
    }

    /** Free payment on: an amount up to the minimum is paid from the default card at once. */
    @Test
    public void shopPaidByDefaultCardWithoutPinUpToTheMinimum() {
        PaySelectActivity select = TestSupport.open("zjsmk://select?shop_qrcode=SHOP-0001&page_type=1");
        select.llSmkPay.performClick();
        ScanQRCodePayActivity pay = TestSupport.follow(select);
        assertEquals(CARD, pay.tvPayCardNumber.getText().toString());
        assertEquals("200.00", pay.tvMaxMoney.getText().toString());
        BigDecimal before = balance(CARD);

        pay.etPayMoney.setText("1.50");
        pay.btnPaySure.performClick();
        TestSupport.settle();

        String order = successPage(pay);
        assertEquals(3, StubServer.orderStatus(order));
        assertEquals(before.subtract(new BigDecimal("1.50")), balance(CARD));
        assertTrue(pay.isFinishing());
    }

    /** Above the minimum the PIN pad opens: a wrong PIN is refused and cleared, the right one pays. */
    @Test
    public void aboveTheMinimumThePinIsAskedAndAWrongOneRefused() {
        ScanQRCodePayActivity pay = payScreen("25");
        BigDecimal before = balance(CARD);
        pay.btnPaySure.performClick();
        TestSupport.settle();
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad.isShowing());

        pin(pad, "000000");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(pad.isShowing());
        assertEquals(before, balance(CARD));

        pin(pad, "123456");
        successPage(pay);
        assertEquals(before.subtract(new BigDecimal("25")), balance(CARD));
    }

    /** Above the maximum the SMS code is needed first; typing it opens the PIN pad. */
    @Test
    public void aboveTheMaximumAnSmsCodeAndThePinAreNeeded() {
        ScanQRCodePayActivity pay = payScreen("200.01");
        BigDecimal before = balance(CARD);
        assertEquals(View.VISIBLE, pay.llCode.getVisibility());
        pay.btnPaySure.performClick();
        TestSupport.settle();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        pay.btnGetCode.performClick();
        TestSupport.settle();
        assertFalse(pay.btnGetCode.isEnabled());
        pay.etCode.setText(StubServer.lastSmsCode(TestSupport.PHONE));
        Dialog pad = ShadowDialog.getLatestDialog();
        assertTrue(pad.isShowing());
        pin(pad, "123456");

        successPage(pay);
        assertEquals(before.subtract(new BigDecimal("200.01")), balance(CARD));
    }

    /** A card whose balance is too low: the payment is refused and a recharge of that card is offered. */
    @Test
    public void lowBalanceOffersRecharge() {
        ScanQRCodePayActivity pay = payScreen("19");
        pay.llPayCard.performClick();
        SelectCardActivity cards = TestSupport.follow(pay);
        int row = 0;
        while (!String.valueOf(cards.lvSelectCard.getAdapter().getItem(row)).contains("3301000000000002"))
            row++;
        cards.lvSelectCard.performItemClick(null, row, row);
        shadowOf(pay).receiveResult(new Intent(pay, SelectCardActivity.class), Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        TestSupport.settle();
        assertEquals("3301000000000002", pay.tvPayCardNumber.getText().toString());
        BigDecimal before = balance("3301000000000002");

        pay.btnPaySure.performClick();
        TestSupport.settle();
        assertEquals(before, balance("3301000000000002"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(offer.getWindow().getDecorView()).contains("卡余额不足，是否充值？"));
        button(offer.getWindow().getDecorView(), "确定").performClick();
        assertEquals("zjsmk://recharge?id=2", TestSupport.nextStarted(pay).getDataString());
    }

    /** The view under root showing this text. */
    static View button(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    /** An empty or zero amount is refused before anything is sent. */
    @Test
    public void emptyAmountIsRefused() {
        ScanQRCodePayActivity pay = payScreen("");
        pay.btnPaySure.performClick();
        TestSupport.settle();
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
