/*
 * Robolectric tests for the monthly parking ticket screen: an SMS code is requested and checked,
 * the renewal goes to payment selection, and it is then paid by card with a PIN. Every test starts
 * from TestSupport.fresh with TestSupport.PHONE logged in. withCode opens the screen and requests
 * the code. StubServer supplies the code that was sent and the order status, and
 * TestSupport.balance gives the card balances that are compared before and after paying.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        // Opens the screen through its link and asks for the code; the label check confirms the
        // request went out, so StubServer.lastSmsCode has a code for TestSupport.PHONE.
        ParkingTicketActivity monthly = TestSupport.open("zjsmk://monthly");
        TestSupport.click(monthly.btnGetCode);
        assertEquals("60秒后重新获取", monthly.btnGetCode.getText().toString());
        return monthly;
    }

    @Test
    public void monthlyTicketRenewedByCardWithPin() {
        ParkingTicketActivity monthly = withCode();
        assertEquals("浙A88888", monthly.tvCarNumber.getText().toString());
        assertEquals(4, monthly.rgMonths.getChildCount());
        // The expected new end date is the shown end date plus one month by java.time rules, which
        // clamp to the month's last day: 2027-01-31 gives 2027-02-28.
        String newEnd = LocalDate.parse(monthly.tvEndTime.getText().toString()).plusMonths(1).toString();
        monthly.etCode.setText(StubServer.lastSmsCode(TestSupport.PHONE));
        TestSupport.click(monthly.findViewById(R.id.btn_next));
        PaySelectActivity select = TestSupport.follow(monthly);
        // The selection screen receives the renewal as page_type "5", together with the new end
        // date and the price of one month.
        assertEquals("5", select.page_type);
        assertEquals(newEnd, select.endTime);
        assertEquals("150.00", select.money);

        TestSupport.click(select.llOtherPay);
        String other = ParkingTest.cashierOrder(select, null);
        assertEquals(1, StubServer.orderStatus(other));

        BigDecimal before = TestSupport.balance(TestSupport.CARD);
        TestSupport.click(select.llSmkPay);
        PayMonthlyByCardActivity pay = TestSupport.follow(select);
        TestSupport.click(pay.btnPaySure);
        TestSupport.type(ShadowDialog.getLatestDialog(), "123456");
        // BigDecimal.equals compares scale, so the difference must be exactly -150.00 with two
        // decimals.
        assertEquals(new BigDecimal("-150.00"), TestSupport.balance(TestSupport.CARD).subtract(before));
        // A successful card payment closes both the payment screen and the monthly screen behind
        // it.
        assertTrue(pay.isFinishing() && monthly.isFinishing());
        assertTrue(TestSupport.nextStarted(pay).getData().toString().startsWith("zjsmk://web?url="));
        assertEquals(1, StubServer.orderStatus(other));

        // Reopening the screen reads the end date again, so the renewal must have been stored by
        // the server and not only shown.
        ParkingTicketActivity renewed = TestSupport.open("zjsmk://monthly");
        assertEquals(newEnd, renewed.tvEndTime.getText().toString());
    }

    @Test
    public void smsStepRefusesAWrongCode() {
        ParkingTicketActivity monthly = withCode();
        // A refused code shows a toast and starts no activity, so the flow stays on the SMS step.
        monthly.etCode.setText(TestSupport.wrongCode(TestSupport.PHONE));
        TestSupport.click(monthly.findViewById(R.id.btn_next));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(monthly));
    }
}
