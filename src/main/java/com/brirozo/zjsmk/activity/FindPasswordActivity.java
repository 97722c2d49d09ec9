/*
 * Two AsyncTasks do the network work. onGetCode and onSubmit check the fields on the main thread,
 * put them into a parameter map and start a task; the task's result array carries a success flag
 * at index 0 and a message at index 1. The shared countdown timer locks the code button while a
 * code is pending, and it is reset early when the request fails.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.utils.CountDownTimer;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

/**
 * 找回密码: an SMS code to the registered phone (getCodeUrl, type "2"), then a new password with
 * that code (findPasswordUrl). Closes on success, back to the login screen.
 */
@RouterActivity("findpwd")
public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.findpwd_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.findpwd_et_phone)
    EditText et_phone;
    @BindView(R.id.findpwd_et_code)
    EditText et_code;
    @BindView(R.id.findpwd_bt_code)
    Button bt_code;
    @BindView(R.id.findpwd_et_password)
    EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, since binding looks the ids up in the
        // inflated layout.
        setContentView(R.layout.activity_find_password);
        Router.inject(this);
        ButterKnife.bind(this);
        setStatusBarMode(false, mToolbar, R.color.colorWhite);
    }

    /**
     * 60 seconds before another code can be asked for.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button and shows whole seconds left: with 42,700 ms
            // remaining, integer division gives "42秒".
            bt_code.setEnabled(false);
            bt_code.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            bt_code.setEnabled(true);
            bt_code.setText("获取验证码");
        }
    };

    @OnClick(R.id.findpwd_bt_code)
    public void onGetCode() {
        String phone = et_phone.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtil.showShortToast(this, "请输入您的手机号码...");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("type", "2");
        new CodeTask().execute(param);
        // The countdown starts as soon as the request is sent, not when it succeeds; CodeTask
        // rolls it back on failure.
        timer.start();
    }

    @OnClick(R.id.findpwd_bt_ok)
    public void onSubmit() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces stay part of it, while phone
        // and code are trimmed.
        String password = et_password.getText().toString();
        if (phone.equals("")) {
            ToastUtil.showShortToast(this, "请输入手机号");
            return;
        } else if (code.equals("")) {
            ToastUtil.showShortToast(this, "请输入验证码");
            return;
        } else if (password.equals("")) {
            ToastUtil.showShortToast(this, "请输入新密码");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("code", code);
        param.put("password", password);
        new FindPasswordTask().execute(param);
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer keeps it from writing to the button after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    private class CodeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            return HttpUtil.postHttp(FindPasswordActivity.this, UrlConfig.getCodeUrl, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // On failure the countdown is cancelled and onFinish is called directly to re-enable
            // the button at once. The server message is shown either way.
            if (!(boolean) result[0]) {
                timer.cancel();
                timer.onFinish();
            }
            ToastUtil.showShortToast(FindPasswordActivity.this, result[1].toString());
        }
    }

    private class FindPasswordTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            return HttpUtil.postHttp(FindPasswordActivity.this, UrlConfig.findPasswordUrl, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The loading indicator is removed before either outcome is handled; on failure the
            // screen stays open so the input can be corrected.
            cancelLoading();
            ToastUtil.showShortToast(FindPasswordActivity.this, result[1].toString());
            if ((boolean) result[0])
                finish();
        }
    }
}
