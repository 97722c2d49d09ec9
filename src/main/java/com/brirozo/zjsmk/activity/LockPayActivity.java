/*
 * Shows a payment confirmation screen for an order reached through the router path lock_pay, with
 * the order number, amount and ewm injected as fields. On creation it loads the stored User, whose
 * userInfo JSON supplies the user_id and token sent with every request, and then asks the server
 * for the default card. The user can switch cards through SelectCardActivity, whose returned id is
 * looked up again with GetInfoTask. Confirming runs PayTask, which on success hands off to the
 * lock_status screen. Each task reads the HttpUtil result array as a success flag, a message and a
 * payload, and any EVENT_NATIVE_PAY_STATUS on the bus closes this screen.
 */
package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cazaea.sweetalert.SweetAlertDialog;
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

@RouterActivity("lock_pay")
public class LockPayActivity extends BaseActivity {

    @BindView(R.id.pay_toolbar)
    Toolbar payToolbar;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.pay_swipe)
    SwipeRefreshLayout paySwipe;
    /**
     * Filled by Router.inject in onCreate from the route's parameters; base_no is shown as the
     * order number and sent as orderno when paying.
     */
    @RouterField("base_no")
    String base_no;
    @RouterField("order_money")
    String order_money;
    /**
     * Passed through unchanged as the ewm parameter of the pay request.
     */
    @RouterField("ewm")
    String ewm;
    /**
     * Id of the card to pay with; set from the default-card or card-detail response or from the
     * SelectCardActivity result, and sent as card_id by runPayTask.
     */
    private String card_id;
    /**
     * Loaded once in initViews; initData, onActivityResult and runPayTask all parse its userInfo
     * JSON, so it must be loaded before initData runs.
     */
    private User user;
    /**
     * Kept between failed payments so an existing dialog is reused; both dialog buttons set it
     * back to null after dismissing.
     */
    private SweetAlertDialog lockDialog;

    /**
     * Posted by PayTask here on success and by LockStatusActivity once the order settles; it is
     * delivered on the main thread, so finish() runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_NATIVE_PAY_STATUS)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_pay);
        // Binding and injection must come before initViews, which writes to the bound views and
        // reads base_no and order_money.
        ButterKnife.bind(this);
        Router.inject(this);
        // Balanced by unregister in onDestroy, so the subscription lasts for the life of the
        // screen, including while tasks are running.
        EventBus.getDefault().register(this);
        setStatusBarMode(false, payToolbar, R.color.colorWhite);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        paySwipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Pulling to refresh reloads nothing: it only shows the spinner for one second and then
        // hides it again.
        paySwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        paySwipe.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        tvOrderNo.setText(base_no);
        // The order amount and the amount to pay both display the same formatted order_money.
        tvOrderMoney.setText(TextFormatUtils.formatMoney(order_money));
        tvRealMoney.setText(TextFormatUtils.formatMoney(order_money));
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
    }

    private void initData() {
        //根据card_id获取卡号信息
        if (card_id == null) {
            HashMap<String, String> params = new HashMap<>();
            // If userInfo is not valid JSON or lacks id or token, the error is only printed and
            // the request is sent without those keys.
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
            new GetInfoTask().execute(params);
        }
    }

    @OnClick(R.id.ll_card)
    public void onLlCardClicked() {
        // Opens the card list in callback mode with request code 1; the chosen card comes back
        // through onActivityResult.
        Intent intent = new Intent(this, SelectCardActivity.class);
        intent.putExtra("callback", true);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.btn_ok)
    public void onBtnOkClicked() {
        runPayTask();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent is handled, whatever the request or result code, while a pick that
        // returns no data changes nothing; requireNonNull throws if the Intent carries no extras.
        if (data != null) {
            card_id = Objects.requireNonNull(data.getExtras()).getString("id");
            //根据card_id获取卡号信息
            HashMap<String, String> params = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                params.put("user_id", jsonObject.getString("id"));
                params.put("token", jsonObject.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("id", card_id);
            new GetInfoTask().execute(params);
        }
    }

    /**
     * Sends user_id, token, orderno (base_no), money, card_id and ewm; card_id is whatever the
     * last card lookup or selection left in it.
     */
    private void runPayTask() {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            params.put("user_id", jsonObject.getString("id"));
            params.put("token", jsonObject.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("orderno", base_no);
        params.put("money", order_money);
        params.put("card_id", card_id);
        params.put("ewm", ewm);
        new PayTask().execute(params);
    }

    /**
     * Submits the payment while the BaseActivity loading indicator is shown.
     */
    private class PayTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(LockPayActivity.this, UrlConfig.lockPayUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            cancelLoading();
            // Index 0 is the success flag; on failure, index 2 holds an int error code and index 1
            // a message.
            Boolean state = (Boolean) objects[0];
            if (state) {
                // This activity is itself subscribed to this event, so posting it from the main
                // thread also calls finish() here. The status screen then opens with base_no and
                // order_money as query parameters, and LockStatusActivity falls back to base_no as
                // its order number.
                EventBus.getDefault().post(EventConfig.EVENT_NATIVE_PAY_STATUS);
                Router.startActivity(LockPayActivity.this, "zjsmk://lock_status?base_no=" + base_no + "&order_money=" + order_money);
                finish();
            } else {
                // The dialog is built only once, and a dialog left over from an earlier failure is
                // reconfigured and shown again.
                if (lockDialog == null)
                    lockDialog = new SweetAlertDialog(LockPayActivity.this, SweetAlertDialog.NORMAL_TYPE);
                int errorCode = (int) objects[2];
                // Error code 901 brings up a dialog that offers to recharge: confirm opens the
                // recharge route and leaves this screen open, while cancel closes it. Any other
                // code shows the server message as a toast.
                if (errorCode == 901) {   //余额不足
                    lockDialog.setTitleText("支付提示")
                            .setContentText("卡余额不足，是否充值？")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    lockDialog = null;
                                    Router.startActivity(LockPayActivity.this, "zjsmk://recharge");
                                }
                            })
                            .setCancelText("取消")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    lockDialog = null;
                                    finish();
                                }
                            });
                    lockDialog.show();
                } else
                    ToastUtil.showShortToast(LockPayActivity.this, objects[1].toString());
            }
        }
    }

    /**
     * Fetches details for the card in card_id and shows the swipe spinner until the response
     * arrives.
     */
    private class GetInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            paySwipe.setRefreshing(true);
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(LockPayActivity.this, UrlConfig.carddetailUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            paySwipe.setRefreshing(false);
            Boolean state = (Boolean) objects[0];
            if (state) {
                try {
                    JSONObject jsonObject = (JSONObject) objects[2];
                    // card_id is overwritten with the id the server returns, and a null
                    // custom_name shows the unnamed-card label. A missing id or card_no makes
                    // getString throw, which ends in the parse-failure toast.
                    card_id = jsonObject.getString("id") == null ? "" : jsonObject.getString("id");
                    tvCardNo.setText(jsonObject.getString("card_no") == null ? "" : jsonObject.getString("card_no"));
                    tvCardName.setText(jsonObject.isNull("custom_name") ? "未命名卡" : jsonObject.getString("custom_name"));
                } catch (Exception e) {
                    ToastUtil.showShortToast(LockPayActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(LockPayActivity.this, objects[1].toString());
            }
        }
    }

    /**
     * Asks for the user's default card without showing any progress. A failed request or a null
     * payload sends the user to the card list route and closes this screen.
     */
    private class DefaultCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(LockPayActivity.this, UrlConfig.getdefaultcardUrl, params[0], "TYPE_FORCE_NETWORK", 0);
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
                    if (jsonObject == null) {
                        Router.startActivity(LockPayActivity.this, "zjsmk://mycard");
                        finish();
                    } else {
                        card_id = jsonObject.getString("id") == null ? "" : jsonObject.getString("id");
                        tvCardNo.setText(jsonObject.getString("card_no") == null ? "" : jsonObject.getString("card_no"));
                        tvCardName.setText(jsonObject.isNull("custom_name") ? "未命名卡" : jsonObject.getString("custom_name"));
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(LockPayActivity.this, "数据解析失败");
                    // After a parse failure the toast stays for one second, then it is cancelled
                    // and the user is sent to the card list, as in the other no-card cases.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.cancelToast();
                            Router.startActivity(LockPayActivity.this, "zjsmk://mycard");
                            finish();
                        }
                    }, 1000);
                }
            } else {
                Router.startActivity(LockPayActivity.this, "zjsmk://mycard");
                finish();
            }
        }
    }
}
