/*
 * Runs a screen that pays a merchant from a chosen card. On creation it loads the card to charge:
 * the one given by the route id, or else the user's default card. It also fetches the
 * password-free flag and its lower and upper amount limits. While the amount is typed, it shows or
 * hides the SMS code row. The confirm button then pays at once, opens the password keyboard, or
 * first asks for a six-digit code. When the send-password event arrives, the password is read from
 * the keyboard dialog and the payment request goes out. Card id, amount, code and limits are
 * activity fields shared by the listeners and async tasks, so a payment uses whatever values the
 * last finished task left there.
 */
package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.CashierInputFilter;
import com.brirozo.zjsmk.utils.CountDownTimer;
import com.brirozo.zjsmk.utils.TextValidateUtil;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.KeyboardDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

@RouterActivity("qrPay")
public class ScanQRCodePayActivity extends BaseActivity {

    @BindView(R.id.tv_pay_custom_name)
    TextView tvPayCustomName;
    @BindView(R.id.tv_pay_card_number)
    TextView tvPayCardNumber;
    @BindView(R.id.ll_pay_card)
    LinearLayout llPayCard;
    @BindView(R.id.et_pay_money)
    EditText etPayMoney;
    @BindView(R.id.btn_pay_sure)
    Button btnPaySure;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_max_money)
    TextView tvMaxMoney;
    @BindView(R.id.tv_pay_history)
    TextView tvPayHistory;
    @BindView(R.id.buy_toolbar)
    Toolbar buyToolbar;

    /**
     * Password keyboard. It is shown by the confirm button and by the code watcher, and its psw
     * field is read when the send-password event arrives.
     */
    private KeyboardDialog keyboardDialog;

    //获取cardid,shop_qrcode
    @RouterField("id")
    String id = null;
    /**
     * Merchant code taken from the route. runPayTask adds it to the form only when it is non-null.
     */
    @RouterField("shop_qrcode")
    String shop_qrcode;

    /**
     * Card JSON left by whichever card task finished last.
     */
    private JSONObject cardInfo;
    /**
     * Amount text, refreshed from the money field by the confirm button and by codeTextWatcher,
     * and parsed again when the password event arrives.
     */
    private String money;
    /**
     * Upper limit from JudgeFreeToPayTask; amounts above it need an SMS code. It stays 0.0 until
     * that task succeeds, so until then every positive amount counts as above it.
     */
    private double freeMaxMoney;
    /**
     * Lower limit; with freeOpen set, amounts at or below it are paid with "-1" as the password.
     */
    private double freeMiniMoney;
    /**
     * True only when the server's mm_flag is "1"; false until JudgeFreeToPayTask succeeds.
     */
    private boolean freeOpen;
    /**
     * Last six-character code captured by codeTextWatcher. It is sent with a payment only when the
     * amount is above freeMaxMoney.
     */
    private String code;
    private User user;

    /**
     * Receives string events on the main thread. On the password event it pays the stored amount,
     * and attaches the SMS code only above freeMaxMoney. For example, with a limit of 200, "250"
     * sends the code and "150" sends "-1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if (msg.equals(EventConfig.EVENT_SCAN_PAY_SEND_PASSWORD)) {
            if (Double.parseDouble(money) > freeMaxMoney) {
                //超过免密最大金额，带上短信验证码
                runPayTask(money, keyboardDialog.psw, shop_qrcode, code);
            } else {
                runPayTask(money, keyboardDialog.psw, shop_qrcode, "-1");
            }
        }

        // The status event closes the screen. This includes the event this screen posts itself
        // after a successful payment.
        if (msg.equals(EventConfig.EVENT_NATIVE_PAY_STATUS)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come first because every later line touches views. Router.inject must run
        // before the id check below, and the EventBus registration stays active until onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode_pay);
        ButterKnife.bind(this);
        Router.inject(this);
        EventBus.getDefault().register(this);

        setStatusBarMode(false, buyToolbar, R.color.colorWhite);
        keyboardDialog = new KeyboardDialog(this, 1);
        etPayMoney.addTextChangedListener(moneyTextWatcher);
        etPayMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
        etCode.addTextChangedListener(codeTextWatcher);

        // Loads the stored user under key "User". Its userInfo JSON supplies id, token and phone
        // for every request below.
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        //获取用户信息
        //如果有id，则获取选择的卡信息
        if (id == null) {
            // No card id came with the route, so ask for the user's default card. A JSON error
            // only leaves user_id and token out of the map, and the request is still sent.
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                map.put("user_id", jsonObject.getString("id"));
                map.put("token", jsonObject.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new DefaultCardTask().execute(map);
        } else {

            // A card id came with the route, so fetch that card's details by sending its id along
            // with the credentials.
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                map.put("user_id", jsonObject.getString("id"));
                map.put("token", jsonObject.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("id", id);

            new GetCardInfoTask().execute(map);
        }

        //判断是否免密
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            map.put("user_id", jsonObject.getString("id"));
            map.put("token", jsonObject.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fetches the password-free flag and limits. Until this completes, freeOpen is false and
        // both limits are 0.
        new JudgeFreeToPayTask().execute(map);
    }

    @OnClick(R.id.btn_get_code)
    public void onViewClicked() {
        //获取电话号码
        String phone = "";
        // Requests an SMS code for the bound phone with type "3". The 60-second countdown starts
        // at once, before the request result is known. If userInfo has no phone, phone stays empty
        // and only a toast is shown.
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            phone = jsonObject.getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!phone.isEmpty()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("type", "3");

            new GetCodeTask().execute(map);
            timer.start();
        } else {
            ToastUtil.showShortToast(this, "您的账号未绑定手机号");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the EventBus subscription taken in onCreate.
        EventBus.getDefault().unregister(this);
    }

    // 选择支付卡
    @OnClick(R.id.ll_pay_card)
    public void onLlPayCardClicked() {
        // Opens the card picker with the callback flag. Request code 1 is not checked on return;
        // any result that carries data is handled.
        Intent intent = new Intent(this, SelectCardActivity.class);
        intent.putExtra("callback", true);
        startActivityForResult(intent, 1);
    }

    // 选卡返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a returned Intent triggers a reload, so a picker closed without data keeps the
        // current card. The picked id replaces the field, and GetCardInfoTask then refreshes the
        // card views and id.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
            id = bundle.getString("id");
            //重新获取信息
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                map.put("user_id", jsonObject.getString("id"));
                map.put("token", jsonObject.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("id", id);

            new GetCardInfoTask().execute(map);
        }
    }

    // 验证码输入
    TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The amount is captured here as well because the password event reads money, and the
            // keyboard can open from this watcher without the confirm button being pressed.
            money = etPayMoney.getText().toString().trim();

            //当输入6位验证码后激活前往支付
            if (s.length() == 6) {
                // At exactly six characters the code is stored and the keyboard is dismissed and
                // shown again. Typing the sixth digit therefore leads straight to password entry.
                code = s.toString().trim();

                //输完验证码后自动弹出键盘
                if (keyboardDialog != null) {
                    if (keyboardDialog.isShowing()) {
                        keyboardDialog.dismiss();
                    }
                    keyboardDialog.show();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // 金额输入
    TextWatcher moneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Shows the code row only for a parseable amount above freeMaxMoney; empty or
            // non-numeric text hides it. INVISIBLE keeps the row's layout space. For example, with
            // a limit of 200, "200" hides the row and "200.01" shows it. The row is not
            // re-evaluated when the limits arrive later.
            if (s.toString().trim().length() > 0) {
                String str = s.toString();

                if (TextValidateUtil.isDouble(str)) {
                    if (Double.parseDouble(str) > freeMaxMoney) {
                        llCode.setVisibility(View.VISIBLE);
                    } else {
                        llCode.setVisibility(View.INVISIBLE);
                    }

                } else {
                    llCode.setVisibility(View.INVISIBLE);
                }


            } else {
                llCode.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //按钮按了，先判断是否输入金额，之后再判断验证码六位与输入密码六位
    @OnClick(R.id.btn_pay_sure)
    public void onBtnPaySureClicked() {
        // Picks a path from the amount and the password-free settings. An empty amount, or one
        // within 1e-6 of zero, is rejected with a toast.
        money = etPayMoney.getText().toString().trim();

        if (freeOpen == true) {

            // With freeOpen set there are three tiers. Up to freeMiniMoney the payment goes out at
            // once with no password or code. Up to freeMaxMoney the keyboard opens. Above
            // freeMaxMoney a six-character code must be typed first. For example, with min 50 and
            // max 200: 30 pays, 120 asks for the password, and 250 asks for the code and then the
            // password.
            if (money.isEmpty() || Math.abs(Double.parseDouble(money) - 0) < 1e-6) {
                ToastUtil.showShortToast(this, "请输入正确金额");
            }else{
                if (Double.parseDouble(money) <= freeMiniMoney) {
                    runPayTask(money, "-1", shop_qrcode, "-1");
                } else if (Double.parseDouble(money) > freeMiniMoney && Double.parseDouble(money) <= freeMaxMoney) {
                    keyboardDialog.show();
                } else if (Double.parseDouble(money) > freeMaxMoney){
                    // The payment later uses the code captured by codeTextWatcher, not this
                    // field's text directly.
                    if (etCode.getText().toString().isEmpty() || etCode.getText().toString().length() != 6) {
                        ToastUtil.showShortToast(this, "请输入正确的验证码");
                    } else {
                        if (keyboardDialog != null) {
                            if (!keyboardDialog.isShowing()) {
                                keyboardDialog.show();
                            }
                        }
                    }
                }
            }


        } else {
            if (money.isEmpty() || Math.abs(Double.parseDouble(money) - 0) < 1e-6) {
                ToastUtil.showShortToast(this, "请输入正确金额");
            }else{
                // Without password-free payment there is no no-password tier, so every amount up
                // to the limit needs the password.
                if (Double.parseDouble(money) <= freeMaxMoney) {
                    keyboardDialog.show();
                } else if (Double.parseDouble(money) > freeMaxMoney){
                    if (etCode.getText().toString().isEmpty() ||
                            etCode.getText().toString().length() != 6) {
                        ToastUtil.showShortToast(this, "请输入正确的验证码");
                    } else {
                        if (keyboardDialog != null) {
                            if (!keyboardDialog.isShowing()) {
                                keyboardDialog.show();
                            }
                        }
                    }
                }
            }

        }
    }

    //支付动作
    private void runPayTask(String money, String pwd,
                            String shop_qrcode, String code) {
        // Builds the payment form from the credentials, amount, password or "-1", code or "-1",
        // and the current card id. The card id is whatever the card tasks last set.
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            map.put("user_id", jsonObject.getString("id"));
            map.put("token", jsonObject.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("money", money);
        map.put("pwd", pwd);
        map.put("code", code);
        map.put("card_id", id);
        if (shop_qrcode != null) {
            map.put("shop_qrcode", shop_qrcode);
        }

        new ScanQRCodePayTask().execute(map);
    }


    //获取卡信息
    private class GetCardInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        /**
         * Posts to the card-detail URL with "TYPE_FORCE_NETWORK"; any exception yields null.
         */
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ScanQRCodePayActivity.this, UrlConfig.carddetailUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The result is read as a success flag, a message and data. On success the data is the
            // card JSON; on failure the message is toasted.
            if (((Boolean) result[0])) {
                try {

                    cardInfo = (JSONObject) result[2];

                    // The server's id replaces the field, so later payments charge the card that
                    // was returned. Any JSON error is caught and only a toast is shown.
                    id = (cardInfo.getString("id") == null ? "" : cardInfo.getString("id"));
                    tvPayCardNumber.setText(
                            cardInfo.getString("card_no") != null ? cardInfo.getString("card_no") : "");
                    tvPayCustomName.setText(cardInfo.isNull("custom_name") ? "未命名卡" : cardInfo.getString("custom_name"));

                } catch (Exception e) {
                    ToastUtil.showShortToast(ScanQRCodePayActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(ScanQRCodePayActivity.this, result[1].toString());
            }
        }
    }

    //获取默认卡信息
    private class DefaultCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ScanQRCodePayActivity.this, UrlConfig.getdefaultcardUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // A failed request, or success with null data, means there is no card to use. The
            // screen then routes to the card page and closes.
            if (((Boolean) result[0])) {
                try {

                    JSONObject jsonObject = (JSONObject) result[2];

                    if (jsonObject != null) {
                        cardInfo = jsonObject;
                        id = (cardInfo.getString("id") == null ? "" : cardInfo.getString("id"));
                        tvPayCardNumber.setText(
                                cardInfo.getString("card_no") != null ? cardInfo.getString("card_no") : "");
                        tvPayCustomName.setText(cardInfo.isNull("custom_name") ? "未命名卡" : cardInfo.getString("custom_name"));
                    } else {
                        //没有绑定卡，直接转向绑定卡
                        Router.startActivity(ScanQRCodePayActivity.this, "zjsmk://mycard");
                        finish();
                    }

                } catch (Exception e) {
                    ToastUtil.showShortToast(ScanQRCodePayActivity.this, "数据解析失败");
                    // After a parsing error, the toast stays up for one second, is cancelled, and
                    // then the same redirect and finish run.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.cancelToast();
                            Router.startActivity(ScanQRCodePayActivity.this, "zjsmk://mycard");
                            finish();
                        }
                    }, 1000);

                }
            } else {
                //没有绑定卡，直接转向绑定卡
                Router.startActivity(ScanQRCodePayActivity.this, "zjsmk://mycard");
                finish();
            }
        }
    }

    //免密判断
    private class JudgeFreeToPayTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ScanQRCodePayActivity.this, UrlConfig.judgeFlagUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Sets the flag and both limits from string fields; for example, "200.00" gives 200.0.
            // tvMaxMoney shows max_money exactly as received. A JSON error keeps the earlier
            // values.
            if (((Boolean) result[0])) {
                JSONObject jsonObject = (JSONObject) result[2];
                try {
                    freeOpen = jsonObject.getString("mm_flag").equals("1") ? true : false;
                    freeMiniMoney = Double.parseDouble(jsonObject.getString("min_money"));
                    freeMaxMoney = Double.parseDouble(jsonObject.getString("max_money"));

                    tvMaxMoney.setText(jsonObject.getString("max_money"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShortToast(ScanQRCodePayActivity.this, result[1].toString());
            }
        }
    }

    //获取短信验证码
    private class GetCodeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ScanQRCodePayActivity.this, UrlConfig.getCodeUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Object[] result) {

            // On success only the server message is shown, and the countdown keeps the button
            // disabled. On failure the button is re-enabled and restyled before the message is
            // shown.
            if (((Boolean) result[0])) {
                ToastUtil.showShortToast(ScanQRCodePayActivity.this, result[1].toString());
            } else {
                btnGetCode.setEnabled(true);
                btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_button));
                ToastUtil.showShortToast(ScanQRCodePayActivity.this, result[1].toString());
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    //计时器
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Called with the remaining milliseconds. Integer division gives whole seconds, so
            // 42500 ms shows 42.
            btnGetCode.setEnabled(false);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_button));
            btnGetCode.setTextSize(12);
            btnGetCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {

            // Restores the button so another code can be requested.
            btnGetCode.setEnabled(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_button));
            btnGetCode.setText("获取验证码");
        }
    };

    //支付，成功后跳转支付成功页面
    private class ScanQRCodePayTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            // The loading indicator shown here is removed first in onPostExecute.
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ScanQRCodePayActivity.this, UrlConfig.payUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();

            if (((Boolean) result[0])) {
                // On success the amount is cleared and the keyboard closed. Then the status event
                // is posted, which finishes this activity through onMessageEvent, and the result
                // page opens with the order number from result[2].
                etPayMoney.setText("");


                if (keyboardDialog.isShowing()) {
                    keyboardDialog.dismiss();
                }

                EventBus.getDefault().post(EventConfig.EVENT_NATIVE_PAY_STATUS);
                //跳转支付成功页面
                String order_number = (String) result[2];
                // Replacing "&" with %26 keeps the inner URL inside the route's url parameter
                // instead of splitting the outer query.
                Router.startActivity(ScanQRCodePayActivity.this, "zjsmk://web?url=" +
                        (UrlConfig.paySuccessUrl + "?order_number=" + order_number).replace("&", "%26"));
            } else {
                // On failure result[2] is an integer code. A code of 955 closes the keyboard; any
                // other code keeps it open and clears the typed digits for a retry. A code of 901
                // also offers a recharge dialog for the current card id. Every failure ends with
                // the server message as a toast.
                int code = (int) result[2];
                if (code == 955) {
                    //隐藏dialog
                    if (keyboardDialog.isShowing()) {
                        keyboardDialog.dismiss();
                    }
                } else {
                    //清空密码即可
                    if (keyboardDialog.isShowing()) {
                        keyboardDialog.clearNum();
                    }
                }
                if (code == 901) {   //余额不足，提示充值
                    new SweetAlertDialog(ScanQRCodePayActivity.this, SweetAlertDialog.NORMAL_TYPE).setTitleText("支付提示")
                            .setContentText("卡余额不足，是否充值？").setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    Router.startActivity(ScanQRCodePayActivity.this, "zjsmk://recharge?id=" + id);
                                }
                            }).show();
                }

                ToastUtil.showShortToast(ScanQRCodePayActivity.this, result[1].toString());
            }
        }
    }
}
