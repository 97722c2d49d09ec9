/*
 * Shows the details of one parking order and hands it on to payment. onCreate binds the views,
 * fills the four routed fields, registers on the event bus and calls runTask. runTask sends the
 * stored user's id and token with out_trade_no to the geomagnetic info endpoint on a background
 * task, and the reply fills the name, time and fee views. A successful reply also overwrites
 * order_money, base_no and order_no, so the pay button then forwards the server's values rather
 * than the routed ones. The screen closes when a pay status string arrives on the bus, or when the
 * failure dialog is confirmed.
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
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.TextFormatUtils;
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
 * Registered with the router as "magnetic"; Router.inject fills the RouterField members below from
 * that route's parameters.
 */
@RouterActivity("magnetic")
public class GeomagneticActivity extends BaseActivity {

    @BindView(R.id.geomagnetic_toolbar)
    Toolbar geomagneticToolbar;
    @BindView(R.id.tv_park_name)
    TextView tvParkName;
    @BindView(R.id.tv_admission_time)
    TextView tvAdmissionTime;
    @BindView(R.id.tv_parking_time)
    TextView tvParkingTime;
    @BindView(R.id.tv_parking_fee)
    TextView tvParkingFee;
    @BindView(R.id.tv_real_pay_money)
    TextView tvRealPayMoney;
    @BindView(R.id.btn_pay_immediately)
    Button btnPayImmediately;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;
    @BindView(R.id.preload_layout)
    View preloadLayout;

    /**
     * Route parameter names differ from the field names: out_trade_no fills base_no, orderno fills
     * order_no and money fills order_money.
     */
    @RouterField("out_trade_no")
    String base_no;
    @RouterField("orderno")
    String order_no;
    @RouterField("money")
    String order_money;
    @RouterField("ewm")
    String ewm;

    /**
     * Receives every String posted on the default bus on the main thread; only the two pay status
     * values close this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if(event.equals(EventConfig.EVENT_NATIVE_PAY_STATUS)) finish();//成功回调点击就finish
        if(event.equals(EventConfig.EVENT_OTHER_PAY_STATUS)) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geomagnetic);
        ButterKnife.bind(this);
        // Must run before initViews, because runTask reads base_no to build the request.
        Router.inject(this);
        // Pairs with the unregister in onDestroy; without it, status events from the payment
        // screens would not close this one.
        EventBus.getDefault().register(this);
        setStatusBarMode(true, geomagneticToolbar, R.color.colorPrimary);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        runTask();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_pay_immediately)
    public void onBtnPayImmediatelyClicked() {
        // Passes the current order values to the select route with page_type fixed at 4; after a
        // successful info request these are the values taken from the payment object.
        Router.startActivity(this, "zjsmk://select?base_no="+base_no+"&order_no="+order_no+"&order_money="+order_money+"&ewm="+ewm+"&page_type="+"4");//跳转到支付界面
    }

    @OnClick(R.id.tv_call_phone)
    public void onTvCallPhoneClicked() {
        callPhone("055501000000");
    }

    private void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));//打开拨号界面
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialIntent);
    }

    private void runTask() {
        // Reads the User saved under the key "User" in storage instance 0; its userInfo is JSON
        // text holding the id and token.
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class,"User");
        HashMap<String,String> keyValues=new HashMap<String,String>();
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            keyValues.put("user_id", jsonObject.getString("id"));
            keyValues.put("token", jsonObject.getString("token"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        keyValues.put("out_trade_no", base_no);
        new GeomagneticInfoTask().execute(keyValues);
    }


    /**
     * The result array is read by index: [0] is the success flag, [1] the message shown on
     * failure, [2] the data object on success.
     */
    private class GeomagneticInfoTask extends AsyncTask<HashMap<String,String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // Forces a network request; any exception is printed and null is returned instead.
                return HttpUtil.postHttp(GeomagneticActivity.this, UrlConfig.geomagneticInfoUrl, params[0],"TYPE_FORCE_NETWORK",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if((boolean)result[0]){//执行成功
                // Hides the overlay that covers the detail views until data has arrived.
                preloadLayout.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = ((JSONObject) result[2]);//data
                    JSONObject jsonObject_parkorder = jsonObject.getJSONObject("parkorder");
                    // Both times come from the parkorder object; only end_park_time goes through
                    // TextFormatUtils.formatTime before display.
                    tvAdmissionTime.setText(jsonObject_parkorder.getString("park_start")==null?"入场时间未知":jsonObject_parkorder.getString("park_start"));
                    tvParkingTime.setText(jsonObject_parkorder.getString("end_park_time")==null?"停车时间未知":TextFormatUtils.formatTime(jsonObject_parkorder.getString("end_park_time")));
                    String park_name = jsonObject_parkorder.getJSONObject("parkinglot").getString("name");
                    tvParkName.setText(park_name==null?"未知停车场":park_name);

                    JSONObject jsonObject_payment = jsonObject.getJSONObject("payment");
                    // The same total_fee feeds both views, for example "12.50" shows as "12.50元"
                    // here and "￥12.50" on the next line.
                    tvParkingFee.setText(jsonObject_payment.getString("total_fee")==null?"0.00元":jsonObject_payment.getString("total_fee")+"元");
                    tvRealPayMoney.setText(jsonObject_payment.getString("total_fee")==null?"￥0.00":"￥"+jsonObject_payment.getString("total_fee"));
                    // Keeps the server's amount, trade number and order id for the pay button,
                    // replacing the routed values.
                    order_money = jsonObject_payment.getString("total_fee");
                    base_no = jsonObject_payment.getString("out_trade_no");
                    order_no = jsonObject_payment.getString("order_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // Shows the server message as the title; confirming dismisses the dialog and
                // closes this screen.
                new SweetAlertDialog(GeomagneticActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(result[1].toString())
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                finish();
                            }
                        })
                        .show();
            }
        }
    }
}
