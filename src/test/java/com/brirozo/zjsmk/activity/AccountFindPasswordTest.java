/*
 * Robolectric tests of the password-reset screen. The first reaches it from the login screen,
 * resets a new user's password with the SMS code the stub server sent, then checks that the old
 * password is refused and the new one logs in. The second opens the screen directly and checks
 * that an unregistered phone, an empty code and a wrong code are each refused. The login activity
 * stays open under the reset screen, so the same LoginActivity instance is used again after the
 * reset.
 */
package com.brirozo.zjsmk.activity;

import static com.brirozo.zjsmk.TestSupport.click;
import static com.brirozo.zjsmk.activity.AccountLoginTest.storedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.server.StubServer;
import com.brirozo.zjsmk.utils.DeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountFindPasswordTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    @Test
    public void newPasswordBySmsCodeThenOnlyItLogsIn() throws Exception {
        // The new user's known device is this device's own id, so a later login from here gets no
        // SMS code dialog and stores the user at once.
        String phone = AccountLoginTest.newUser(DeviceUtil.getUniqueId(RuntimeEnvironment.getApplication()));
        // The username query value fills the login's phone field, so only the password has to be
        // typed later.
        LoginActivity login = TestSupport.open("zjsmk://login?username=" + phone);
        click(login.findViewById(R.id.login_tv_findpwd));
        FindPasswordActivity find = TestSupport.follow(login);

        find.et_phone.setText(phone);
        click(find.bt_code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // StubServer.lastSmsCode only has a code for this phone after the code button was tapped,
        // so the tap must come first.
        find.et_code.setText(StubServer.lastSmsCode(phone));
        find.et_password.setText("new456");
        click(find.findViewById(R.id.findpwd_bt_ok));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());

        // The old password is tried first and must fail before the new one is tried.
        login.et_password.setText(TestSupport.PASSWORD);
        click(login.findViewById(R.id.login_bt_login));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        login.et_password.setText("new456");
        click(login.findViewById(R.id.login_bt_login));
        assertEquals(phone, storedUser().getString("phone"));
    }

    @Test
    public void refusesUnknownPhoneEmptyCodeAndWrongCode() throws Exception {
        FindPasswordActivity find = TestSupport.open("zjsmk://findpwd");
        find.et_phone.setText("13600000000");
        click(find.bt_code);
        // An unregistered phone is refused at the code request, and the button stays enabled so it
        // can be tapped again.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertTrue(find.bt_code.isEnabled());

        // PHONE_2 is a registered seed user, and no code has been typed yet, so the ok button is
        // refused for the missing code.
        find.et_phone.setText(AccountLoginTest.PHONE_2);
        find.et_password.setText("new456");
        click(find.findViewById(R.id.findpwd_bt_ok));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        click(find.bt_code);
        // This code differs from the one sent, as the refusal toast below shows.
        find.et_code.setText(TestSupport.wrongCode(AccountLoginTest.PHONE_2));
        click(find.findViewById(R.id.findpwd_bt_ok));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!find.isFinishing());
        // No user was stored, because no login happened in this test.
        assertNull(storedUser());
    }
}
