package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.app.App;
import com.brirozo.zjsmk.data.models.TourInfo;
import com.brirozo.zjsmk.server.StubServer;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;

import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TourTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
        TestSupport.login(TestSupport.PHONE, TestSupport.PASSWORD);
        // The tour settings the app keeps from the start (the server's app configuration).
        TourInfo tour = new TourInfo();
        tour.data = HttpUtil.postHttp(RuntimeEnvironment.getApplication(), UrlConfig.appSetting, new HashMap<String, String>(),
                "TYPE_FORCE_NETWORK", 0)[2].toString();
        App.getData().storeOrUpdate(tour, "Tour");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
    }

    /** Writes a picture file and answers the screen's last request for a result with it, as that activity would. */
    private static void answer(Activity screen, File picture, Intent result) throws Exception {
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
        TestSupport.settle();
    }

    /** A photo for the slot: picked from the gallery, cropped, then uploaded. */
    private static void photo(OpenTourActivity tour, View slot) throws Exception {
        TestSupport.click(slot);
        TestSupport.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg");
        answer(tour, picked, new Intent().setData(Uri.fromFile(picked)));
        // The crop app writes into the folder the screen names; it makes none.
        assertTrue(new File(OpenTourActivity.imageUri.getEncodedPath()).getParentFile().isDirectory());
        answer(tour, new File(OpenTourActivity.imageUri.getEncodedPath()), null);
    }

    /** The form of card 1 with its three photos uploaded (the household dictionary's first entry is local). */
    private static OpenTourActivity form(String idNumber) throws Exception {
        OpenTourActivity tour = TestSupport.open("zjsmk://tour?card_id=1&pay_type=1&page_type=3");
        assertEquals("男", tour.tvSex.getText().toString());
        assertEquals("本市户籍", tour.tvAccount.getText().toString());
        photo(tour, tour.ivAddImg);
        photo(tour, tour.ivIdFront);
        photo(tour, tour.ivIdBack);
        tour.etName.setText("张三");
        tour.etIdNo.setText(idNumber);
        TestSupport.click(tour.btnSubmit);
        return tour;
    }

    /** Opening the tour service: the application is saved, then paid by card with the PIN. */
    @Test
    public void tourOpenedAndPaidByCard() throws Exception {
        OpenTourActivity tour = form("330102199001011234");
        assertTrue(tour.pic_zm.startsWith("upload/"));
        PaySelectActivity select = TestSupport.follow(tour);
        assertEquals("3", select.page_type);
        assertEquals("1", select.pay_type);

        select.llSmkPay.performClick();
        // A tap before the limits have come back does nothing.
        CountDownLatch reply = TestSupport.hold();
        PayTourByCardActivity pay = Robolectric.buildActivity(PayTourByCardActivity.class, TestSupport.nextStarted(select)).setup().get();
        pay.btnPaySure.performClick();
        reply.countDown();
        TestSupport.settle();
        assertEquals("￥30.00", pay.tvPayMoney.getText().toString());
        BigDecimal before = TestSupport.balance(TestSupport.CARD);
        TestSupport.click(pay.btnPaySure);
        TestSupport.type(ShadowDialog.getLatestDialog(), "123456");

        assertEquals(3, StubServer.orderStatus(PayByCardTest.successPage(pay)));
        assertEquals(before.subtract(new BigDecimal("30.00")), TestSupport.balance(TestSupport.CARD));
        assertTrue(pay.isFinishing());
    }

    /** A wrong ID card number is refused with CheckUtil's reason. */
    @Test
    public void wrongIdCardRefused() throws Exception {
        form("330102199001011235");
        assertEquals("身份证号码校验位错误，请核对", ShadowToast.getTextOfLatestToast());
    }

    /** Renewing an opened tour through another channel: an unpaid tour order at the checkout. */
    @Test
    public void renewalThroughOtherChannelMakesAnUnpaidOrder() {
        PaySelectActivity select = TestSupport.open("zjsmk://select?card_id=2&pay_type=2&page_type=3");
        TestSupport.click(select.llOtherPay);
        PayActivity pay = TestSupport.follow(select);
        assertEquals("30.00", pay.tv_ordermoney.getText().toString());
        assertEquals(1, StubServer.orderStatus(pay.tv_ordernum.getText().toString()));
    }
}
