/*
 * Pays a tour application fee by card. On creation it loads the stored user, fetches the default
 * card, and asks the server for the payment limits and the password-free flag, reading the amount
 * from the stored tour record. The pay button compares that amount with the limits and chooses a
 * path: pay at once, open the password keypad, or first require a six-digit SMS code. When the
 * keypad posts its password event over EventBus, onMessageEvent sends the payment. PayByCardTask
 * then opens the success page or resets the keypad. Card and payment requests carry the user id
 * and token taken from the stored user's JSON.
 */
package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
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
import com.brirozo.zjsmk.data.models.TourInfo;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 使用市民卡支付旅游费用
 */
@RouterActivity("smk_pay")
public class PayTourByCardActivity extends BaseActivity {

    @BindView(R.id.smk_pay_toolbar)
    Toolbar smkPayToolbar;
    @BindView(R.id.tv_pay_custom_name)
    TextView tvPayCustomName;
    @BindView(R.id.tv_pay_card_number)
    TextView tvPayCardNumber;
    @BindView(R.id.ll_pay_card)
    LinearLayout llPayCard;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_max_money)
    TextView tvMaxMoney;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.btn_pay_sure)
    Button btnPaySure;

    /**
     * Router.inject in onCreate fills these three from the route's parameters, and
     * runPayByCardTask passes all three unchanged into the payment request.
     */
    @RouterField("type")
    String type;
    @RouterField("card_id")
    String card_id;
    @RouterField("apply_id")
    String apply_id;


    /**
     * Created in onCreate. Its psw field is read when the password event arrives, and
     * PayByCardTask dismisses it or clears it after the reply.
     */
    private KeyboardDialog keyboardDialog;
    private User user;

    /**
     * Set by JudgeFreeToPayTask. Until its reply arrives, freeOpen is false, both limits are 0 and
     * pay_money is null, so the pay button does nothing.
     */
    private boolean freeOpen;
    /**
     * When freeOpen is set, an amount at or below this value is paid with no password and no code.
     */
    private double freeMiniMoney;
    /**
     * Above this amount the code row is shown and a six-digit SMS code is required before the
     * keypad opens.
     */
    private double freeMaxMoney;
    /**
     * Text taken from the code box on the last pay press. It is sent as the code only when the
     * amount exceeds freeMaxMoney.
     */
    private String code;
    /**
     * Id of the card to charge. It is set by the default-card or card-detail reply and by the card
     * picker's result.
     */
    private String pay_card_id;
    /**
     * Amount as text, read from apply_money in the stored tour record inside
     * JudgeFreeToPayTask.onPostExecute.
     */
    private String pay_money;

    /**
     * Receives string events on the main thread, and only the keypad's password-sent event starts
     * a payment. The typed code is sent only when the amount is above freeMaxMoney; otherwise the
     * literal "-1" goes as the code. For example, with a max of 200, an amount of 150 sends code
     * "-1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_CARD_PAY_SEND_PASSWORD)) {
            if (Double.parseDouble(pay_money) > freeMaxMoney) {
                runPayByCardTask(apply_id, keyboardDialog.psw, code);
            } else {
                runPayByCardTask(apply_id, keyboardDialog.psw, "-1");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_tour_by_card);
        ButterKnife.bind(this);
        Router.inject(this);
        // Paired with the unregister call in onDestroy, so the password event reaches
        // onMessageEvent only while this screen exists.
        EventBus.getDefault().register(this);
        setStatusBarMode(false, smkPayToolbar, R.color.colorWhite);

        keyboardDialog = new KeyboardDialog(this, 2);

        // Loads the saved User under the key "User". Its userInfo JSON supplies the id, token and
        // phone used by the requests below.
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");

        // Without a card id, the server's default card for the user is requested; with one, that
        // card's details are requested instead.
        if (pay_card_id == null) {
            HashMap<String, String> params = new HashMap<>();
            try {
                JSONObject userObj = new JSONObject(user.userInfo);
                params.put("user_id", userObj.getString("id"));
                params.put("token", userObj.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new DefaultCardTask().execute(params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            try {
                JSONObject userObj = new JSONObject(user.userInfo);
                params.put("user_id", userObj.getString("id"));
                params.put("token", userObj.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("id", pay_card_id);
            new GetCardInfoTask().execute(params);
        }

        // Runs alongside the card request. Its reply sets the limits and the amount the pay button
        // depends on.
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject userObj = new JSONObject(user.userInfo);
            params.put("user_id", userObj.getString("id"));
            params.put("token", userObj.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new JudgeFreeToPayTask().execute(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the card picker in callback mode. The chosen card comes back through onActivityResult.
     */
    @OnClick(R.id.ll_pay_card)
    public void onLlPayCardClicked() {
        Intent intent = new Intent(this, SelectCardActivity.class);
        intent.putExtra("callback", true);
        startActivityForResult(intent, 1);
    }

    /**
     * Any result that carries data, whatever its request or result code, replaces pay_card_id with
     * the returned "id" extra. GetCardInfoTask then refreshes the shown card name and number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Objects.requireNonNull throws NullPointerException if the returned intent has no
            // extras.
            pay_card_id = Objects.requireNonNull(data.getExtras()).getString("id");
            HashMap<String, String> params = new HashMap<>();
            try {
                JSONObject userObj = new JSONObject(user.userInfo);
                params.put("user_id", userObj.getString("id"));
                params.put("token", userObj.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("id", pay_card_id);
            new GetCardInfoTask().execute(params);
        }
    }

    /**
     * Requests an SMS code for the phone stored in the user JSON, using type 3, and starts the
     * button countdown at the same moment as the request.
     */
    @OnClick(R.id.btn_get_code)
    public void onBtnGetCodeClicked() {

        String user_phone = "";
        try {
            JSONObject userObj = new JSONObject(user.userInfo);
            user_phone = userObj.getString("phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The phone is empty when the JSON has no phone field, since the error leaves the initial
        // empty string. In that case a toast is shown and nothing is sent.
        if (!user_phone.isEmpty()) {
            HashMap<String, String> task_get_code = new HashMap<>();
            task_get_code.put("phone", user_phone);
            task_get_code.put("type", 3 + "");
            new GetCodeTask().execute(task_get_code);
            buttonTimer.start();
        } else {
            ToastUtil.showShortToast(PayTourByCardActivity.this, "您的账号未绑定手机号");
        }


    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. Each tick keeps the code button disabled and shows
     * the whole seconds left; for example, 59000 ms remaining shows 59. onFinish enables the
     * button again and restores its label.
     */
    CountDownTimer buttonTimer = new CountDownTimer(60000, 1000) {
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
     * Picks the payment path by comparing pay_money with the two limits. With freeOpen, minimum 50
     * and maximum 200: 30 pays at once with "-1" as both password and code, 120 opens the keypad,
     * and 300 needs a six-digit code before the keypad opens. Without freeOpen, amounts up to the
     * maximum open the keypad and larger amounts need the code first.
     */
    @OnClick(R.id.btn_pay_sure)
    public void onBtnPaySureClicked() {
        // Until JudgeFreeToPayTask has set the amount, a press does nothing.
        if (pay_money == null)
            return;
        // Read on every press, so onMessageEvent later sends the code as it stood when the keypad
        // was opened.
        code = etCode.getText().toString();
        if (freeOpen) {
            if (Double.parseDouble(pay_money) <= freeMiniMoney) {
                runPayByCardTask(apply_id, "-1", "-1");
            } else if (Double.parseDouble(pay_money) > freeMiniMoney && Double.parseDouble(pay_money) <= freeMaxMoney) {
                keyboardDialog.show();
            } else if (Double.parseDouble(pay_money) > freeMaxMoney) {
                // Only an entry of exactly six characters passes; its content is not checked here.
                if (code.isEmpty() || code.length() != 6) {
                    ToastUtil.showShortToast(this, "请输入正确的验证码");
                } else {
                    // Keeps the keypad from being shown a second time while it is already open.
                    if (keyboardDialog != null && !keyboardDialog.isShowing()) {
                        keyboardDialog.show();
                    }
                }
            }
        } else {
            if (Double.parseDouble(pay_money) <= freeMaxMoney) {
                keyboardDialog.show();
            } else {
                if (code.isEmpty() || code.length() != 6) {
                    ToastUtil.showShortToast(this, "请输入正确的验证码");
                } else {
                    if (keyboardDialog != null && !keyboardDialog.isShowing()) {
                        keyboardDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Builds the payment request from a freshly loaded stored user, the routed ids, the chosen
     * card, pay_money and the given password and code, then runs PayByCardTask. The apply_id
     * parameter shadows the field of the same name.
     */
    private void runPayByCardTask(String apply_id, String pwd, String code) {
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        HashMap<String, String> task_pay_by_card = new HashMap<>();
        try {
            JSONObject userObj = new JSONObject(user.userInfo);
            task_pay_by_card.put("user_id", userObj.getString("id"));
            task_pay_by_card.put("token", userObj.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        task_pay_by_card.put("card_id", card_id);
        task_pay_by_card.put("pay_card_id", pay_card_id);
        task_pay_by_card.put("type", type);
        task_pay_by_card.put("money", pay_money);
        task_pay_by_card.put("apply_id", apply_id);
        task_pay_by_card.put("pwd", pwd);
        task_pay_by_card.put("code", code);
        new PayByCardTask().execute(task_pay_by_card);
    }

    /**
     * Fetches the payment limits. On success it sets freeOpen when mm_flag equals "1", parses
     * min_money and max_money, and shows max_money as text. It then reads the amount from the
     * stored tour record.
     */
    private class JudgeFreeToPayTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result;
            try {
                // As read in onPostExecute, result[0] is the success flag, result[1] a message and
                // result[2] the payload. An exception is logged and null is returned.
                result = HttpUtil.postHttp(PayTourByCardActivity.this, UrlConfig.judgeFlagUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((Boolean) result[0]) {
                JSONObject data = (JSONObject) result[2];
                try {
                    freeOpen = data.getString("mm_flag").equals("1");
                    freeMiniMoney = Double.parseDouble(data.getString("min_money"));
                    freeMaxMoney = Double.parseDouble(data.getString("max_money"));
                    tvMaxMoney.setText(data.getString("max_money"));

                    // The amount comes from the locally stored "Tour" record, not from this reply.
                    // It is read only after the limits are parsed, so the code-row decision can
                    // use them.
                    TourInfo tourInfo = DataStorageFactory.getInstance(getApplicationContext(), 0).load(TourInfo.class, "Tour");
                    try {
                        JSONObject tourInfoData = new JSONObject(tourInfo.data);
                        pay_money = tourInfoData.getString("apply_money");
                        tvPayMoney.setText("￥" + TextFormatUtils.formatString(pay_money));
                        // The code row is shown only when the amount parses as a number greater
                        // than max_money. For example, with a max of 200, 250 shows the row and
                        // 200 hides it.
                        if (TextValidateUtil.isDouble(pay_money)) {
                            if (Double.parseDouble(pay_money) > freeMaxMoney) {
                                llCode.setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE hides the row but keeps its space in the layout.
                                llCode.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            llCode.setVisibility(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShortToast(PayTourByCardActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Sends the SMS code request and toasts the server message either way. On failure it also
     * re-enables the code button so the user can try again.
     */
    private class GetCodeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result;
            try {
                result = HttpUtil.postHttp(PayTourByCardActivity.this, UrlConfig.getCodeUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((Boolean) result[0]) {
                ToastUtil.showShortToast(PayTourByCardActivity.this, result[1].toString());
            } else {
                btnGetCode.setEnabled(true);
                btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_button));

                ToastUtil.showShortToast(PayTourByCardActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Loads one card's details and shows its number and name. A fixed label is used when
     * custom_name is missing or JSON null, and any parse failure only shows a toast.
     */
    private class GetCardInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result;
            try {
                result = HttpUtil.postHttp(PayTourByCardActivity.this, UrlConfig.carddetailUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((Boolean) result[0]) {
                try {
                    JSONObject data = (JSONObject) result[2];
                    pay_card_id = data.getString("id") == null ? "" : data.getString("id");
                    tvPayCardNumber.setText(data.getString("card_no") != null ? data.getString("card_no") : "");
                    tvPayCustomName.setText(data.isNull("custom_name") ? "未命名卡" : data.getString("custom_name"));
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayTourByCardActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(PayTourByCardActivity.this, result[1].toString());
            }
        }
    }

    /**
     * Loads the user's default card. A failed reply or a null payload opens the card list route
     * and closes this screen.
     */
    private class DefaultCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result;
            try {
                result = HttpUtil.postHttp(PayTourByCardActivity.this, UrlConfig.getdefaultcardUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((Boolean) result[0]) {
                try {
                    JSONObject data = (JSONObject) result[2];
                    if(data == null){
                        Router.startActivity(PayTourByCardActivity.this, "zjsmk://mycard");
                        finish();
                    }else {
                        pay_card_id = data.getString("id") == null ? "" : data.getString("id");
                        tvPayCardNumber.setText(data.getString("card_no") != null ? data.getString("card_no") : "");
                        tvPayCustomName.setText(data.isNull("custom_name") ? "未命名卡" : data.getString("custom_name"));
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayTourByCardActivity.this, "数据解析失败");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ToastUtil.cancelToast();
                            Router.startActivity(PayTourByCardActivity.this, "zjsmk://mycard");
                            finish();
                        }
                    }, 1000);
                }
            } else {
                Router.startActivity(PayTourByCardActivity.this, "zjsmk://mycard");
                finish();
            }
        }
    }

    /**
     * Sends the payment, with the loading indicator shown in onPreExecute and removed when the
     * reply arrives.
     */
    private class PayByCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result;
            try {
                result = HttpUtil.postHttp(PayTourByCardActivity.this, UrlConfig.tourPayBySMKUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            // On success the keypad is closed and the pay-status event is broadcast. The success
            // web page is then opened with result[2] as the order number, and this screen
            // finishes.
            if ((Boolean) result[0]) {
                if (keyboardDialog.isShowing()) {
                    keyboardDialog.dismiss();
                }
                EventBus.getDefault().post(EventConfig.EVENT_NATIVE_PAY_STATUS);
                String orderNumber = (String) result[2];
                // Each "&" is escaped as %26, so the whole success address stays one value of the
                // web route's url parameter.
                Router.startActivity(PayTourByCardActivity.this, "zjsmk://web?url=" + (UrlConfig.paySuccessUrl + "?order_number=" + orderNumber).replace("&", "%26"));
                finish();
            } else {
                // On failure result[2] holds an integer code. Code 955 closes the keypad; any
                // other failure only clears the entered digits so the password can be typed again.
                if ((Integer) result[2] == 955) {
                    if (keyboardDialog.isShowing()) {
                        keyboardDialog.dismiss();
                    }
                } else {
                    if (keyboardDialog.isShowing()) {
                        keyboardDialog.clearNum();
                    }
                }
                ToastUtil.showShortToast(PayTourByCardActivity.this, result[1].toString());
            }
        }
    }

}
