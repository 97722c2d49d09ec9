/*
 * Shows the outcome of a payment reached through the router path lock_status, polling the server
 * until the order settles. The screen starts in the paying state, resolves the order number
 * (falling back to base_no) and fetches the amount if none was passed in. Each PayResultTask that
 * finds the order still pending posts EVENT_CYCLE_TASK. This activity receives that event and
 * starts the next poll half a second later, so the polling loop runs through the event bus. Status
 * 3 or 4 shows the success or failed panel and posts EVENT_NATIVE_PAY_STATUS to close the payment
 * screen.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.TextFormatUtils;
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

@RouterActivity("lock_status")
public class LockStatusActivity extends BaseActivity {

    @BindView(R.id.status_toolbar)
    Toolbar statusToolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.ll_paying)
    LinearLayout llPaying;
    @BindView(R.id.ll_pay_success)
    LinearLayout llPaySuccess;
    @BindView(R.id.ll_pay_failed)
    LinearLayout llPayFailed;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    /**
     * All three are filled by Router.inject. LockPayActivity passes only base_no and order_money,
     * so in that case initViews copies base_no into order_no.
     */
    @RouterField("order_no")
    String order_no;
    @RouterField("base_no")
    String base_no;
    @RouterField("order_money")
    String order_money;
    /**
     * order_status keeps the last parsed status; if a response lacks orderStatus, the previous
     * value (initially 0) is reused and polling continues.
     */
    private int lock_state, order_status;

    /**
     * Each pending poll result schedules the next runTask 500 ms later. After onDestroy
     * unregisters, a delay already queued still runs once, but this activity no longer receives
     * the follow-up event, so the loop stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_CYCLE_TASK)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runTask();
                }
            }, 500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_status);
        // Binding and injection must come before initViews reads the panels and routed fields.
        // Registration must come before runTask so that the first EVENT_CYCLE_TASK is received.
        ButterKnife.bind(this);
        Router.inject(this);
        EventBus.getDefault().register(this);
        setStatusBarMode(false, statusToolbar, R.color.colorWhite);
        initViews();
        runTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        llPaying.setVisibility(View.VISIBLE);
        llPaySuccess.setVisibility(View.INVISIBLE);
        llPayFailed.setVisibility(View.INVISIBLE);
        // Without order_no, base_no serves both as the number shown and as the app_orderno sent
        // when polling.
        if (order_no == null) {
            tvOrderNo.setText(base_no);
            order_no = base_no;
        } else
            tvOrderNo.setText(order_no);
        // A null or empty amount triggers a lookup; otherwise the amount is formatted and shown
        // after a yuan sign.
        if (TextUtils.isEmpty(order_money))
            getOrderDetailTask();
        else
            tvOrderMoney.setText("￥" + TextFormatUtils.formatMoney(order_money));
    }

    /**
     * Requests the order's payment record by base_no. If userInfo cannot be parsed, a toast is
     * shown but the request is still sent without user_id and token.
     */
    private void getOrderDetailTask() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        HashMap<String, String> params = new HashMap<>();
        params.put("order_number", base_no);
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            params.put("user_id", jsonObject.getString("id"));
            params.put("token", jsonObject.getString("token"));
        } catch (JSONException e) {
            ToastUtil.showShortToast(LockStatusActivity.this, "用户数据错误");
        }
        new OrderDetailTask().execute(params);
    }

    /**
     * Queries the lock payment result for base_no and order_no with the stored user's credentials;
     * it runs on creation and again from onMessageEvent for each poll.
     */
    void runTask() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            params.put("user_id", jsonObject.getString("id"));
            params.put("token", jsonObject.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("orderno", base_no);
        params.put("app_orderno", order_no);
        new PayResultTask().execute(params);
    }

    @OnClick(R.id.tv_finish)
    public void onTvFinishClicked() {
        finish();
    }

    class PayResultTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(LockStatusActivity.this, UrlConfig.lockResultUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // Index 0 is the success flag, index 1 the failure message and index 2 the result
            // JSON.
            Boolean state = (Boolean) objects[0];
            if (state) {
                JSONObject result = (JSONObject) objects[2];
                try {
                    order_status = Integer.valueOf(result.getString("orderStatus"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Status 3 shows the success panel and status 4 the failed panel. Both post
                // EVENT_NATIVE_PAY_STATUS, which closes LockPayActivity if it is still open, and
                // neither polls again. Any other status keeps the paying panel and starts another
                // poll.
                if (order_status == 3) {
                    llPaying.setVisibility(View.INVISIBLE);
                    llPaySuccess.setVisibility(View.VISIBLE);
                    llPayFailed.setVisibility(View.INVISIBLE);
                    EventBus.getDefault().post(EventConfig.EVENT_NATIVE_PAY_STATUS);
                } else if (order_status == 4) {
                    llPaying.setVisibility(View.INVISIBLE);
                    llPaySuccess.setVisibility(View.INVISIBLE);
                    llPayFailed.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(EventConfig.EVENT_NATIVE_PAY_STATUS);
                } else {
                    // still pending: poll again
                    EventBus.getDefault().post(EventConfig.EVENT_CYCLE_TASK);
                }
            } else {
                // A failed request only shows its message and posts no further poll, so the screen
                // stays in the paying state.
                ToastUtil.showShortToast(LockStatusActivity.this, objects[1].toString());
            }
        }
    }

    /**
     * Loads the order's amount when none was passed in through the route.
     */
    private class OrderDetailTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(LockStatusActivity.this, UrlConfig.getPaymentUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            Boolean state = (Boolean) objects[0];
            if (state) {
                try {
                    JSONObject jsonObject = (JSONObject) objects[2];
                    // The money value is trimmed before formatting; a missing field or a payload
                    // that is not a JSON object ends in the parse-failure toast.
                    order_money = jsonObject.getString("money").trim();
                    tvOrderMoney.setText("￥" + TextFormatUtils.formatMoney(order_money));
                } catch (Exception e) {
                    ToastUtil.showShortToast(LockStatusActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(LockStatusActivity.this, objects[1].toString());
            }
        }
    }
}
