package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.app.App;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.DeviceUtil;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.VerificationCodeDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 登录: phone and password with this device's id. A device the server does not know yet gets an
 * SMS code, typed into VerificationCodeDialog and sent with the same login to loginVerifyUrl.
 * On success the user JSON is stored as the User "User", EVENT_LOGIN_SUCCESS is posted and the
 * screen closes.
 */
@RouterActivity("login")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.login_et_username)
    EditText et_username;
    @BindView(R.id.login_et_password)
    EditText et_password;

    /**
     * A route to open once logged in; without it the screen just closes.
     */
    @RouterField("page")
    String page;

    /**
     * Fills the phone field, e.g. after registering.
     */
    @RouterField("username")
    String username;

    VerificationCodeDialog codeDialog;

    /**
     * The login (account, password, device_id) waiting for its SMS code.
     */
    private HashMap<String, String> pendingLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Router.inject(this);
        ButterKnife.bind(this);
        setStatusBarMode(false, mToolbar, R.color.colorWhite);
        EventBus.getDefault().register(this);
        if (username != null)
            et_username.setText(username);
    }

    @OnClick(R.id.login_bt_login)
    public void onLogin() {
        String phone = et_username.getText().toString().trim();
        String password = et_password.getText().toString();
        if (phone.equals("")) {
            ToastUtil.showShortToast(this, "请输入手机号");
            return;
        } else if (password.equals("")) {
            ToastUtil.showShortToast(this, "请输入密码");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("account", phone);
        param.put("password", password);
        param.put("device_id", DeviceUtil.getUniqueId(this));
        new LoginTask(UrlConfig.loginUrl).execute(param);
    }

    /**
     * Registering ends on a new login screen with the phone filled in, so this one closes.
     */
    @OnClick(R.id.login_tv_register)
    public void onRegister() {
        Router.startActivity(this, "zjsmk://register");
        finish();
    }

    @OnClick(R.id.login_tv_findpwd)
    public void onFindPassword() {
        Router.startActivity(this, "zjsmk://findpwd");
    }

    /**
     * The dialog posts EVENT_LOGIN_CODE once six digits are typed; they are in its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_LOGIN_CODE) && codeDialog != null && pendingLogin != null) {
            HashMap<String, String> param = new HashMap<>(pendingLogin);
            param.put("code", codeDialog.content);
            new LoginTask(UrlConfig.loginVerifyUrl).execute(param);
        }
    }

    private void showCodeDialog(HashMap<String, String> login, String phone) {
        pendingLogin = login;
        if (codeDialog == null)
            codeDialog = new VerificationCodeDialog(this);
        codeDialog.show();
        codeDialog.clearNum();
        codeDialog.setRemind("新设备登录，请输入发送至" + phone + "的验证码");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (codeDialog != null && codeDialog.isShowing())
            codeDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Posts a login (loginUrl) or its device check (loginVerifyUrl); both answer the user JSON,
     * or {verify: "1", phone} when the device must be checked first.
     */
    private class LoginTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        private final String url;
        private HashMap<String, String> param;

        LoginTask(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            param = params[0];
            return HttpUtil.postHttp(LoginActivity.this, url, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if (!(boolean) result[0]) {
                ToastUtil.showShortToast(LoginActivity.this, result[1].toString());
                // A wrong code empties the six boxes for the next try.
                if (codeDialog != null && codeDialog.isShowing())
                    codeDialog.clearNum();
                return;
            }
            try {
                JSONObject data = (JSONObject) result[2];
                if (data.getString("verify").equals("1")) {
                    ToastUtil.showShortToast(LoginActivity.this, result[1].toString());
                    showCodeDialog(param, data.getString("phone"));
                    return;
                }
                User user = new User();
                user.userInfo = data.toString();
                App.getData().storeOrUpdate(user, "User");
                ToastUtil.showShortToast(LoginActivity.this, "登录成功");
                EventBus.getDefault().post(EventConfig.EVENT_LOGIN_SUCCESS);
                if (page != null && !page.equals(""))
                    Router.startActivity(LoginActivity.this, page);
                finish();
            } catch (Exception e) {
                ToastUtil.showShortToast(LoginActivity.this, "数据解析失败");
            }
        }
    }
}
