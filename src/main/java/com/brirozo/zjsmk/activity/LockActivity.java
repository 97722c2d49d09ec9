/*
 * Shows the fee details of a parked car and passes them on to a payment selection screen. Route
 * parameters fill ewm, parking_no and car_no. If car_no is empty a PromptDialog is shown.
 * Otherwise, and again whenever a Car event arrives, runTask posts the user's id and token with
 * the parking and car numbers through LockInfoTask. A successful reply fills the fee views and
 * stores the order number, amount and monthly-pay flag, which the pay button later puts into the
 * select route. A failed reply shows its message and closes the screen, and either pay-status
 * event also closes it.
 */
package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.Car;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.TextFormatUtils;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.PromptDialog;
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

@RouterActivity("lock")
public class LockActivity extends BaseActivity {
    @BindView(R.id.lock_toolbar)
    Toolbar lockToolbar;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_admission_time)
    TextView tvAdmissionTime;
    @BindView(R.id.tv_parking_time)
    TextView tvParkingTime;
    @BindView(R.id.tv_parking_fee)
    TextView tvParkingFee;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_real_pay_money)
    TextView tvRealPayMoney;
    @BindView(R.id.btn_pay_immediately)
    Button btnPayImmediately;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;
    @BindView(R.id.preload_layout)
    View preloadLayout;
    /**
     * Created once in initViews and shown by remindInfo when no car number came in with the route.
     */
    private PromptDialog promptDialog;
    @RouterField("ewm")
    String ewm;
    @RouterField("parking_no")
    String parking_no;
    @RouterField("car_no")
    String car_no;
    /**
     * base_no, monthly_status and order_money stay null until a successful lock-info reply sets
     * them in onPostExecute.
     */
    private String base_no;
    private String monthly_status;
    private String order_money;

    /**
     * Runs on the main thread. Either pay-status event closes this screen so it does not linger
     * after a payment ends; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message.equals(EventConfig.EVENT_NATIVE_PAY_STATUS)) {
            finish();
        }
        if (message.equals(EventConfig.EVENT_OTHER_PAY_STATUS)) {
            finish();
        }
    }

    /**
     * Replaces the car number with the one carried by a Car posted on the event bus and queries
     * the order again, which refreshes the shown details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeanEvent(Car car) {
        this.car_no = car.car_no;
        runTask();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);
        // Fields marked @RouterField are filled here from the launch route, so this call must come
        // before remindInfo reads car_no.
        Router.inject(this);
        // Stays registered until onDestroy; while registered, posted strings and Car objects reach
        // the two @Subscribe methods.
        EventBus.getDefault().register(this);
        setStatusBarMode(true, lockToolbar, R.color.colorPrimary);
        // initViews must come before remindInfo, which calls show on the dialog that initViews
        // creates.
        initViews();
        remindInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this);
        }
    }

    private void remindInfo() {
        // A null car number and an empty one are treated alike: the dialog is shown and no request
        // is sent until a Car event supplies a number.
        if(car_no == null || "".equals(car_no)) {
            promptDialog.show();
        } else {
            runTask();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.btn_pay_immediately)
    public void onBtnPayImmediatelyClicked() {
        // Sends the stored order values, the routed ewm, parking and car numbers, and a fixed
        // page_type of 2 to the select screen. Any value still null is concatenated as the text
        // null.
        Router.startActivity(LockActivity.this, "zjsmk://select?base_no=" + base_no + "&order_money=" + order_money + "&ewm=" + ewm + "&parking_no=" + parking_no + "&car_no=" + car_no + "&page_type=2&monthly_status=" + monthly_status);
    }

    @OnClick(R.id.tv_call_phone)
    public void onTvCallPhoneClicked() {
        callPhone("05550100000");
    }

    /**
     * 打开拨号界面
     *
     * @param phoneNum 电话号码
     */
    private void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void runTask() {
        // Reads the stored User from storage instance 0 under the key User; its userInfo text is
        // parsed as a JSON object that holds id and token.
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        HashMap map = new HashMap();
        try {
            JSONObject userInfo = new JSONObject(user.userInfo);
            map.put("user_id", userInfo.getString("id"));
            map.put("token", userInfo.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("parkingNO", parking_no);
        map.put("carNO", car_no);
        // Each call starts a new task, so several Car events in a row send several requests.
        new LockInfoTask().execute(map);

    }

    /**
     * Posts the parameter map to the lock-info URL off the main thread and shows the reply. The
     * result array holds a success flag at index 0, a message at index 1 and the order JSON at
     * index 2.
     */
    private class LockInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] result = null;
            try {
                result = HttpUtil.postHttp(LockActivity.this,
                        UrlConfig.lockInfoUrl,
                        params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] o) {
            cancelLoading();
            // The flag at o[0] decides between filling the views and showing the error dialog.
            if ((boolean) o[0]) {
                // The preload overlay is hidden only on success. On failure it stays in place
                // until the dialog closes the screen.
                preloadLayout.setVisibility(View.GONE);
                try {
                    JSONObject order = (JSONObject) o[2];

                    // Each field is read with getString, which throws when a key is missing. The
                    // catch below then leaves the remaining views and stored order values as they
                    // were.
                    tvParkName.setText(order.getString("parkName")==null?"未知停车场":order.getString("parkName"));
                    tvAdmissionTime.setText(order.getString("ordertime")==null?"入场时间未知": TextFormatUtils.formatDate(order.getString("ordertime")));
                    tvParkingTime.setText(order.getString("parkingMinutes")==null?"停车时间未知":TextFormatUtils.formatTime(order.getString("parkingMinutes")));
                    // The same money value feeds three places: the fee line with a 元 suffix, the
                    // amount to pay with a ￥ prefix, and order_money for the select route.
                    tvParkingFee.setText(order.getString("money")==null?"0.00元": TextFormatUtils.formatMoney(order.getString("money")) + "元");
                    tvCarNumber.setText(order.getString("carNO"));
                    tvRealPayMoney.setText(order.getString("money")==null?"￥0.00":"￥" + TextFormatUtils.formatMoney(order.getString("money")));
                    order_money = order.getString("money");
                    base_no = order.getString("orderno");
                    monthly_status = order.getString("canMonthlyPay");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // o[1] holds the reply's message. Confirming the dialog dismisses it and finishes
                // the activity.
                new SweetAlertDialog(LockActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(o[1].toString())
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            }
        }
    }
}
