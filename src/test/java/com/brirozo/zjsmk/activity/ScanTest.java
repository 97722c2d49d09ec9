/*
 * A Robolectric test of the capture screen: a decoded shop code is passed to it directly, the
 * server's answer is waited for, and the payment choice opens with the shop's code and page_type
 * 1.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirozo.zjsmk.TestSupport;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    /** A merchant code handed to the capture screen is analysed by the server and opens the choice of payment. */
    @Test
    public void scannedShopCodeOpensPaySelect() {
        ScanQRCodeActivity scan = TestSupport.open("zjsmk://qrcode");
        // dealDecode is called with a ZXing Result as if the camera had decoded SHOP-0001.
        scan.dealDecode(new Result("SHOP-0001", null, null, BarcodeFormat.QR_CODE), null, 1f);
        // The code is analysed by the server, so the reply must be settled before the next
        // activity exists.
        TestSupport.settle();

        PaySelectActivity select = TestSupport.follow(scan);
        assertTrue(scan.isFinishing());
        assertEquals("1", select.page_type);
        assertEquals("SHOP-0001", select.shop_qrcode);
    }
}
