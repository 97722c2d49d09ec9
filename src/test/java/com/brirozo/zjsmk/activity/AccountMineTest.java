/*
 * Robolectric tests of the personal centre and the settings screens. Each test starts with a newly
 * registered user whose device is KNOWN_DEVICE, already logged in. The tests check that nick and
 * phone are shown and a nick change reaches both open screens, that exit logs out, that the
 * free-to-pay switch and amount persist, and that entries carry the user or lead to login. Others
 * cover password change, icon upload from the gallery and cache clearing.
 */
package com.brirozo.zjsmk.activity;

import static com.brirozo.zjsmk.TestSupport.click;
import static com.brirozo.zjsmk.TestSupport.opened;
import static com.brirozo.zjsmk.activity.AccountLoginTest.storedUser;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.app.App;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AccountMineTest {

    /**
     * The phone of the user registered in setUp, which is used to build the default nick and to
     * log in again.
     */
    private String phone;

    /** A new user, logged in: the tests change its nick, password, icon and switch. */
    @Before
    public void setUp() {
        TestSupport.fresh();
        phone = AccountLoginTest.newUser(TestSupport.KNOWN_DEVICE);
        TestSupport.login(phone, TestSupport.PASSWORD);
    }

    @Test
    public void centreShowsUserThenSettingsSaveNickAndExitLogsOut() throws Exception {
        Activity welcome = TestSupport.launch();
        TestSupport.advance(2000);
        MainActivity main = TestSupport.follow(welcome);
        click(main.findViewById(R.id.main_tab_mine));
        MineActivity mine = (MineActivity) main.getLocalActivityManager().getActivity("mine");
        // The default nick is 用户 plus the last four digits of the 11-digit phone: 13912345678
        // gives 用户5678.
        String nick = "用户" + phone.substring(7);
        assertEquals(nick, mine.mineTvNick.getText().toString());
        assertEquals(phone, mine.mineTvPhone.getText().toString());
        // A new user owns no cards, so the count reads 0张.
        assertEquals("0张", mine.mineTvCardCount.getText().toString());

        click(mine.findViewById(R.id.mine_ll_settings));
        SettingsActivity settings = TestSupport.follow(mine);
        assertEquals(nick, settings.settingTvNick.getText().toString());

        click(settings.mSettingsLlChangeNick);
        ModifyNickActivity modify = TestSupport.follow(settings);
        assertEquals(nick, modify.et_nick.getText().toString());
        modify.et_nick.setText("小明");
        // Saving closes the nick screen, and both settings and mine, which stay open underneath,
        // show the new nick.
        click(modify.findViewById(R.id.modify_nick_bt_ok));
        assertTrue(modify.isFinishing());
        assertEquals("小明", settings.settingTvNick.getText().toString());
        assertEquals("小明", mine.mineTvNick.getText().toString());

        click(settings.mSettingsLlExit);
        // Exit asks for confirmation, and the dialog button labelled 退出 is clicked by its text.
        click(ShadowDialog.getLatestDialog(), "退出");
        assertNull(storedUser());
        assertTrue(settings.isFinishing());
        // After logout, mine shows the login prompt and the card entry leads to login.
        assertEquals("点击登录", mine.mineTvNick.getText().toString());
        click(mine.findViewById(R.id.mine_ll_card));
        assertEquals("zjsmk://login", opened(main));
    }

    @Test
    public void freeToPaySwitchAndAmountAreSaved() {
        SettingsActivity settings = TestSupport.open("zjsmk://settings");
        // A new user starts with the switch off and an amount of 20.00.
        assertEquals("20.00", settings.tvMmMoney.getText().toString());
        assertFalse(settings.stOpenFreeToPay.isChecked());
        click(settings.stOpenFreeToPay);
        assertEquals("已开通免密支付", ShadowToast.getTextOfLatestToast());
        click(settings.tvMmMoney);
        AlertDialog amount = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(amount).getView()).setText("50");
        click(amount.getButton(DialogInterface.BUTTON_POSITIVE));
        // A new settings instance reads the saved state: the switch is on and 50 is shown as
        // 50.00.
        SettingsActivity reopened = TestSupport.open("zjsmk://settings");
        assertTrue(reopened.stOpenFreeToPay.isChecked());
        assertEquals("50.00", reopened.tvMmMoney.getText().toString());
    }

    @Test
    public void entriesCarryTheUserOrLeadToLogin() throws Exception {
        JSONObject user = storedUser();
        MineActivity mine = TestSupport.open("zjsmk://mine");
        click(mine.findViewById(R.id.mine_ll_order));
        // The expected url replaces the user_id=-1&token=-1 placeholders in myorderUrl with the
        // user's id and token joined by %26, then turns every other & into %26, so the whole url
        // stays one url value. For example, id 7 and token t give user_id=7%26token=t.
        assertEquals("zjsmk://web?url=" + UrlConfig.myorderUrl.replace("user_id=-1&token=-1",
                "user_id=" + user.getString("id") + "%26token=" + user.getString("token")).replace("&", "%26"), opened(mine));
        click(mine.findViewById(R.id.mine_ll_card));
        assertEquals("zjsmk://mycard", opened(mine));

        // Deleting the stored user and posting EVENT_LOGOUT logs out without the settings screen;
        // the message entry then gates to login, while the service entry opens its web page
        // anyway.
        App.getData().delete(User.class, "User");
        EventBus.getDefault().post(EventConfig.EVENT_LOGOUT);
        click(mine.findViewById(R.id.mine_ll_message));
        assertEquals("zjsmk://login", opened(mine));
        click(mine.findViewById(R.id.mine_ll_kf));
        assertEquals("zjsmk://web?url=" + UrlConfig.kf5Url.replace("&", "%26"), opened(mine));
    }

    @Test
    public void passwordChangeRefusesMismatchAndWrongOldThenNewOneLogsIn() {
        SettingsActivity settings = TestSupport.open("zjsmk://settings");
        click(settings.mSettingsLlChangePwd);
        ModifyPasswordActivity modify = TestSupport.follow(settings);
        View ok = modify.findViewById(R.id.modify_pwd_bt_ok);

        // The old password is correct but the two new entries differ, so the mismatch is what gets
        // refused.
        modify.et_old.setText(TestSupport.PASSWORD);
        modify.et_new.setText("new789");
        modify.et_confirm.setText("new788");
        click(ok);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        modify.et_confirm.setText("new789");
        // Once the new entries match, a wrong old password is refused next.
        modify.et_old.setText("wrong1");
        click(ok);
        assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
        modify.et_old.setText(TestSupport.PASSWORD);
        click(ok);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());

        // Logging in with new789 confirms that the server took the new password.
        TestSupport.login(phone, "new789");
    }

    @Test
    public void iconFromGalleryIsUploaded() throws Exception {
        SettingsActivity settings = TestSupport.open("zjsmk://settings");
        click(settings.mSettingsLlChangeIcon);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The icon popup's 从相册选择 item starts a pick intent for a result, which is caught here.
        click(popup, "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picture = new File(settings.getFilesDir(), "me.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // A seven-byte file stands as the chosen picture; the upload must keep these exact bytes.
        Files.write(picture.toPath(), bytes);
        // The pick result carries the file's URI, and settle lets the upload finish.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestSupport.settle();

        assertEquals("头像已更新", ShadowToast.getTextOfLatestToast());
        // The stored user's head_pic URL is fetched, and it must return the same bytes that were
        // picked.
        try (InputStream in = new URL(storedUser().getString("head_pic")).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        SettingsActivity settings = TestSupport.open("zjsmk://settings");
        // A file in the picasso-cache folder under the cache dir must be gone after clearing.
        File cached = new File(settings.getCacheDir(), "picasso-cache/page");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1});
        click(settings.mSettingsLlClear);
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }
}
