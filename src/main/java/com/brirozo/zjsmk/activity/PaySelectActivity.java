package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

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

@RouterActivity("select")
public class PaySelectActivity extends BaseActivity {

    @BindView(R.id.pay_select_toolbar)
    Toolbar paySelectToolbar;
    @BindView(R.id.ll_smk_pay)
    LinearLayout llSmkPay;
    @BindView(R.id.ll_other_pay)
    LinearLayout llOtherPay;
    @BindView(R.id.ll_monthly_pay)
    LinearLayout llMonthlyPay;

    /**
     * Selects the flow in both click handlers: "1" through "5" are handled and any other value
     * does nothing. It must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    @RouterField("page_type")
    String page_type;
    @RouterField("apply_id")
    String apply_id;
    @RouterField("card_id")
    String card_id;
    /**
     * Only read when page_type is "3": "2" sends an empty apply_id and "1" sends apply_id, while
     * any other value makes both handlers do nothing.
     */
    @RouterField("pay_type")
    String pay_type;
    @RouterField("base_no")
    String base_no;
    @RouterField("order_no")
    String order_no;
    @RouterField("order_money")
    String order_money;
    @RouterField("ewm")
    String ewm;
    @RouterField("phone")
    String phone;
    @RouterField("code")
    String code;
    @RouterField("endTime")
    String endTime;
    @RouterField("money")
    String money;
    @RouterField("parking_no")
    String parking_no;
    @RouterField("car_no")
    String car_no;
    @RouterField("shop_qrcode")
    String shop_qrcode;
    /**
     * Only the exact value "1" shows the monthly payment row.
     */
    @RouterField("monthly_status")
    String monthly_status;

