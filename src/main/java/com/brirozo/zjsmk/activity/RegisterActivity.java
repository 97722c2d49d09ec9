/*
 * Runs the sign-up screen, where the user enters a phone number, a verification code and a
 * password. The code button posts the phone number on a background AsyncTask and starts a
 * 60-second countdown that locks the button. The register button checks the three fields and adds
 * any stored invite code and the device id. It then posts the form in a second AsyncTask behind a
 * reusable progress dialog. On success the server message is shown, and one second later the login
 * route opens with the phone number filled in and this screen finishes.
 */
package com.brirozo.zjsmk.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.InviteInfo;
import com.brirozo.zjsmk.utils.CountDownTimer;
import com.brirozo.zjsmk.utils.DeviceUtil;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Registers this activity with Router under the name "register", so other screens can open it by
 * route.
 */
@RouterActivity("register")
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.register_bt_yzm)
    Button bt_yzm;

    @BindView(R.id.register_et_cellphone)
    EditText et_cellphone;

    @BindView(R.id.register_et_authcode)
    EditText et_authcode;

    @BindView(R.id.register_et_password)
    EditText et_password;



    /**
     * Holds the most recent RegisterTask so the progress dialog's cancel button can stop it. Each
     * register tap replaces it.
     */
    RegisterTask task;
    /**
     * Built on the first registration attempt and reused on later attempts.
     */
    private SweetAlertDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Router.inject(this);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        setStatusBarMode(false, mToolbar, R.color.colorWhite);
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. Integer division gives whole seconds, so 45500 ms
     * left shows as 45. Every tick disables the button again, and onFinish restores it.
     */
    CountDownTimer timer = new CountDownTimer(1000*60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            bt_yzm.setEnabled(false);
            bt_yzm.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn_conner));
            bt_yzm.setText(millisUntilFinished/1000+"秒");
        }

        @Override
        public void onFinish() {
            bt_yzm.setEnabled(true);
            bt_yzm.setBackground(getResources().getDrawable(R.drawable.shape_button));
            bt_yzm.setText("获取验证码");
        }
    };

    @OnClick(R.id.register_bt_yzm)
    public void onYZM(){
        String phone = et_cellphone.getText().toString();
        // Only an empty string is rejected, so a number made of spaces is still sent. The timer
        // starts as soon as the request is queued, before any reply arrives.
        if(!phone.equals("")){
            HashMap<String, String> param = new HashMap<>();
            param.put("phone", phone);
            param.put("type", "0");
            new GetCodeTask().execute(param);
            timer.start();
        }else {
            ToastUtil.showShortToast(RegisterActivity.this,"请输入您的手机号码...");
        }
    }

    @OnClick(R.id.register_bt_ok)
    public void onRegister(){
        String phone = et_cellphone.getText().toString();
        String authCode = et_authcode.getText().toString();
        String password = et_password.getText().toString();

        // Fields are checked in the order phone, code, password. Only the first empty one gets a
        // red hint before returning. The red hint is not reset afterwards.
        if(phone.equals("")){
            et_cellphone.setHintTextColor(Color.RED);
            return;
        }else if(authCode.equals("")){
            et_authcode.setHintTextColor(Color.RED);
            return;
        }else if(password.equals("")){
            et_password.setHintTextColor(Color.RED);
            return;
        }

        HashMap<String, String> registerParam;

        registerParam = new HashMap<>();
        registerParam.put("account", phone);
        registerParam.put("password", password);
        registerParam.put("code", authCode);

        // Reads the InviteInfo saved under the key "InviteInfo". If none is stored, a default
        // InviteInfo is used, and its register_code is sent as it stands.
        InviteInfo info = DataStorageFactory.getInstance(getApplicationContext(), 0).load(InviteInfo.class, "InviteInfo");
        if(info == null) info = new InviteInfo();
        registerParam.put("register_code", info.register_code);
        registerParam.put("invited_open_id", DeviceUtil.getUniqueId(this));
        task = new RegisterTask();
        task.execute(registerParam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick touches the button after the activity is destroyed.
        timer.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes this screen. Every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the registration form. The reply array is read as element 0 for a success flag and
     * element 1 for the message text.
     */
    private class RegisterTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute () {
            // Both branches set the bar color and title, so a reused dialog shows the same state
            // as a new one.
            if(progressDialog == null){
                progressDialog = new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // cancel(true) may interrupt the request. When cancelled,
                                // onCancelled runs instead of onPostExecute and closes the dialog.
                                if(task != null){
                                    task.cancel(true);
                                }
                            }
                        });
                progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                progressDialog.setTitleText("注册中");
            }else {
                progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                progressDialog.setTitleText("注册中");
            }
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate (Integer... params) {}

        @Override
        protected Object[] doInBackground (HashMap<String, String>... params) {
            try {
                // Any exception from the request is caught here and turned into a null result.
                return HttpUtil.postHttp(RegisterActivity.this, UrlConfig.registerUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        @Override
        protected void onPostExecute (Object[] result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if((boolean)result[0]){
                try {
                    ToastUtil.showShortToast(RegisterActivity.this, (String) result[1]);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.cancelToast();
                            //启动登录界面
                            String uri_login = "zjsmk://login?username=" + et_cellphone.getText().toString().trim();
                            Router.startActivity(RegisterActivity.this, uri_login);
                            finish();
                        }
                    }, 1000);



                } catch (Exception e){
                    ToastUtil.showShortToast(RegisterActivity.this,"数据解析失败");
                }
            }else {
                ToastUtil.showShortToast(RegisterActivity.this,result[1].toString());
            }
        }

        @Override
        protected void onCancelled () {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }



    /**
     * Requests a verification code without a dialog. Its job on failure is to undo the countdown
     * started in onYZM.
     */
    private class GetCodeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onProgressUpdate (Integer... params) {}

        @Override
        protected Object[] doInBackground (HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(RegisterActivity.this, UrlConfig.getCodeUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        @Override
        protected void onPostExecute (Object[] result) {
            // On failure the countdown is cancelled, and onFinish is called by hand because cancel
            // does not trigger it. The server message is shown whether the request succeeded or
            // failed.
            if(!(boolean)result[0]){
                timer.cancel();
                timer.onFinish();
                bt_yzm.setBackground(getResources().getDrawable(R.drawable.shape_button));
            }
            ToastUtil.showShortToast(RegisterActivity.this,result[1].toString());
        }

        @Override
        protected void onCancelled () {

        }
    }
}
