/*
 * Lets the user type a payment amount for a scanned shop code and submits it as an order. The
 * amount field is filtered by CashierInputFilter and watched by moneyTextWatcher, which enables
 * the confirm button only for a nonzero number and stores that number in order_money. A click
 * sends the user id, token, amount and shop_qrcode through InputPayTask, and on success opens the
 * returned url through the router. The screen closes when EVENT_OTHER_PAY_STATUS is posted on the
 * EventBus.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.brirozo.zjsmk.utils.CashierInputFilter;
import com.brirozo.zjsmk.utils.TextValidateUtil;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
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

/**
 * Registered with the router under the name "input"; Router.inject in onCreate fills shop_qrcode
 * from the values passed through the router.
 */
@RouterActivity("input")
public class InputMoneyActivity extends BaseActivity {

    @BindView(R.id.buy_toolbar)
    Toolbar buyToolbar;
    @BindView(R.id.tv_pay_history)
    TextView tvPayHistory;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_pay_money)
    EditText etPayMoney;
    @BindView(R.id.ll_pay_card)
    LinearLayout llPayCard;
    @BindView(R.id.btn_pay_sure)
    Button btnPaySure;

    /**
     * Loaded once in onCreate and reused by runCreateOrderTask, so later changes to the stored
     * user are not seen by this screen.
     */
    private User user;
    /**
     * Holds the last nonzero amount the watcher accepted, as trimmed text.
     */
    private String order_money;

    /**
     * Every String event arrives here on the main thread; only the pay-status event closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_OTHER_PAY_STATUS)) {
            finish();
        }
    }

    /**
     * 二维码传值接收
     */
    @RouterField("shop_qrcode")
    String shop_qrcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode_pay);
        ButterKnife.bind(this);
        Router.inject(this);
        EventBus.getDefault().register(this);
        setStatusBarMode(false, buyToolbar, R.color.colorWhite);

        // The card row and pay-history link are hidden, and the button starts disabled with the
        // gray shape until the watcher sees a valid amount.
        llPayCard.setVisibility(View.GONE);
        tvPayHistory.setVisibility(View.GONE);
        btnPaySure.setClickable(false);
        btnPaySure.setEnabled(false);
        btnPaySure.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn_conner));
        // The watcher below only sees text that has already passed this filter.
        etPayMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
        etPayMoney.addTextChangedListener(moneyTextWatcher);

        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
    }

    TextWatcher moneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // There are three outcomes, and each sets clickable, enabled and background together.
            // Blank text, text that TextValidateUtil.isDouble rejects, and a value within 0.000001
            // of zero (e.g. "0.00") all disable the button. Anything else (e.g. "12.5") enables it
            // and stores the trimmed text.
            if (s.toString().trim().length() > 0) {
                String num = s.toString();
                if (TextValidateUtil.isDouble(num) == true){
                    double d = Double.parseDouble(s.toString());
                    // The tolerance test treats tiny values such as 0.0000001 as zero as well, not
                    // just an exact 0.
                    boolean isZero = Math.abs(d - 0) < 0.000001;
                    if (isZero) {
                        btnPaySure.setClickable(false);
                        btnPaySure.setEnabled(false);
                        btnPaySure.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn_conner));
                    } else {
                        // order_money is not cleared when the button is disabled again, but a
                        // disabled button can't trigger the order.
                        order_money = s.toString().trim();
                        btnPaySure.setClickable(true);
                        btnPaySure.setEnabled(true);
                        btnPaySure.setBackground(getResources().getDrawable(R.drawable.shape_button));
                    }
                }else{
                    btnPaySure.setClickable(false);
                    btnPaySure.setEnabled(false);
                    btnPaySure.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn_conner));
                }
            } else {
                btnPaySure.setClickable(false);
                btnPaySure.setEnabled(false);
                btnPaySure.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn_conner));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.btn_pay_sure)
    public void onBtnPaySureClicked() {
        runCreateOrderTask();
    }

    /**
     * Builds the form from the stored user's id and token (skipped, with a printed trace, if the
     * info isn't valid JSON), the last accepted amount and the routed shop_qrcode.
     */
    private void runCreateOrderTask() {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject data = new JSONObject(user.userInfo);
            map.put("user_id", data.getString("id"));
            map.put("token", data.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("money", order_money);
        map.put("shop_qrcode", shop_qrcode);
        new InputPayTask().execute(map);
    }


    private class InputPayTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            // Paired with cancelLoading at the start of onPostExecute, so the indicator clears on
            // every outcome.
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... maps) {
            Object[] objs = null;
            try {
                // Forces the network with a cache time of 0; an exception leaves objs null, which
                // onPostExecute ignores after hiding the loading view.
                objs = HttpUtil.postHttp(InputMoneyActivity.this, UrlConfig.parkingOtherPayUrl, maps[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return objs;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if (result == null)
                return;
            if ((boolean) result[0]) {
                JSONObject json = (JSONObject) result[2];
                String url = null;
                try {
                    // A missing or JSON-null "url" leaves url null, so a success without a url
                    // does nothing and the screen stays open.
                    if (!json.isNull("url")) {
                        url = json.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (url != null && !TextUtils.isEmpty(url)) {
                    Router.startActivity(InputMoneyActivity.this, url);
                }
            } else {
                // On failure, result[1] carries the message shown in the toast.
                ToastUtil.showShortToast(InputMoneyActivity.this, result[1].toString());
            }
        }


    }
}
