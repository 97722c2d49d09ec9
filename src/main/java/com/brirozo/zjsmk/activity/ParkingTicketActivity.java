/*
 * Loads the user's parking tickets on create, shows the first one and builds one radio button per
 * renewal option. Getting a code sends the ticket's phone to the code service and starts the
 * resend countdown. Next sends the phone and the typed code to the verify service, and a verified
 * code opens the pay selection with the checked option's endTime and money. Every request carries
 * the stored user's id and token, and the screen stays registered with EventBus until onDestroy so
 * a finished payment can close it.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.CountDownTimer;
import com.brirozo.zjsmk.utils.TextFormatUtils;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * The user's monthly parking ticket (parkingTicketInfoUrl) and its renewal: a period, the SMS code
 * sent to the ticket's phone (parkingTicketCodeUrl) checked by parkingTicketVerifyUrl, then the pay
 * choice (select, page_type 5) with endTime, money (yuan), phone and code.
 */
@RouterActivity("monthly")
public class ParkingTicketActivity extends BaseActivity {

    @BindView(R.id.ticket_toolbar)
    Toolbar ticketToolbar;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rg_months)
    RadioGroup rgMonths;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    /**
     * Loaded once in onCreate; userParams reads the id and token from it for every request.
     */
    private User user;
    /**
     * The ticket shown, and its renewal options [{months, endTime, money}]; null until loaded.
     */
    private JSONObject ticket;
    private JSONArray options;
    /**
     * The code last sent for checking, kept so the pay link carries the same code that was
     * verified.
     */
    private String code;

    /**
     * A finished payment, by card or another channel, closes this screen as it does the parking
     * screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_NATIVE_PAY_STATUS) || event.equals(EventConfig.EVENT_OTHER_PAY_STATUS)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_ticket);
        ButterKnife.bind(this);
        Router.inject(this);
        EventBus.getDefault().register(this);
        setStatusBarMode(false, ticketToolbar, R.color.colorWhite);
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        // The info request starts straight away; until it succeeds, ticket stays null and both
        // buttons only show the not-found toast.
        new InfoTask().execute(userParams());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from touching the button after the screen is gone.
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a fresh map on each call so every request can add its own keys. If the user info is
     * bad JSON or lacks a key, the map holds only what was read before the failure.
     */
    private HashMap<String, String> userParams() {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject userInfo = new JSONObject(user.userInfo);
            params.put("user_id", userInfo.getString("id"));
            params.put("token", userInfo.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * A field initialiser, so the timer exists from construction and onDestroy can cancel it
     * whether or not a code was requested.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setEnabled(false);
            // Integer division turns the remaining milliseconds into whole seconds: 59400 shows
            // 59秒后重新获取.
            btnGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            btnGetCode.setEnabled(true);
            btnGetCode.setText("获取验证码");
        }
    };

    @OnClick(R.id.btn_get_code)
    public void onGetCodeClicked() {
        if (ticket == null) {
            ToastUtil.showShortToast(this, "未查询到月票信息");
            return;
        }
        HashMap<String, String> params = userParams();
        params.put("phone", ticket.optString("phone"));
        new CodeTask().execute(params);
        // The countdown starts with the request, before any reply, and its ticks keep the button
        // disabled; CodeTask gives the button back if sending fails.
        timer.start();
    }

    @OnClick(R.id.btn_next)
    public void onNextClicked() {
        if (ticket == null) {
            ToastUtil.showShortToast(this, "未查询到月票信息");
        } else if (etCode.getText().toString().trim().isEmpty()) {
            ToastUtil.showShortToast(this, "请输入验证码");
        } else {
            code = etCode.getText().toString().trim();
            HashMap<String, String> params = userParams();
            params.put("phone", ticket.optString("phone"));
            params.put("code", code);
            new VerifyTask().execute(params);
        }
    }

    private void showTicket(JSONObject t) throws JSONException {
        ticket = t;
        options = t.getJSONArray("options");
        tvParkName.setText(t.getString("parkName"));
        tvCarNumber.setText(t.getString("carNO"));
        // Status 1 shows the end time as is; any other status, for example 0, appends （已过期）.
        tvEndTime.setText(t.getString("endTime") + ("1".equals(t.getString("status")) ? "" : "（已过期）"));
        tvPhone.setText(t.getString("phone"));
        // Removing the old buttons keeps a reload from adding a second set.
        rgMonths.removeAllViews();
        for (int i = 0; i < options.length(); i++) {
            JSONObject option = options.getJSONObject(i);
            RadioButton button = new RadioButton(this);
            // Ids start at 1 so that the checked id minus one is the option's index: the third
            // button has id 3 and maps to options[2].
            button.setId(i + 1);
            button.setText(option.getString("months") + "个月  ￥" + TextFormatUtils.formatMoney(option.getString("money"))
                    + "  至" + option.getString("endTime"));
            rgMonths.addView(button);
        }
        // The first period is preselected when there is at least one option.
        if (options.length() > 0)
            rgMonths.check(1);
    }

    private class InfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            return HttpUtil.postHttp(ParkingTicketActivity.this, UrlConfig.parkingTicketInfoUrl, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if ((Boolean) result[0]) {
                try {
                    // Only the first ticket in the returned array is shown; an empty array means
                    // the user holds none.
                    JSONArray tickets = (JSONArray) result[2];
                    if (tickets.length() == 0)
                        ToastUtil.showShortToast(ParkingTicketActivity.this, "您尚未办理停车月票");
                    else
                        showTicket(tickets.getJSONObject(0));
                } catch (Exception e) {
                    // A non-array payload or a missing key in showTicket ends here with the parse
                    // message.
                    ToastUtil.showShortToast(ParkingTicketActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(ParkingTicketActivity.this, result[1].toString());
            }
        }
    }

    private class CodeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            return HttpUtil.postHttp(ParkingTicketActivity.this, UrlConfig.parkingTicketCodeUrl, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (!(Boolean) result[0]) {
                // When sending fails, the countdown is stopped and onFinish is called directly, so
                // the button is enabled at once instead of after the full wait.
                timer.cancel();
                timer.onFinish();
            }
            // The server's message is shown whether sending worked or not.
            ToastUtil.showShortToast(ParkingTicketActivity.this, result[1].toString());
        }
    }

    /**
     * A checked code opens the pay choice for the chosen period; a wrong one only shows the message.
     */
    private class VerifyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            return HttpUtil.postHttp(ParkingTicketActivity.this, UrlConfig.parkingTicketVerifyUrl, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if ((Boolean) result[0]) {
                // The period is read when the reply arrives, so a change of choice made during
                // verification counts.
                JSONObject option = options.optJSONObject(rgMonths.getCheckedRadioButtonId() - 1);
                // The pay selection receives page_type 5 with phone, code, endTime and money,
                // added to the link as they were read.
                Router.startActivity(ParkingTicketActivity.this, "zjsmk://select?page_type=5&phone=" + ticket.optString("phone")
                        + "&code=" + code + "&endTime=" + option.optString("endTime") + "&money=" + option.optString("money"));
            } else {
                ToastUtil.showShortToast(ParkingTicketActivity.this, result[1].toString());
            }
        }
    }
}
