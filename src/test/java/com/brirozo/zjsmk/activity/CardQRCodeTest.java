/*
 * A Robolectric test of the pay QR code screen. With no tour service on the default card, the
 * screen shows an open button and a placeholder image. Tapping the card info opens card selection
 * in callback mode, and the picked card is returned as a result. The screen then shows that card
 * with a renew button and a real code, decoded here with ZXing to check its content.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.brirozo.zjsmk.TestSupport;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My QR code (user 13800000066): the default card …0006 has no tour service, …0007 has; picking a
 * card goes through the card selection screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CardQRCodeTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login("13800000066", TestSupport.PASSWORD);
    }

    private static Bitmap shown(MyQRCodeActivity screen) {
        // Reads the bitmap from the image view; the test expects a BitmapDrawable there.
        return ((BitmapDrawable) screen.ivQrcode.getDrawable()).getBitmap();
    }

    @Test
    public void payCodeOfACardWithTourServiceOtherwiseOpenIt() throws Exception {
        MyQRCodeActivity screen = TestSupport.open("zjsmk://myqrcode?login=1");
        assertEquals("王的卡(0006)", screen.tvPayCustomName.getText().toString());
        assertEquals("开通", screen.btnOpenStatus.getText().toString());
        // The placeholder is kept to prove it is replaced by a different bitmap once a card with
        // tour service is picked.
        Bitmap placeholder = shown(screen);
        TestSupport.click(screen.btnOpenStatus);
        assertEquals("zjsmk://tour?card_id=6&pay_type=1&page_type=3", TestSupport.nextStarted(screen).getDataString());

        TestSupport.click(screen.llCardInfo);
        SelectCardActivity select = TestSupport.follow(screen);
        // The callback extra makes the selection screen return the card instead of starting
        // something else.
        assertTrue(select.getIntent().getBooleanExtra("callback", false));
        assertTrue(TestSupport.texts(select.lvSelectCard).containsAll(java.util.Arrays.asList(
                "王的卡", "3301000000000006", "奶奶的卡", "3301000000000007")));
        TestSupport.clickRow(select.lvSelectCard, "奶奶的卡");
        assertTrue(select.isFinishing());
        // Hands the finished selection screen's result back to the QR screen.
        TestSupport.returnResult(screen, select);

        assertEquals("奶奶的卡(0007)", screen.tvPayCustomName.getText().toString());
        assertEquals("续费", screen.btnOpenStatus.getText().toString());
        Bitmap code = shown(screen);
        assertNotSame(placeholder, code);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The pixels are decoded with PURE_BARCODE because the bitmap is a generated code with
        // nothing around it.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // Only the prefix and card number are fixed; the rest of the payload is not checked.
        assertTrue(text, text.startsWith("ZJSMK3301000000000007"));
        TestSupport.click(screen.btnOpenStatus);
        Intent renew = TestSupport.nextStarted(screen);
        // For a card with the service, the button opens renewal through the select route with
        // pay_type=2.
        assertEquals("zjsmk://select?card_id=7&pay_type=2&page_type=3", renew.getDataString());
    }
}