    /**
     * Runs on the main thread. The monthly task posts EVENT_NATIVE_PAY_STATUS itself, so a
     * successful monthly payment also closes this screen through this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventMsg){
        if (eventMsg.equals(EventConfig.EVENT_NATIVE_PAY_STATUS)) {
            finish();
        }
        if (eventMsg.equals(EventConfig.EVENT_OTHER_PAY_STATUS)) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        Router.inject(this);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so events stop reaching an activity that has
        // been destroyed.
        EventBus.getDefault().register(this);


        setStatusBarMode(false, paySelectToolbar, R.color.colorWhite);

        if (!TextUtils.isEmpty(monthly_status) && monthly_status.equals("1")) {
            llMonthlyPay.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
            llMonthlyPay.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.ll_smk_pay)
    public void onLlSmkPayClicked() {
        // Values are joined into the route without encoding. A null field is concatenated as the
        // text "null".
        switch (page_type) {
            case "1":
                //扫码停车
                Router.startActivity(this, "zjsmk://qrPay?shop_qrcode=" + shop_qrcode);
                break;
            case "2":
                //闸机落杆
                Router.startActivity(this, "zjsmk://lock_pay?base_no=" + base_no + "&order_money=" + order_money + "&ewm=" + ewm);
                break;
            case "3":
                if ("2".equals(pay_type)) {
                    Router.startActivity(this, "zjsmk://smk_pay?card_id=" + card_id + "&type=" + pay_type + "&apply_id=");
                } else if ("1".equals(pay_type)) {
                    Router.startActivity(this, "zjsmk://smk_pay?card_id=" + card_id + "&type=" + pay_type + "&apply_id=" + apply_id);
                }
                break;
            case "4":
                Router.startActivity(this, "zjsmk://geomagnetic_pay?base_no=" + base_no + "&order_no=" + order_no + "&order_money=" + order_money + "&ewm=" + ewm);
                break;
            case "5":
                Router.startActivity(this, "zjsmk://pay_monthly?" + "&endTime=" + endTime + "&money=" + money);
                break;

        }
    }

    @OnClick(R.id.ll_other_pay)
    public void onLlOtherPayClicked() {
        // Only case "1" navigates directly. The other cases post to the server and navigate once
        // the response arrives.
        switch (page_type) {
            case "1":
                //扫码停车
                Router.startActivity(this, "zjsmk://input?shop_qrcode=" + shop_qrcode);
                break;
            case "2":
                //闸机落杆
                runLockPayByOtherTask();
                break;
            case "3":
                if ("2".equals(pay_type)) {
                    runTourPayByOtherTask("");
                } else if ("1".equals(pay_type)) {
                    runTourPayByOtherTask(apply_id);
                }
                break;
            case "4":
                runGeomagneticPayByOtherTask();
                break;
            case "5":
                openTicket();
                break;
        }
    }

    @OnClick(R.id.ll_monthly_pay)
    public void onLlMonthlyPayClicked() {
        // Ignores page_type and always sends the lock-style order fields to the monthly endpoint.
        runMonthlyPayByOtherTask();
    }

    //    闸机落杆停车缴费
    private void runLockPayByOtherTask() {
        // The stored User's userInfo is a JSON string holding "id" and "token". If parsing fails,
        // the error is printed and the request is still sent without user_id and token.
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        HashMap<String, String> postData = new HashMap<>();
        try {
            JSONObject userInfo = new JSONObject(user.userInfo);
            postData.put("user_id", userInfo.getString("id"));
            postData.put("token", userInfo.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This endpoint receives base_no under "orderno". The geomagnetic request instead sends
        // base_no as "out_trade_no" and order_no as "orderno", so each request builder keeps its
        // own key names.
        postData.put("orderno", base_no);
        postData.put("money", order_money);
        postData.put("parkingNO", parking_no);
        postData.put("carNO", car_no);
        new LockPayByOtherTask().execute(postData);
    }

    //    旅游年卡、散客卡
    private void runTourPayByOtherTask(String applyId) {
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        HashMap<String, String> postData = new HashMap<>();
        try {
            JSONObject userInfo = new JSONObject(user.userInfo);
            postData.put("user_id", userInfo.getString("id"));
            postData.put("token", userInfo.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postData.put("card_id", card_id);
        postData.put("type", pay_type);
        // The caller passes apply_id for pay_type "1" and an empty string for pay_type "2".
        postData.put("apply_id", applyId);
        new TourPayByOtherTask().execute(postData);
    }

    private void runGeomagneticPayByOtherTask() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        HashMap<String, String> postData = new HashMap<>();
        try {
            JSONObject userInfo = new JSONObject(user.userInfo);
            postData.put("user_id", userInfo.getString("id"));
            postData.put("token", userInfo.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postData.put("out_trade_no", base_no);
        postData.put("money", order_money);
        postData.put("orderno", order_no);
        postData.put("ewm", ewm);
        new GeomagneticPayByOtherTask().execute(postData);
    }

    //    生成准行证
    private void openTicket() {
        HashMap<String, String> postData = new HashMap<>();

        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        try {
            JSONObject userInfo = new JSONObject(user.userInfo);
            postData.put("user_id", userInfo.getString("id"));
            postData.put("token", userInfo.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postData.put("endTime", endTime);
        // Unlike the other requests, which send order_money unchanged, the money field here passes
        // through TextFormatUtils.formatMoneyCent.
        postData.put("money", TextFormatUtils.formatMoneyCent(money));
        postData.put("phone", phone);
        postData.put("code", code);

        new OpenParkingTicketTask().execute(postData);
    }

    private void runMonthlyPayByOtherTask() {
        // Builds the same credentials and keys as runLockPayByOtherTask, but LockPayByMonthlyTask
        // sends them to parkingTicketPayUrl.
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        HashMap<String, String> postData = new HashMap<>();
        try {
            JSONObject userInfo = new JSONObject(user.userInfo);
            postData.put("user_id", userInfo.getString("id"));
            postData.put("token", userInfo.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postData.put("orderno", base_no);
        postData.put("money", order_money);
        postData.put("parkingNO", parking_no);
        postData.put("carNO", car_no);
        new LockPayByMonthlyTask().execute(postData);
    }

    /**
     * Every task below reads the posted result the same way. result[0] is the success flag,
     * result[1] is the message toasted on failure, and result[2] is the response JSON.
     */
    private class LockPayByMonthlyTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request. Each onPostExecute calls cancelLoading
            // first, so the indicator is cleared on both success and failure.
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                // Runs off the UI thread. Any exception is printed, and the task then yields null
                // instead of a result array.
                return HttpUtil.postHttp(PaySelectActivity.this, UrlConfig.parkingTicketPayUrl, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if ((boolean) result[0]) {
                JSONObject resultObject = (JSONObject) result[2];
                // Posting on the main thread reaches this activity's own MAIN-mode subscriber,
                // which finishes the screen, and the status route then opens for the same base_no
                // and order_money.
                EventBus.getDefault().post(EventConfig.EVENT_NATIVE_PAY_STATUS);
                Router.startActivity(PaySelectActivity.this,"zjsmk://lock_status?base_no=" + base_no + "&order_money=" + order_money);
            } else {
                ToastUtil.showShortToast(PaySelectActivity.this, result[1].toString());
            }

        }

    }


    private class OpenParkingTicketTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                // Sends the ticket fields built by openTicket to parkingTicketPayByOtherUrl.
                return HttpUtil.postHttp(PaySelectActivity.this, UrlConfig.parkingTicketPayByOtherUrl, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if ((boolean) result[0]) {
                JSONObject resultObject = (JSONObject) result[2];
                try {

                    // The server's "url" value is opened unchanged as a route. If the key is
                    // missing, the JSONException is printed and nothing opens.
                    String url = resultObject.getString("url");
                    Router.startActivity(PaySelectActivity.this,url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShortToast(PaySelectActivity.this, result[1].toString());
            }
        }

    }


    //    第三方下单
    private class GeomagneticPayByOtherTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                return HttpUtil.postHttp(PaySelectActivity.this, UrlConfig.geomagneticPayByOtherUrl, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if ((boolean) result[0]) {
                JSONObject resultObject = (JSONObject) result[2];
                try {
                    String url = resultObject.getString("url");
                    if (url!=null){
                       Router.startActivity(PaySelectActivity.this,url + "&base_no=" + base_no+ "&order_no=" + order_no+ "&ewm=" + ewm
                               + "&page_type=" + page_type);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShortToast(PaySelectActivity.this, result[1].toString());
            }
        }
    }


    private class TourPayByOtherTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                return HttpUtil.postHttp(PaySelectActivity.this, UrlConfig.tourPayByOtherUrl, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if ((boolean) result[0]) {
                JSONObject resultObject = (JSONObject) result[2];
                try {

                    String url = resultObject.getString("url");
                    if (url!=null){
                        // Unlike the lock and geomagnetic tasks, no local fields are appended to
                        // the returned route.
                        Router.startActivity(PaySelectActivity.this,url);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShortToast(PaySelectActivity.this, result[1].toString());
            }
        }
    }


    private class LockPayByOtherTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            try {
                return HttpUtil.postHttp(PaySelectActivity.this, UrlConfig.lockPayByOtherUrl, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if ((boolean) result[0]) {
                JSONObject resultObject = (JSONObject) result[2];
                try {

                    String url = resultObject.getString("url");
                    if (url!=null){
                        Router.startActivity(PaySelectActivity.this,url + "&base_no=" + base_no+ "&page_type=" + page_type);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // On failure result[1] is shown, and the screen stays open so another option can
                // be chosen.
                ToastUtil.showShortToast(PaySelectActivity.this, result[1].toString());
            }
        }

    }


}
