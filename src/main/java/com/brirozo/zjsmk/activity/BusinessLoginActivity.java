/*
 * Logs a merchant account in and opens its transaction query screen. onCreate prefills the
 * username from the stored Business record. The login button first checks that both fields are
 * non-empty, then reads the app user's id and token from the stored User and posts them with the
 * account and password through BusinessLoginTask. On success the account is stored as the Business
 * record, the query screen opens with that account, and this screen finishes. On failure the
 * server message is shown as a toast.
 */
package com.brirozo.zjsmk.activity;

import android.graphics.Color;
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
import com.brirozo.zjsmk.data.models.Business;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;
import xiaofei.library.datastorage.IDataStorage;

/**
 * 商户登录界面
 */
@RouterActivity("business_login")
public class BusinessLoginActivity extends BaseActivity {
    @BindView(R.id.business_toolbar)
    Toolbar businessToolbar;
    @BindView(R.id.login_business_et_username)
    EditText loginEtUsername;
    @BindView(R.id.login_business_et_password)
    EditText loginEtPassword;
    @BindView(R.id.login_business_bt_login)
    Button loginBusinessBtLogin;
    /**
     * Set in onViewClicked before the task starts and read in onPostExecute, so the account that
     * is stored and routed is the text as it was at click time.
     */
    String login_username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_business);
        ButterKnife.bind(this);
        Router.inject(this);
        setStatusBarMode(false, businessToolbar, R.color.colorWhite);
        // Storage instance 0 is the same one used for the User record. The Business record holds
        // the account from the last successful login.
        IDataStorage dataStorage = DataStorageFactory.getInstance(getApplicationContext(), 0);
        Business business = dataStorage.load(Business.class, "Business");
        if (business!= null){
            if (business.account!=null) {
                loginEtUsername.setText(business.account);
            }
        }
    }
    private class BusinessLoginTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result = null;
            try {
                result = HttpUtil.postHttp(BusinessLoginActivity.this, UrlConfig.businessLoginUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            }catch (Exception e){
                e.printStackTrace();
                result = null;
            }
            return  result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            // result[0] is the success flag and result[1] the message shown on failure.
            if ((boolean) result[0]) {
                IDataStorage dataStorage = DataStorageFactory.getInstance(getApplicationContext(), 0);
                // The new record holds only the account and replaces whatever was stored under
                // "Business".
                Business business = new Business();
                business.account =login_username;
                dataStorage.storeOrUpdate(business, "Business");
                    Router.startActivity(BusinessLoginActivity.this,"zjsmk://businessinquiries?account="+login_username);
                    finish();
            } else {
                ToastUtil.showShortToast(BusinessLoginActivity.this, result[1].toString());
            }
        }
    }

    @OnClick(R.id.login_business_bt_login)
    public void onViewClicked() {
        // "-1" is sent for id and token when no User is stored or its JSON lacks these keys.
        String userid = "-1";
        String usertoken ="-1";
        String pwd;
         login_username = loginEtUsername.getText().toString();
        pwd = loginEtPassword.getText().toString();

        // Only exactly empty text counts as empty, so input made of spaces passes. An empty field
        // turns its hint red instead of sending a request.
        if (login_username.equals("")) {
        loginEtUsername.setHintTextColor(Color.RED);

        } else if (pwd.equals("")) {
            loginEtPassword.setHintTextColor(Color.RED);
        } else {
            //查询用户缓存
            User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
            try {
                JSONObject userjson = new JSONObject(user.userInfo);
                userid = userjson.getString("id");
                usertoken = userjson.getString("token");
            }catch (Exception e){
                e.printStackTrace();
            }
            // The app user's credentials travel alongside the merchant account and password in one
            // form.
            HashMap<String, String> params = new HashMap<>();
            params.put("token",usertoken);
            params.put("user_id", userid);
            params.put("account", login_username);
            params.put("password", pwd);
            new BusinessLoginTask().execute(params);
        }
    }
}
