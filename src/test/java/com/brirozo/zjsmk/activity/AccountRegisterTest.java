/*
 * Robolectric tests of registration. One registers a new phone from the login screen with the
 * stub's SMS code, follows to a new login screen with the phone filled in, and logs in with no SMS
 * check. The other checks that an empty code, a registered phone and a wrong code are each
 * refused, and that no screen opens after a refusal.
 */
package com.brirozo.zjsmk.activity;

import static com.brirozo.zjsmk.TestSupport.click;
import static com.brirozo.zjsmk.activity.AccountLoginTest.storedUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    @Before
    public void setUp() {
        TestSupport.fresh();
    }

    private static String newPhone() {
        // The phone is 137 plus the last eight digits of nanoTime, a prefix different from
        // newUser's 139.
        return "137" + String.format("%08d", System.nanoTime() % 100000000);
    }

    @Test
    public void registerThenLoginWithThePhoneFilledIn() throws Exception {
        LoginActivity login = TestSupport.open("zjsmk://login");
        click(login.findViewById(R.id.login_tv_register));
        RegisterActivity register = TestSupport.follow(login);
        String phone = newPhone();

        register.et_cellphone.setText(phone);
        // The code is requested before lastSmsCode is read, since the stub only holds a code once
        // one was sent.
        click(register.bt_yzm);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        register.et_authcode.setText(StubServer.lastSmsCode(phone));
        register.et_password.setText("pass123");
        click(register.findViewById(R.id.register_bt_ok));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The clock is advanced one second before following register to the next screen.
        TestSupport.advance(1000);

        LoginActivity next = TestSupport.follow(register);
        assertTrue(register.isFinishing());
        // The new login screen opens with the registered phone already in the username field.
        assertEquals(phone, next.et_username.getText().toString());
        next.et_password.setText("pass123");
        click(next.findViewById(R.id.login_bt_login));
        // The device that registered is known to the server: no SMS check.
        assertEquals(phone, storedUser().getString("phone"));
        assertTrue(next.isFinishing());
    }

    @Test
    public void refusesEmptyFieldExistingPhoneAndWrongCode() throws Exception {
        RegisterActivity register = TestSupport.open("zjsmk://register");
        register.et_cellphone.setText(newPhone());
        click(register.findViewById(R.id.register_bt_ok));
        // An empty code is flagged by turning its hint red, and no toast is shown.
        assertEquals(Color.RED, register.et_authcode.getHintTextColors().getDefaultColor());
        assertNull(ShadowToast.getTextOfLatestToast());

        register.et_cellphone.setText(TestSupport.PHONE);
        click(register.bt_yzm);
        // A registered phone is refused at the code request, and the button stays enabled.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(register.bt_yzm.isEnabled());

        String phone = newPhone();
        register.et_cellphone.setText(phone);
        click(register.bt_yzm);
        register.et_authcode.setText(TestSupport.wrongCode(phone));
        register.et_password.setText("pass123");
        click(register.findViewById(R.id.register_bt_ok));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        TestSupport.advance(1000);
        // Even one second after a wrong code, no screen has been started.
        assertNull(TestSupport.nextStarted(register));
    }
}
