/*
 * Lets a user pay a monthly amount from a stored card, with the amount, an optional card id and an
 * end time injected as router fields. On creation it loads the saved User and starts two
 * background requests: one fills in the card (the default card when no id was given, otherwise
 * that card's details), and one fetches the password-free settings whose thresholds decide how a
 * payment must be confirmed. The pay button compares the amount with those thresholds and pays at
 * once, opens the password keyboard, or first demands a six-character SMS code. The password comes
 * back as an EventBus string event, which sends the pay request. On success the activity posts a
 * status event that it also receives, so it finishes itself while opening a web result page.
 */
package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.CountDownTimer;
import com.brirozo.zjsmk.utils.TextFormatUtils;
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

@RouterActivity("pay_monthly")
public class PayMonthlyByCardActivity extends BaseActivity {

    @BindView(R.id.tv_pay_custom_name)
    TextView tvPayCustomName;
    @BindView(R.id.tv_pay_card_number)
    TextView tvPayCardNumber;
    @BindView(R.id.ll_pay_card)
    LinearLayout llPayCard;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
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
     * Filled by Router.inject from the "money" extra and parsed with Double.parseDouble by the
     * event handler and the pay button, so it has to hold a numeric string by then.
     */
    @RouterField("money")
    String order_money;
    /**
     * Null after injection means no card was chosen, which sends onCreate down the default-card
     * path; it is overwritten by a card picked in onActivityResult and by the id in each card
     * response.
     */
    @RouterField("card_id")
    String card_id;
    /**
     * Not read here except to be sent as-is with the pay request.
     */
    @RouterField("endTime")
    String endTime;

    private User user;
    private KeyboardDialog keyboardDialog;
    private JSONObject cardInfo;
    /**
     * These three are set only by JudgeFreeToPayTask. Until it returns they stay false and 0.0, so
     * any positive amount, such as 10 > 0.0, counts as above the maximum and takes the SMS-code
     * path.
     */
    private boolean freeOpen;
    private double freeMiniMoney;
    private double freeMaxMoney;
    /**
     * Set by codeTextWatcher once the code field reaches six characters. It is sent only when the
     * amount exceeds freeMaxMoney.
     */
    private String code;

