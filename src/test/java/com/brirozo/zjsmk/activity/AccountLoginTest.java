/*
 * Robolectric tests of login, with a helper that registers users through HttpUtil and the stub
 * server, and a helper that reads the stored user. A login from a device the server has not seen
 * opens a VerificationCodeDialog, and nothing is stored until the SMS code is typed. A full run
 * goes from welcome to main, through home to login and back, and checks that home reloads after
 * the login. The other tests check that an empty password, a wrong password and a wrong SMS code
 * are each refused.
 */
package com.brirozo.zjsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brirozo.zjsmk.TestSupport.click;

import android.app.Activity;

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
        // The phone is 139 followed by the last eight digits of nanoTime, zero-padded: a nanoTime
        // ending in 0012345678 gives 13912345678.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // A code of type 0 is requested first, so that lastSmsCode can supply it to the register
        // call.
        params.put("type", "0");
        HttpUtil.postHttp(RuntimeEnvironment.getApplication(), UrlConfig.getCodeUrl, params, "TYPE_FORCE_NETWORK", 0);
        params.clear();
        params.put("account", phone);
        params.put("password", TestSupport.PASSWORD);
        params.put("code", StubServer.lastSmsCode(phone));
        // The device is sent as invited_open_id, which makes it the new user's known device.
        params.put("invited_open_id", device);
        Object[] result = HttpUtil.postHttp(RuntimeEnvironment.getApplication(), UrlConfig.registerUrl, params, "TYPE_FORCE_NETWORK", 0);
        // result[0] is the success flag, and result[1] is the message shown if the assertion
        // fails.
        assertTrue(result[1].toString(), (Boolean) result[0]);
        return phone;
    }

    static JSONObject storedUser() throws Exception {
        // The user is read from the store key "User"; null means no one is logged in, which lets
        // tests assert a logout. Otherwise userInfo is parsed as JSON.
        User user = App.getData().load(User.class, "User");
        return user == null ? null : new JSONObject(user.userInfo);
    }

    @Test
    public void newDeviceLogsInWithSmsCodeFromHomeAndHomeReloads() throws Exception {
        // The welcome screen is launched, and two seconds are advanced before following it to the
        // main screen.
        Activity welcome = TestSupport.launch();
        TestSupport.advance(2000);
        MainActivity main = TestSupport.follow(welcome);
        HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("home");
        // Top item 2 is kept to prove by identity that home reloads after the login.
        JSONObject before = home.jsonTopList.get(2);
        home.topGrid.performItemClick(null, 2, 2);
        LoginActivity login = TestSupport.follow(home);

        login.et_username.setText(PHONE_2);
        login.et_password.setText(TestSupport.PASSWORD);
        click(login.findViewById(R.id.login_bt_login));
        VerificationCodeDialog dialog = (VerificationCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With the dialog open, the user is still unstored: the login waits for the SMS code.
        assertNull(storedUser());
        // Typing the stub's code into the dialog completes the login and stores user 10002.
        TestSupport.type(dialog, StubServer.lastSmsCode(PHONE_2));

        assertEquals("10002", storedUser().getString("id"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertNotSame("home reloaded after EVENT_LOGIN_SUCCESS", before, home.jsonTopList.get(2));
        home.topGrid.performItemClick(null, 2, 2);
        // After the login, top cell 2 leads to mycard rather than login.
        assertEquals("zjsmk://mycard?login=1", TestSupport.nextStarted(home).getDataString());
    }

    @Test
    public void refusesEmptyPasswordAndWrongPassword() throws Exception {
        LoginActivity login = TestSupport.open("zjsmk://login?username=" + TestSupport.PHONE);
        assertEquals(TestSupport.PHONE, login.et_username.getText().toString());

        // The password field is still empty, so the first tap is refused before any request.
        click(login.findViewById(R.id.login_bt_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        login.et_password.setText("wrong1");
        click(login.findViewById(R.id.login_bt_login));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(storedUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void refusesWrongSmsCodeOfNewDevice() throws Exception {
        LoginActivity login = TestSupport.open("zjsmk://login");
        login.et_username.setText(PHONE_2);
        login.et_password.setText(TestSupport.PASSWORD);
        click(login.findViewById(R.id.login_bt_login));
        VerificationCodeDialog dialog = (VerificationCodeDialog) ShadowDialog.getLatestDialog();
        TestSupport.type(dialog, TestSupport.wrongCode(PHONE_2));

        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(storedUser());
        assertTrue(dialog.isShowing());
        // After a wrong code the dialog stays open and its typed content is cleared to an empty
        // string.
        assertEquals("", dialog.content);
    }
}
