/*
 * Robolectric tests for the merchant query: a separate merchant login leads to a date range
 * screen, and then to a list with totals and transactions. The merchant account must be logged
 * into even though a user is already logged in. An empty password is caught on the screen itself,
 * and a wrong one by the server. The last used account is remembered between logins.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.brirozo.zjsmk.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Business query: merchant shop001 / shop123; its January 2024 has one payment and one refund. */
@RunWith(RobolectricTestRunner.class)
public class QueryBusinessTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
        // These tests use user 13800000066 instead of TestSupport.PHONE.
        TestSupport.login("13800000066", TestSupport.PASSWORD);
    }

    /**
     * Fills both fields and taps login; the tests call it with an empty or wrong password to check
     * refusals.
     */
    private static void login(BusinessLoginActivity login, String account, String password) {
        login.loginEtUsername.setText(account);
        login.loginEtPassword.setText(password);
        TestSupport.click(login.loginBusinessBtLogin);
    }

    @Test
    public void merchantSeesTotalsAndTransactionsOfARange() {
        TransactionActivity start = TestSupport.open("zjsmk://transactionQuery");
        TestSupport.click(start.businessQuery);
        BusinessLoginActivity login = TestSupport.follow(start);
        login(login, "shop001", "shop123");
        // A good login closes the login screen and opens the range screen.
        assertTrue(login.isFinishing());
        BusinessInquiriesActivity range = TestSupport.follow(login);

        // Querying before any date is picked is refused with a toast.
        TestSupport.click(range.tradequeryBusinessBtOk);
        assertEquals("请选择查询时间段", ShadowToast.getTextOfLatestToast());
        TestSupport.pickDate(range.tv_startdate, 2024, 1, 1);
        TestSupport.pickDate(range.tv_enddate, 2024, 1, 31);
        TestSupport.click(range.tradequeryBusinessBtOk);
        BusinessInquiriesListActivity list = TestSupport.follow(range);
        // Totals for January 2024: 1 payment of 18.00, no cancellations, and 1 refund of 5.00.
        assertEquals("1", list.tv_totalcount.getText().toString());
        assertEquals("18.00", list.tv_totalmoney.getText().toString());
        assertEquals("0", list.tv_cancelcount.getText().toString());
        assertEquals("1", list.tv_refundcount.getText().toString());
        assertEquals("5.00", list.tv_refundmoney.getText().toString());
        // The two rows are the payment and the refund, newest first, so row 0 is the refund of 4
        // January.
        assertEquals(2, list.mListView.getCount());
        List<String> newest = TestSupport.texts(list.mListView.getChildAt(0));
        assertTrue(newest.toString(), newest.containsAll(java.util.Arrays.asList(
                "市民卡退款", "5.00", "流水号: S20240104100000", "卡号: 3301000000000001", "余额: 105.00")));

        // The account is kept for the next login; the password is not.
        BusinessLoginActivity again = TestSupport.open("zjsmk://business_login");
        assertEquals("shop001", again.loginEtUsername.getText().toString());
        assertEquals("", again.loginEtPassword.getText().toString());
    }

    @Test
    public void emptyFieldOrWrongPasswordIsRefused() {
        BusinessLoginActivity login = TestSupport.open("zjsmk://business_login");
        login(login, "shop001", "");
        // An empty password turns its hint red with no toast, so nothing is sent to the server.
        assertEquals(Color.RED, login.loginEtPassword.getCurrentHintTextColor());
        assertNull(ShadowToast.getTextOfLatestToast());
        login(login, "shop001", "shop999");
        assertEquals("商户账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A wrong password keeps the screen open and starts nothing.
        assertNull(TestSupport.nextStarted(login));
    }
}