    /**
     * Runs on the main thread. The password event picks its code argument the same way the pay
     * button does. The status event is also posted by PayMonthlyBySMKTask, so a successful payment
     * closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        if (msg.equals(EventConfig.EVENT_CARD_PAY_MONTHLY_SEND_PASSWORD)) {
            if (Double.parseDouble(order_money) > freeMaxMoney) {
                runPayTask(order_money, keyboardDialog.psw, code);
            } else {
                runPayTask(order_money, keyboardDialog.psw, "-1");
            }
        }
        if (msg.equals(EventConfig.EVENT_NATIVE_PAY_STATUS)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_monthly_by_card);
        ButterKnife.bind(this);
        Router.inject(this);
        EventBus.getDefault().register(this);
        setStatusBarMode(false, buyToolbar, R.color.colorWhite);

        keyboardDialog = new KeyboardDialog(this, 3);
        tvPayMoney.setText(TextFormatUtils.formatString(order_money));
        etCode.addTextChangedListener(codeTextWatcher);

        // userInfo is a JSON string. Its id and token go with every request, and its phone is used
        // when a code is requested.
        user = DataStorageFactory.getInstance(this.getApplicationContext(), 0).load(User.class, "User");

        // Both branches send id and token; only the card-detail request adds the card "id". Either
        // task fills the card labels when its response arrives.
        if (card_id == null) {
            HashMap<String, String> params = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                params.put("user_id", jsonObject.getString("id"));
                params.put("token", jsonObject.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new DefaultCardTask().execute(params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                params.put("user_id", jsonObject.getString("id"));
                params.put("token", jsonObject.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("id", card_id);
            new GetCardInfoTask().execute(params);
        }

        // Runs alongside the card request with no fixed completion order, so the thresholds may
        // still be at their defaults when the pay button is first pressed.
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            params.put("user_id", jsonObject.getString("id"));
            params.put("token", jsonObject.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new JudgeFreeToPayTask().execute(params);
    }

    /**
     * Counts down 60 s in 1 s ticks. The button stays disabled and shows the whole seconds left,
     * so 45000 ms shows 45, and it is enabled again at the end.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setEnabled(false);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_button));
            btnGetCode.setTextSize(12);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            btnGetCode.setEnabled(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_button));
            btnGetCode.setText("获取验证码");
        }
    };

    /**
     * A missing phone key leaves customerPhone empty, which shows a toast instead of sending a
     * request. Otherwise type "3" goes with the phone, and the countdown starts at once without
     * waiting for the reply.
     */
    @OnClick(R.id.btn_get_code)
    public void onViewClicked() {
        String customerPhone = "";
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            customerPhone = jsonObject.getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!customerPhone.isEmpty()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", customerPhone);
            params.put("type", "3");
            new GetCodeTask().execute(params);
            timer.start();
        } else {
            ToastUtil.showShortToast(PayMonthlyByCardActivity.this, "您的账号未绑定手机号");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ll_pay_card)
    public void onLlPayCardClicked() {
        Intent intent = new Intent(this, SelectCardActivity.class);
        intent.putExtra("callback", true);
        // The "callback" extra is set to true. The reply comes back through onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked: any non-null result counts as a card choice.
        // Its "id" extra replaces card_id and reloads the card details.
        if (data != null) {
            card_id = data.getExtras().getString("id");
            HashMap<String, String> params = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                params.put("user_id", jsonObject.getString("id"));
                params.put("token", jsonObject.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("id", card_id);
            new GetCardInfoTask().execute(params);
        }
    }

    /**
     * When freeOpen is true: amount ≤ freeMiniMoney pays at once with "-1" for both password and
     * code; an amount up to freeMaxMoney opens the keyboard; above that, a six-character code
     * comes first. With min 50 and max 200, 30 pays directly, 120 asks for a password and 300
     * needs a code. When freeOpen is false, freeMiniMoney is ignored.
     */
    @OnClick(R.id.btn_pay_sure)
    public void onBtnPaySureClicked() {
        if (freeOpen) {
            if (Double.parseDouble(order_money) <= freeMiniMoney) {
                runPayTask(order_money, "-1", "-1");
            } else if (Double.parseDouble(order_money) > freeMiniMoney && Double.parseDouble(order_money) <= freeMaxMoney) {
                keyboardDialog.show();
            } else if (Double.parseDouble(order_money) > freeMaxMoney) {
                // Only a code of exactly six characters passes. The keyboard is shown only if it
                // is not already visible, because the watcher may have opened it already.
                if (etCode.getText().toString().isEmpty() || etCode.getText().toString().length() != 6) {
                    ToastUtil.showShortToast(this, "请输入正确的验证码");
                } else {
                    if (keyboardDialog != null && !keyboardDialog.isShowing()) {
                        keyboardDialog.show();
                    }
                }
            }
        } else {
            if (Double.parseDouble(order_money) <= freeMaxMoney) {
                keyboardDialog.show();
            } else if (Double.parseDouble(order_money) > freeMaxMoney) {
                if (!etCode.getText().toString().isEmpty() && etCode.getText().toString().length() == 6) {
                    if (keyboardDialog != null && !keyboardDialog.isShowing()) {
                        keyboardDialog.show();
                    }
                } else {
                    ToastUtil.showShortToast(this, "请输入正确的验证码");
                }
            }
        }
    }

    /**
     * "-1" stands for a password or code the tier does not require. The amount goes through
     * TextFormatUtils.formatMoneyCent before sending, and card_id is whatever the last card
     * response or picker set.
     */
    private void runPayTask(String num, String psw, String code) {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            params.put("user_id", jsonObject.getString("id"));
            params.put("token", jsonObject.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("endTime", endTime);
        params.put("money", TextFormatUtils.formatMoneyCent(num));
        params.put("pwd", psw);
        params.put("code", code);
        params.put("card_id", card_id);
        new PayMonthlyBySMKTask().execute(params);
    }

    TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each time the text reaches six characters, the trimmed code is stored and the
            // keyboard is dismissed and shown again to prompt for the password.
            if (s.length() == 6) {
                code = s.toString().trim();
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

    /**
     * As used here, the result array is [0] a success Boolean and [1] a message shown in a toast
     * either way. On failure the button is enabled again so the user can retry.
     */
    private class GetCodeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(PayMonthlyByCardActivity.this, UrlConfig.getCodeUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                ToastUtil.showShortToast(PayMonthlyByCardActivity.this, result[1].toString());
            } else {
                btnGetCode.setEnabled(true);
                btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_button));
                ToastUtil.showShortToast(PayMonthlyByCardActivity.this, result[1].toString());
            }
        }
    }

    private class JudgeFreeToPayTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(PayMonthlyByCardActivity.this, UrlConfig.judgeFlagUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                JSONObject jsonObject = (JSONObject) result[2];
                try {
                    // Password-free mode is on only when mm_flag is exactly "1". The raw max_money
                    // text is shown as the limit.
                    freeOpen = jsonObject.getString("mm_flag").equals("1");
                    freeMiniMoney = Double.parseDouble(jsonObject.getString("min_money"));
                    freeMaxMoney = Double.parseDouble(jsonObject.getString("max_money"));
                    tvMaxMoney.setText(jsonObject.getString("max_money"));
                    // The code row is visible only for a numeric amount above freeMaxMoney.
                    // INVISIBLE, unlike GONE, keeps its layout space.
                    if (TextValidateUtil.isDouble(order_money)) {
                        if (Double.parseDouble(order_money) > freeMaxMoney) {
                            llCode.setVisibility(View.VISIBLE);
                        } else {
                            llCode.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        llCode.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShortToast(PayMonthlyByCardActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Shows the card returned in result[2] and adopts its id as card_id. Any exception while
     * reading it, including a missing key, ends in the same parse-failure toast.
     */
    private class GetCardInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(PayMonthlyByCardActivity.this, UrlConfig.carddetailUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                try {
                    JSONObject jsonObject = (JSONObject) result[2];
                    cardInfo = jsonObject;
                    card_id = jsonObject.getString("id") == null ? "" : jsonObject.getString("id");
                    tvPayCardNumber.setText(jsonObject.getString("card_no") != null ? jsonObject.getString("card_no") : "");
                    // isNull covers both a missing key and an explicit JSON null, so either shows
                    // the fallback name instead of failing.
                    tvPayCustomName.setText(jsonObject.isNull("custom_name") ? "未命名卡" : jsonObject.getString("custom_name"));
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayMonthlyByCardActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(PayMonthlyByCardActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Without a usable default card, the screen routes to the mycard route and finishes. This
     * happens on a failed request or a null payload at once, and after a parse error only 1000 ms
     * later, so the toast can be seen before it is cancelled.
     */
    private class DefaultCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(PayMonthlyByCardActivity.this, UrlConfig.getdefaultcardUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                try {
                    JSONObject jsonObject = (JSONObject) result[2];
                    if(jsonObject == null){
                        Router.startActivity(PayMonthlyByCardActivity.this, "zjsmk://mycard");
                        finish();
                    } else {
                        cardInfo = jsonObject;
                        card_id = jsonObject.getString("id") == null ? "" : jsonObject.getString("id");
                        tvPayCardNumber.setText(jsonObject.getString("card_no") != null ? jsonObject.getString("card_no") : "");
                        tvPayCustomName.setText(jsonObject.isNull("custom_name") ? "未命名卡" : jsonObject.getString("custom_name"));
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayMonthlyByCardActivity.this, "数据解析失败");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.cancelToast();
                            Router.startActivity(PayMonthlyByCardActivity.this, "zjsmk://mycard");
                            finish();
                        }
                    }, 1000);
                }
            } else {
                Router.startActivity(PayMonthlyByCardActivity.this, "zjsmk://mycard");
                finish();
            }
        }
    }

    /**
     * The loading indicator covers the whole request; showLoading runs before it and cancelLoading
     * first thing after it.
     */
    private class PayMonthlyBySMKTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(PayMonthlyByCardActivity.this, UrlConfig.parkingTicketPayBySMKUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if ((boolean) result[0]) {
                if (keyboardDialog.isShowing()) keyboardDialog.dismiss();

                // Other subscribers get this too, and this activity's own handler finishes it once
                // the result page has been started.
                EventBus.getDefault().post(EventConfig.EVENT_NATIVE_PAY_STATUS);

                String order_number = (String) result[2];
                // The order number is appended as a query string, and every '&' in the built URL
                // becomes "%26" so the whole result URL stays inside the router's single url
                // parameter.
                Router.startActivity(PayMonthlyByCardActivity.this, "zjsmk://web?url=" + UrlConfig.paySuccessUrl.concat("?order_number=" + order_number).replace("&", "%26"));
            } else {
                // On failure result[2] is read as an int. Code 955 closes the keyboard, and any
                // other code only clears the entered digits so the password can be typed again.
                if ((int) result[2] == 955) {
                    if (keyboardDialog.isShowing()) keyboardDialog.dismiss();
                } else {
                    if (keyboardDialog.isShowing()) keyboardDialog.clearNum();
                }
                ToastUtil.showShortToast(PayMonthlyByCardActivity.this, result[1].toString());
            }
        }
    }
}
