/*
 * Robolectric tests of parking. The lot list holds three kinds of lot: a gate-lock lot, a
 * geomagnetic berth and a lot paid by shop code. A scanned lock code opens the lock route. Paying
 * a lock or berth fee from the card lowers its balance by exactly the fee, while the unpaid order
 * made through the other channel stays unpaid. The status screen polls until the order is paid. A
 * card too low for the fee offers a recharge instead of paying.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brirozo.zjsmk.TestSupport.CARD;
import static com.brirozo.zjsmk.TestSupport.balance;
import static com.brirozo.zjsmk.TestSupport.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.server.StubServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    static View lot(ParkingLotActivity lots, int position) {
        // Builds row views straight from the adapter, so the row's position is its index in the
        // seeded lot list.
        return lots.lvParking.getAdapter().getView(position, null, lots.lvParking);
    }

    /** The unpaid order another channel made: the cashier route it opened. */
    static String cashierOrder(Activity from, String pageType) {
        // Reads the route the other-channel tap started; it must be the pay host with the expected
        // page type.
        Uri cashier = TestSupport.nextStarted(from).getData();
        assertEquals("pay", cashier.getHost());
        assertEquals(pageType, cashier.getQueryParameter("page_type"));
        return cashier.getQueryParameter("order_number");
    }

    @Test
    public void parkingLotsOpenTheirPaymentAndTheScannerForLocks() {
        ParkingLotActivity lots = TestSupport.open("zjsmk://parkingLot");
        // Row 0 is the lock lot, row 1 the berth and row 2 the shop-code lot, as the tests below
        // use them.
        assertEquals(3, lots.lvParking.getAdapter().getCount());
        View row = lot(lots, 2);
        assertEquals("西湖文化广场停车场", ((TextView) row.findViewById(R.id.tv_parking_name)).getText().toString());
        click(row);
        // The shop-code lot goes straight to payment selection with its shop code and page_type=1.
        assertEquals("zjsmk://select?shop_qrcode=PARK-0001&page_type=1", TestSupport.nextStarted(lots).getData().toString());

        click(lots.tvScan);
        ScanQRCodeActivity scanner = TestSupport.follow(lots);
        assertEquals("zjsmk://qrcode?type=lock", scanner.getIntent().getData().toString());
        // The decode result is fed in directly, with no camera; the lock route gets P001, the code
        // text after LOCK-, as parking_no and the full code as ewm.
        scanner.handleDecode(new Result("LOCK-P001", null, null, BarcodeFormat.QR_CODE), null, 1f);
        TestSupport.settle();
        assertEquals("zjsmk://lock?parking_no=P001&ewm=LOCK-P001", TestSupport.nextStarted(scanner).getData().toString());
        // After a lock is scanned, the lot list has finished too.
        assertTrue(lots.isFinishing());
    }

    @Test
    public void gateLockOrderOfTheEnteredCarPaidByCard() {
        ParkingLotActivity lots = TestSupport.open("zjsmk://parkingLot");
        click(lot(lots, 0));
        LockActivity lock = TestSupport.follow(lots);
        // The lock screen first asks for the plate in a dialog; the fee is looked up for that car.
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.dialog_content)).setText("浙A12345");
        click(prompt.findViewById(R.id.dialog_sure));
        assertEquals("湖滨停车场", lock.tvParkName.getText().toString());
        assertEquals("浙A12345", lock.tvCarNumber.getText().toString());
        assertTrue(lock.tvParkingTime.getText().toString().contains("小时"));
        assertEquals("8.00元", lock.tvParkingFee.getText().toString());

        click(lock.btnPayImmediately);
        PaySelectActivity select = TestSupport.follow(lock);
        click(select.llOtherPay);
        String other = cashierOrder(select, "2");
        // The other channel only creates an order, and that order stays at status 1.
        assertEquals(1, StubServer.orderStatus(other));

        BigDecimal before = balance(CARD);
        click(select.llSmkPay);
        LockPayActivity pay = TestSupport.follow(select);
        click(pay.btnOk);
        // BigDecimal equality also compares scale, so the difference must come out as exactly
        // -8.00 with two decimals.
        assertEquals(new BigDecimal("-8.00"), balance(CARD).subtract(before));
        // Paying closes the pay, selection and lock screens and then opens the status screen.
        assertTrue(pay.isFinishing() && select.isFinishing() && lock.isFinishing());
        LockStatusActivity status = TestSupport.follow(pay);
        assertEquals(View.VISIBLE, status.llPaySuccess.getVisibility());
        // Paying by card leaves the other channel's order as it was.
        assertEquals(1, StubServer.orderStatus(other));
    }

    @Test
    public void geomagneticBerthOrderPaidByCard() {
        ParkingLotActivity lots = TestSupport.open("zjsmk://parkingLot");
        click(lot(lots, 1));
        GeomagneticActivity berth = TestSupport.follow(lots);
        assertEquals("武林路地磁泊位", berth.tvParkName.getText().toString());
        assertEquals("4.00元", berth.tvParkingFee.getText().toString());

        click(berth.btnPayImmediately);
        PaySelectActivity select = TestSupport.follow(berth);
        click(select.llOtherPay);
        // The berth's cashier route uses page_type=4, where the lock's used 2.
        String other = cashierOrder(select, "4");
        assertEquals(1, StubServer.orderStatus(other));

        BigDecimal before = balance(CARD);
        click(select.llSmkPay);
        GeomagneticPayActivity pay = TestSupport.follow(select);
        click(pay.btnOk);
        assertEquals(new BigDecimal("-4.00"), balance(CARD).subtract(before));
        GeomagneticStatusActivity status = TestSupport.follow(pay);
        assertEquals(View.VISIBLE, status.llPaySuccess.getVisibility());
        assertEquals(1, StubServer.orderStatus(other));
    }

    @Test
    public void statusScreenPollsUntilTheOrderIsPaid() {
        LockStatusActivity status = TestSupport.open("zjsmk://lock_status?base_no=L100004&order_money=5.00");
        // Half a second lets one poll run; the order is not yet paid, so the paying view is still
        // shown.
        TestSupport.advance(500);
        TestSupport.settle();
        assertEquals(View.VISIBLE, status.llPaying.getVisibility());

        LockPayActivity pay = TestSupport.open("zjsmk://lock_pay?base_no=L100004&order_money=5.00&ewm=LOCK-P001");
        // Paying the same base_no elsewhere marks the order paid, and the next poll switches the
        // status screen to success.
        click(pay.btnOk);
        TestSupport.advance(500);
        TestSupport.settle();
        assertEquals(View.INVISIBLE, status.llPaying.getVisibility());
        assertEquals(View.VISIBLE, status.llPaySuccess.getVisibility());
    }

    @Test
    public void lowCardBalanceOffersRecharge() {
        BigDecimal before = balance("3301000000000002");
        LockPayActivity pay = TestSupport.open("zjsmk://lock_pay?base_no=L100003&order_money=9.00&ewm=LOCK-P001");
        click(pay.llCard);
        Intent pick = TestSupport.nextStarted(pay);
        // The card picker's result names card 2 by its id extra.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "2"));
        TestSupport.settle();
        assertEquals("3301000000000002", pay.tvCardNo.getText().toString());

        click(pay.btnOk);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The 9.00 fee is refused by a dialog offering recharge, not by a payment.
        assertTrue(TestSupport.texts(dialog).contains("卡余额不足，是否充值？"));
        click(dialog, "确定");
        // The recharge route carries no card id, and the card's balance stays as it was.
        assertEquals("zjsmk://recharge", TestSupport.nextStarted(pay).getData().toString());
        assertEquals(before, balance("3301000000000002"));
    }
}
