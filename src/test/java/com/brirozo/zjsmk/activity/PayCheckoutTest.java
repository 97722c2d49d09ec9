package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.server.StubServer;
import com.brirozo.zjsmk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayCheckoutTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    /** The shop's amount screen (other channels): the order is made and its checkout opens. */
    static PayActivity checkout(String amount) {
        InputMoneyActivity input = TestSupport.open("zjsmk://input?shop_qrcode=SHOP-0001");
        input.etPayMoney.setText(amount);
        TestSupport.click(input.btnPaySure);
        return TestSupport.follow(input);
    }

    /** Paying a shop through another channel: the amount entered makes an unpaid order at the checkout. */
    @Test
    public void otherChannelMakesAnUnpaidOrder() {
        PaySelectActivity select = TestSupport.open("zjsmk://select?shop_qrcode=SHOP-0001&page_type=1");
        select.llOtherPay.performClick();
        InputMoneyActivity input = TestSupport.follow(select);
        assertFalse(input.btnPaySure.isEnabled());
        input.etPayMoney.setText("12.50");
        TestSupport.click(input.btnPaySure);

        PayActivity pay = TestSupport.follow(input);
        assertEquals("12.50", pay.tv_ordermoney.getText().toString());
        assertEquals(1, StubServer.orderStatus(pay.tv_ordernum.getText().toString()));
    }

    /** The checkout shows the order, the gold part and the channels; WeChat and Alipay leave it unpaid. */
    @Test
    public void channelsAnswerUnpaid() throws Exception {
        PayActivity pay = checkout("8.00");
        String order = pay.tv_ordernum.getText().toString();
        assertEquals("8.00", pay.tv_leftmoney.getText().toString());
        assertEquals(View.VISIBLE, pay.ll_goldpay.getVisibility());
        assertEquals(2, pay.lv_paychannel.getAdapter().getCount());

        TestSupport.click(pay.findViewById(R.id.btn_ok));    // WeChat, the first channel
        pay.lv_paychannel.getChildAt(1).findViewById(R.id.item_pay_channel_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btn_ok).performClick();    // Alipay
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            TestSupport.settle();
        }
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.orderStatus(order));
        assertFalse(pay.isFinishing());
    }

    /** Gold that covers the order pays it: no channel is needed and the result page opens. */
    @Test
    public void goldCoveringTheOrderPaysIt() {
        PayActivity pay = checkout("0.01");
        String order = pay.tv_ordernum.getText().toString();
        pay.sb_usegold.toggle();    // as a tap does
        TestSupport.advance(1000);
        assertEquals("0.00", pay.tv_leftmoney.getText().toString());
        assertEquals(View.GONE, pay.lv_paychannel.getVisibility());

        TestSupport.click(pay.findViewById(R.id.btn_ok));
        assertEquals(3, StubServer.orderStatus(order));
        assertTrue(TestSupport.nextStarted(pay).getDataString().startsWith("zjsmk://web?url="));
        assertTrue(pay.isFinishing());
    }

    /** WeChat's answer reaches the checkout through the SDK's entry activity, which then closes. */
    @Test
    public void weChatAnswerReachesCheckout() {
        PayActivity pay = checkout("3.00");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(pay.isFinishing());
    }
}
