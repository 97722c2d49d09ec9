package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.app.App;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.server.StubServer;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.VerificationCodeDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /** The seed's second user; each login screen runs on a device the server has not seen. */
    static final String PHONE_2 = "13800000002";

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    /** Registers a new phone (password abc123) whose known device is `device`; returns the phone. */
    static String newUser(String device) {
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "0");
        HttpUtil.postHttp(RuntimeEnvironment.getApplication(), UrlConfig.getCodeUrl, params, "TYPE_FORCE_NETWORK", 0);
        params.clear();
        params.put("account", phone);
        params.put("password", TestSupport.PASSWORD);
        params.put("code", StubServer.lastSmsCode(phone));
        params.put("invited_open_id", device);
        Object[] result = HttpUtil.postHttp(RuntimeEnvironment.getApplication(), UrlConfig.registerUrl, params, "TYPE_FORCE_NETWORK", 0);
        assertTrue(result[1].toString(), (Boolean) result[0]);
        return phone;
    }

    static JSONObject storedUser() throws Exception {
        User user = App.getData().load(User.class, "User");
        return user == null ? null : new JSONObject(user.userInfo);
    }

    /** Taps the digits on the code dialog's keypad. */
    static void typeCode(VerificationCodeDialog dialog, String code) {
        int[] keys = {R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six,
                R.id.tv_seven, R.id.tv_eight, R.id.tv_nine};
        for (char c : code.toCharArray()) {
            dialog.findViewById(keys[c - '0']).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void clickAndSettle(android.view.View view) {
        view.performClick();
        TestSupport.settle();
    }

    @Test
    public void newDeviceLogsInWithSmsCodeFromHomeAndHomeReloads() throws Exception {
        Activity welcome = TestSupport.launch();
        TestSupport.advance(2000);
        MainActivity main = TestSupport.follow(welcome);
        HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("home");
        JSONObject before = home.jsonTopList.get(2);
        home.topGrid.performItemClick(null, 2, 2);
        LoginActivity login = TestSupport.follow(home);

        login.et_username.setText(PHONE_2);
        login.et_password.setText(TestSupport.PASSWORD);
        clickAndSettle(login.findViewById(R.id.login_bt_login));
        VerificationCodeDialog dialog = (VerificationCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(storedUser());
        typeCode(dialog, StubServer.lastSmsCode(PHONE_2));
        TestSupport.settle();

        assertEquals("10002", storedUser().getString("id"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertNotSame("home reloaded after EVENT_LOGIN_SUCCESS", before, home.jsonTopList.get(2));
        home.topGrid.performItemClick(null, 2, 2);
        assertEquals("zjsmk://mycard?login=1", TestSupport.nextStarted(home).getDataString());
    }

    @Test
    public void refusesEmptyPasswordAndWrongPassword() throws Exception {
        LoginActivity login = TestSupport.open("zjsmk://login?username=" + TestSupport.PHONE);
        assertEquals(TestSupport.PHONE, login.et_username.getText().toString());

        clickAndSettle(login.findViewById(R.id.login_bt_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        login.et_password.setText("wrong1");
        clickAndSettle(login.findViewById(R.id.login_bt_login));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(storedUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void refusesWrongSmsCodeOfNewDevice() throws Exception {
        LoginActivity login = TestSupport.open("zjsmk://login");
        login.et_username.setText(PHONE_2);
        login.et_password.setText(TestSupport.PASSWORD);
        clickAndSettle(login.findViewById(R.id.login_bt_login));
        VerificationCodeDialog dialog = (VerificationCodeDialog) ShadowDialog.getLatestDialog();
        String code = StubServer.lastSmsCode(PHONE_2);
        typeCode(dialog, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        TestSupport.settle();

        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(storedUser());
        assertTrue(dialog.isShowing());
        assertEquals("", dialog.content);
    }
}
