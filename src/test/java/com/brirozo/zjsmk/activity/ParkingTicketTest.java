package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.server.StubServer;

import java.math.BigDecimal;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkingTicketTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    /** The monthly screen with the SMS code sent to the ticket's phone. */
    static ParkingTicketActivity withCode() {
        ParkingTicketActivity monthly = TestSupport.open("zjsmk://monthly");
        ParkingTest.click(monthly.btnGetCode);
        assertEquals("60秒后重新获取", monthly.btnGetCode.getText().toString());
        return monthly;
    }

    @Test
    public void monthlyTicketRenewedByCardWithPin() {
        ParkingTicketActivity monthly = withCode();
        assertEquals("浙A88888", monthly.tvCarNumber.getText().toString());
        assertEquals(4, monthly.rgMonths.getChildCount());
        String newEnd = LocalDate.parse(monthly.tvEndTime.getText().toString()).plusMonths(1).toString();
        monthly.etCode.setText(StubServer.lastSmsCode(TestSupport.PHONE));
        ParkingTest.click(monthly.findViewById(R.id.btn_next));
        PaySelectActivity select = TestSupport.follow(monthly);
        assertEquals("5", select.page_type);
        assertEquals(newEnd, select.endTime);
        assertEquals("150.00", select.money);

        ParkingTest.click(select.llOtherPay);
        String other = ParkingTest.cashierOrder(select, null);
        assertEquals(1, StubServer.orderStatus(other));

        BigDecimal before = ParkingTest.balance(ParkingTest.CARD);
        ParkingTest.click(select.llSmkPay);
        PayMonthlyByCardActivity pay = TestSupport.follow(select);
        ParkingTest.click(pay.btnPaySure);
        Dialog keypad = ShadowDialog.getLatestDialog();
        for (int key : new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six})
            ParkingTest.click(keypad.findViewById(key));
        assertEquals(new BigDecimal("-150.00"), ParkingTest.balance(ParkingTest.CARD).subtract(before));
        assertTrue(pay.isFinishing() && monthly.isFinishing());
        assertTrue(TestSupport.nextStarted(pay).getData().toString().startsWith("zjsmk://web?url="));
        assertEquals(1, StubServer.orderStatus(other));

        ParkingTicketActivity renewed = TestSupport.open("zjsmk://monthly");
        assertEquals(newEnd, renewed.tvEndTime.getText().toString());
    }

    @Test
    public void smsStepRefusesAWrongCode() {
        ParkingTicketActivity monthly = withCode();
        monthly.etCode.setText("000000".equals(StubServer.lastSmsCode(TestSupport.PHONE)) ? "111111" : "000000");
        ParkingTest.click(monthly.findViewById(R.id.btn_next));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(monthly));
    }
}
