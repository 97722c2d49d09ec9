/*
 * Runs the payment screen for one order. On creation it loads the stored user and starts two
 * requests in parallel: one for the list of payment channels and one for the order's money and
 * gold balance. The progress dialog closes only when both replies are in, tracked through the
 * shared loadflag. The gold switch works out how much is still owed from the order money minus the
 * gold discount. Confirming posts the order to the pay endpoint, whose reply either goes to the
 * WeChat or Alipay SDK or counts as paid at once. SDK success, through a Handler message or a
 * WXPay event, ends in paySuccessAction.
 */
package com.brirozo.zjsmk.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.data.models.WXPay;
import com.brirozo.zjsmk.utils.SelfAdaptionListView;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.adapters.PayChannelAdapter;
import com.brirozo.zjsmk.utils.configUtils.AppConfig;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.suke.widget.SwitchButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 支付页
 */
@SuppressWarnings("ALL")
@RouterActivity("pay")
public class PayActivity extends BaseActivity {

    /**
     * Filled by Router.inject from the route's query. It is only passed on to the lock-status and
     * geomagnetic-status routes.
     */
    @RouterField("base_no")
    String base_no;

    /**
     * Read only when building the geomagnetic-status route.
     */
    @RouterField("ewm")
    String ewm;

    /**
     * Sent to the order-info request in getPayment and passed to the lock-status route. onOK sends
     * the order number shown in tv_ordernum instead.
     */
    @RouterField("order_number")
    String order_number;

    /**
     * Read only when building the geomagnetic-status route.
     */
    @RouterField("order_no")
    String order_no;

    /**
     * paySuccessAction compares it with "2" and "4" to choose which status event to post. Any
     * other value posts neither.
     */
    @RouterField("page_type")
    String page_type;

    /**
     * initGoldPart hides the gold section when this equals "0" and shows it for any other value.
     */
    @RouterField("use_gold_flag")
    String use_gold_flag = "0";

    /**
     * Taken from pay_data.amount in the pay reply and handed to the lock-status route as
     * order_money.
     */
    private String amount;

    @BindView(R.id.pay_toolbar)
    Toolbar pay_toolbar;
    @BindView(R.id.pay_lv_paychannel)
    SelfAdaptionListView lv_paychannel;
    @BindView(R.id.pay_ll_goldpay)
    LinearLayout ll_goldpay;
    @BindView(R.id.pay_tv_goldleft)
    TextView tv_goldleft;
    @BindView(R.id.pay_tv_golddiscount)
    TextView tv_golddiscount;
    @BindView(R.id.pay_tv_leftmoney)
    TextView tv_leftmoney;
    @BindView(R.id.pay_tv_ordernum)
    TextView tv_ordernum;
    @BindView(R.id.pay_tv_ordermoney)
    TextView tv_ordermoney;
    @BindView(R.id.pay_sb_usegold)
    SwitchButton sb_usegold;

    /**
     * getSelectedID returns -1 when no row is chosen; otherwise the value is an index into
     * payChannels.
     */
    private PayChannelAdapter payChannelAdapter;

    /**
     * Gold balance text from the order-info reply.
     */
    private String goldleft;
    /**
     * Null until the channel reply arrives; each element is read as a JSONObject with a "value"
     * field.
     */
    private JSONArray payChannels;
    /**
     * Order money text from the order-info reply, reused in the geomagnetic-status route.
     */
    private String order_money;
    /**
     * Set by the pay reply and read by paySuccessAction once the SDK reports success.
     */
    private String redirectUrl;
    /**
     * Created once and reused by every call to loadInfos.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Set to false before both loading tasks start. The first reply to finish sets it to true, and
     * the second dismisses the dialog, whichever order they arrive in.
     */
    private boolean loadflag;
    /**
     * Its userInfo JSON must hold "id" and "token", which every request sends.
     */
    private User user;

    /**
     * The what code that marks a Message as an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    // 支付宝回调
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // The Handler is built on the main thread, so this runs on the UI thread even though
            // the Alipay worker thread sends the message.
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map that PayTask.payV2 returned.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only "9000" leads to paySuccessAction. Any other status shows its label from
                    // toString; for example, "6001" shows the cancel-payment text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccessAction();
                    } else {
                        ToastUtil.showShortToast(PayActivity.this, payResult.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 支付宝支付结果
    class AliPayResult {

        /**
         * Free-text note from the result map.
         */
        private String memo;
        /**
         * Raw result string, kept but not checked here.
         */
        private String result;
        /**
         * Status code string that decides success and picks the toast text.
         */
        private String resultStatus;

        /**
         * Copies only the "memo", "result" and "resultStatus" keys and ignores the rest. A null
         * map leaves all three fields null.
         */
        public AliPayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                }
            }
        }

        public String getResult() {
            return result;
        }

        public String getMemo() {
            return memo;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        @Override
        @NonNull
        public String toString() {
            String resultStatus = "";

            // Turns each known status code into a short label. Any code not listed gets the "other
            // error" label.
            switch (this.resultStatus) {
                case "9000":
                    resultStatus = "支付成功";
                    break;
                case "8000":
                    resultStatus = "正在处理中";
                    break;
                case "4000":
                    resultStatus = "订单支付失败";
                    break;
                case "5000":
                    resultStatus = "重复请求";
                    break;
                case "6001":
                    resultStatus = "取消支付";
                    break;
                case "6002":
                    resultStatus = "网络异常";
                    break;
                case "6004":
                    resultStatus = "订单已支付";
                    break;
                default:
                    resultStatus = "其他错误";
                    break;
            }

            return resultStatus;
        }


    }

    /**
     * This activity posts these events itself from paySuccessAction. It is registered until
     * onDestroy, so it receives them and opens the matching status page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message.equals(EventConfig.EVENT_LOCK_STATUS)) {
            // order_money here is amount from the pay reply, not the order-info money.
            Router.startActivity(this, "zjsmk://lock_status?order_no=" + order_number + "&base_no=" + base_no + "&order_money=" + amount);
        }
        if (message.equals(EventConfig.EVENT_GEOMAGNETIC_STATUS)) {
            // Uses order_money from the order-info reply, plus the ewm and order_no route fields.
            Router.startActivity(this, "zjsmk://geomagnetic_status?order_no=" + order_no + "&base_no=" + base_no + "&order_number=" + order_number + "&order_money=" + order_money + "&ewm=" + ewm);
        }
    }

    /**
     * errCode 0 counts as paid, -1 as an error and -2 as a cancel. Other codes do nothing. A WXPay
     * event arrives here after platformPay sends a WeChat request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeanEvent(WXPay event) {
        switch (event.errCode) {
            case 0:
                // paySuccessAction runs before the toast and calls finish.
                paySuccessAction();
                ToastUtil.showShortToast(this, "支付成功");
                Log.d("payInfo", "支付成功: 付款成功了!");
                break;
            case -1:
                ToastUtil.showShortToast(this, "支付异常");
                Log.d("payInfo", "支付异常: 可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。");
                break;
            case -2:
                ToastUtil.showShortToast(this, "取消支付");
                Log.d("payInfo", "取消支付: 无需处理。发生场景：用户不支付了，点击取消，返回APP。");
                break;
        }
    }

    /**
     * Views are bound before the router fills the fields. initGoldPart needs use_gold_flag
     * injected first. The user and the adapter must exist before loadInfos starts the requests
     * whose replies use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        Router.inject(this);
        EventBus.getDefault().register(this);
        setStatusBarMode(false, pay_toolbar, R.color.colorWhite);
        initUser();
        initPayChannelList();
        initGoldPart();
        initSwitchButton();
        loadInfos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the event callbacks once the screen is gone; registration happens in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the amount still owed from tv_leftmoney, so that text must parse as a decimal. For
     * example, with order 10.00 and discount 10.00 and the switch on, the amount owed is 0 and the
     * list is hidden. The request then sends pay_channel "-1" and use_gold_flag "true".
     */
    @OnClick(R.id.btn_ok)
    public void onOK() {
        String left = tv_leftmoney.getText().toString().trim();
        BigDecimal leftmoney = new BigDecimal(left);
        // compareTo returning 1 means strictly above zero. A channel is only required while
        // something is still owed.
        if (leftmoney.compareTo(BigDecimal.ZERO) == 1 && payChannelAdapter.getSelectedID() == -1) {
            ToastUtil.showShortToast(this, "请选择支付方式");
        } else {
            HashMap<String, String> params = new HashMap<>();
            try {
                JSONObject object = new JSONObject(user.userInfo);
                params.put("user_id", object.getString("id"));
                params.put("token", object.getString("token"));
                // A channel goes out only if a row is selected and the list is shown. When gold
                // covers the whole order the list is hidden and "-1" is sent even if a row was
                // chosen earlier.
                if (payChannelAdapter.getSelectedID() != -1 && lv_paychannel.getVisibility() != View.GONE) {
                    params.put("pay_channel", ((JSONObject) payChannels.get(payChannelAdapter.getSelectedID())).getString("value"));
                } else {
                    params.put("pay_channel", "-1");
                }
            } catch (JSONException e) {
                ToastUtil.showShortToast(this, "用户或支付渠道数据错误");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.cancelToast();
                        finish();
                    }
                }, 1000);
            }
            // Uses the order number shown from the order-info reply, not the route field.
            params.put("order_number", tv_ordernum.getText().toString());
            // The flag starts as "false". It becomes "true" if the switch is on, or if nothing is
            // owed, such as an order of 0.
            params.put("use_gold_flag", "false");
            if (sb_usegold.isChecked()) {
                params.put("use_gold_flag", "true");
            }
            if (leftmoney.compareTo(BigDecimal.ZERO) == 0) {
                params.put("use_gold_flag", "true");
            }
            new initpaymentTask().execute(params);
        }
    }

    /**
     * Loads the User saved under the key "User".
     */
    private void initUser() {
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
    }

    private void initPayChannelList() {
        // payChannels is still null here; the channel reply fills the adapter later through
        // updateData.
        payChannelAdapter = new PayChannelAdapter(this, payChannels);
        lv_paychannel.setAdapter(payChannelAdapter);
    }

    private void initGoldPart() {
        // The switch is also forced off so the amount owed cannot include a hidden discount.
        if (TextUtils.equals("0", use_gold_flag)) {
            ll_goldpay.setVisibility(View.GONE);
            sb_usegold.setChecked(false);
        } else {
            ll_goldpay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switching on subtracts the discount; for example, 12.50 minus 5.00 gives 7.50 and the list
     * stays visible. If the discount equals the order, 12.50 minus 12.50 gives 0.00. compareTo
     * ignores scale, so this hides the channel list. The discount is never above the order money,
     * so the result is not negative.
     */
    private void initSwitchButton() {
        sb_usegold.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    String order = tv_ordermoney.getText().toString().trim();
                    String gold = tv_golddiscount.getText().toString().trim();
                    BigDecimal ordermoney = new BigDecimal(order);
                    BigDecimal golddiscount = new BigDecimal(gold);
                    BigDecimal leftmoney = ordermoney.subtract(golddiscount);
                    tv_leftmoney.setText(leftmoney.toString());
                    if (leftmoney.compareTo(BigDecimal.ZERO) == 0) {
                        lv_paychannel.setVisibility(View.GONE);
                    }
                } else {
                    // Switching off restores the full order money and shows the channel list
                    // again.
                    tv_leftmoney.setText(tv_ordermoney.getText().toString());
                    lv_paychannel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadInfos() {
        if (sweetAlertDialog == null) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        }
        sweetAlertDialog.setTitleText("加载中");
        sweetAlertDialog.show();
        // Must be reset before either task starts, so that only the second reply dismisses the
        // dialog.
        loadflag = false;
        getChannel();
        getPayment();
    }

    /**
     * Asks for the channel list with the user's credentials plus fixed type and id values.
     */
    private void getChannel() {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(user.userInfo);
            params.put("user_id", object.getString("id"));
            params.put("token", object.getString("token"));
        } catch (JSONException e) {
            ToastUtil.showShortToast(this, "用户数据错误");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.cancelToast();
                    finish();
                }
            }, 1000);
        }
        params.put("type", "dict100");
        params.put("id", "-1");
        new getchannelTask().execute(params);
    }

    /**
     * Asks for the order's number, money and gold balance for the routed order_number.
     */
    private void getPayment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_number", order_number);
        try {
            JSONObject object = new JSONObject(user.userInfo);
            params.put("user_id", object.getString("id"));
            params.put("token", object.getString("token"));
        } catch (JSONException e) {
            ToastUtil.showShortToast(this, "用户数据错误");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.cancelToast();
                    finish();
                }
            }, 1000);
        }
        new getinfoTask().execute(params);
    }

    //支付
    private void platformPay(String paychannel, final JSONObject payData) {
        // Chooses the SDK by pay_channel. "wx" reads an object under "data", while "alipay" reads
        // a string under "data". Any other channel does nothing.
        Log.d("payInfo", "==================支付相关信息==================>\n" + payData.toString());
        switch (paychannel) {
            case "wx":
                //微信支付
                Runnable wechatPayRunnable = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JSONObject payInfo = payData.getJSONObject("data");
                            Log.d("payInfo", "==================微信支付信息==================>\n" + payInfo.toString());
                            // The app is registered with APP_ID before the request is sent. The
                            // payment outcome comes back later as a WXPay event to onBeanEvent.
                            IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, null);
                            api.registerApp(AppConfig.APP_ID);
                            PayReq payReq = new PayReq();
                            payReq.appId = AppConfig.APP_ID;
                            // A missing key throws a JSONException, which is caught below and
                            // shown as a WeChat data error.
                            payReq.partnerId = payInfo.getString("partnerid");
                            payReq.prepayId = payInfo.getString("prepayid");
                            payReq.nonceStr = payInfo.getString("noncestr");
                            payReq.timeStamp = payInfo.getString("timestamp");
                            payReq.packageValue = payInfo.getString("package");
                            payReq.sign = payInfo.getString("sign");
                            Log.d("payInfo", "<==================微信支付Data==================>\n" +
                                    "appId        ===========>" + AppConfig.APP_ID + "\n" +
                                    "partnerId    ===========>" + payInfo.getString("partnerid") + "\n" +
                                    "prepayId     ===========>" + payInfo.getString("prepayid") + "\n" +
                                    "nonceStr     ===========>" + payInfo.getString("noncestr") + "\n" +
                                    "timeStamp    ===========>" + payInfo.getString("timestamp") + "\n" +
                                    "packageValue ===========>" + payInfo.getString("package") + "\n" +
                                    "sign         ===========>" + payInfo.getString("sign"));
                            // Logs the boolean that sendReq returns.
                            Log.d("payInfo", "==================正常调起支付==================>\n" + api.sendReq(payReq));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(PayActivity.this, "微信支付数据异常");
                        }
                    }
                };
                Thread th = new Thread(wechatPayRunnable);
                th.start();
                break;
            case "alipay":
                //支付宝支付
                try {
                    // A missing or non-string "data" goes to the catch and shows the Alipay data
                    // error.
                    final String orderinfo = payData.getString("data");
                    Log.d("payInfo", "==================支付宝支付信息==================>\n" + orderinfo);
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // 构造PayTask 对象
                            PayTask alipay = new PayTask(PayActivity.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> result = alipay.payV2(orderinfo, true);
                            // payV2 blocks until the user finishes paying. Its result map is then
                            // sent to mHandler, which moves handling back to the UI thread.
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(this, "支付宝支付数据异常");
                }
                break;
        }
    }

    /**
     * Sends the final pay request that onOK builds, then acts on the reply.
     */
    private class initpaymentTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            //网络请求或者耗时操作开始

        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // The returned array is read as [0] a Boolean success flag, [1] a message and [2]
                // the reply data.
                return HttpUtil.postHttp(PayActivity.this, UrlConfig.newPayUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            //该方法在主线程，异步任务处理加载


        }

        /**
         * Any failed call, or any parse error in the reply, shows a toast and closes the screen
         * after one second.
         */
        @Override
        protected void onPostExecute(Object[] result) {
            //异步任务结束，网络请求结束
            if ((Boolean) result[0]) {
                try {
                    // redirect.success_url and pay_data.amount are read before the type check, so
                    // the reply must contain both in either branch.
                    JSONObject object = (JSONObject) result[2];
                    Log.d("payInfo", "==================测试支付信息==================>\n" + object.toString());
                    //设置支付成功跳转网页
                    redirectUrl = object.getJSONObject("redirect").getString("success_url");
                    //支付宝支付成功跳转锁车页
                    amount = object.getJSONObject("pay_data").getString("amount");

                    // "channel_pay" means an SDK payment follows. Any other type is treated as
                    // already paid.
                    if (object.getString("type").equals("channel_pay")) {
                        //平台支付
                        JSONObject payData = object.getJSONObject("pay_data");
                        String paychannel = payData.getString("pay_channel");
                        // An empty pay_channel starts no SDK, and the screen stays open.
                        if (!TextUtils.isEmpty(paychannel)) {
                            //支付之前设置支付平台的app_id
                            platformPay(paychannel, payData);
                        }
                    } else {
                        //免密或直接支付成功
                        if (redirectUrl != null && !TextUtils.isEmpty(redirectUrl)) {
                            //当有回调地址时支付成功跳转页
                            redirectUrl = redirectUrl.replace("&", "%26");
                            // The "&" characters were turned into %26 so the redirect's own query
                            // stays inside the single url parameter. For example, "a?x=1&y=2"
                            // becomes "a?x=1%26y=2".
                            Router.startActivity(PayActivity.this, "zjsmk://web?url=" + redirectUrl);
                            finish();
                        } else {
                            // With no redirect, only the status event is posted and the screen
                            // stays open.
                            EventBus.getDefault().post(EventConfig.EVENT_OTHER_PAY_STATUS);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayActivity.this, "数据解析失败");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.cancelToast();
                            finish();
                        }
                    }, 1000);
                }
            } else {
                ToastUtil.showShortToast(PayActivity.this, result[1].toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.cancelToast();
                        finish();
                    }
                }, 1000);
            }
        }

        @Override
        protected void onCancelled() {
            //取消异步任务

        }
    }

    /**
     * Loads the order info and fills the number, money, gold and discount views.
     */
    private class getinfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            //网络请求或者耗时操作开始

        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(PayActivity.this, UrlConfig.getPaymentUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            //该方法在主线程，异步任务处理加载


        }

        @Override
        protected void onPostExecute(Object[] result) {
            //异步任务结束，网络请求结束，取消对话框
            if (loadflag) {
                // The dialog closes only on the second of the two loading replies.
                sweetAlertDialog.dismiss();
            } else {
                loadflag = true;
            }
            if ((Boolean) result[0]) {
                try {
                    JSONObject object = (JSONObject) result[2];
                    Log.d("payInfo", "==================测试订单信息==================>\n" + object.toString());
                    // onOK later reads this view as the order number to pay.
                    tv_ordernum.setText(object.getString("order_number").trim());
                    order_money = object.getString("money").trim();
                    tv_ordermoney.setText(order_money);
                    goldleft = object.getString("gold").trim();
                    tv_goldleft.setText(goldleft);
                    BigDecimal money = new BigDecimal(order_money);
                    BigDecimal gold = new BigDecimal(goldleft);
                    // The discount is the smaller of money and gold. For example, money 8.00 and
                    // gold 20.00 give 8.00, and money 8.00 and gold 3.00 give 3.00. When they are
                    // equal, the else branch gives the same value.
                    if (money.compareTo(gold) == 1) {
                        tv_golddiscount.setText(goldleft);
                    } else {
                        tv_golddiscount.setText(order_money);
                    }
                    // The amount owed starts at the full order money and only changes when the
                    // switch is toggled.
                    tv_leftmoney.setText(order_money);
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayActivity.this, "数据解析失败");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.cancelToast();
                            finish();
                        }
                    }, 1000);
                }
            } else {
                ToastUtil.showShortToast(PayActivity.this, result[1].toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.cancelToast();
                        finish();
                    }
                }, 1000);
            }
        }

        @Override
        protected void onCancelled() {
            //取消异步任务

        }
    }

    /**
     * Loads the channel list into the adapter that was created in initPayChannelList.
     */
    private class getchannelTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            //网络请求或者耗时操作开始

        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(PayActivity.this, UrlConfig.getPayChannelUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            //该方法在主线程，异步任务处理加载


        }

        @Override
        protected void onPostExecute(Object[] result) {
            //异步任务结束，网络请求结束，取消对话框
            if (loadflag) {
                // Shares loadflag with getinfoTask, so whichever reply finishes second closes the
                // dialog.
                sweetAlertDialog.dismiss();
            } else {
                loadflag = true;
            }
            if ((Boolean) result[0]) {
                try {
                    // If the reply data is not a JSONArray, the cast fails and the catch below
                    // shows the channel parse error.
                    payChannels = (JSONArray) result[2];
                    payChannelAdapter.updateData(payChannels);
                    payChannelAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayActivity.this, "支付渠道解析失败");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.cancelToast();
                            finish();
                        }
                    }, 1000);
                }
            } else {
                ToastUtil.showShortToast(PayActivity.this, result[1].toString());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.cancelToast();
                        finish();
                    }
                }, 1000);
            }
        }

        @Override
        protected void onCancelled() {
            //取消异步任务

        }
    }

    /**
     * Opens the redirect page if there is one. Otherwise it posts the status event for page_type
     * "2" or "4". In every path it then posts the four refresh events and closes the screen.
     */
    private void paySuccessAction() {
        if (redirectUrl != null && !TextUtils.isEmpty(redirectUrl)) {
            //当有回调地址时支付成功跳转页
            redirectUrl = redirectUrl.replace("&", "%26");
            Router.startActivity(PayActivity.this, "zjsmk://web?url=" + redirectUrl);
        } else {
            if (page_type.equals("2")) {
                EventBus.getDefault().post(EventConfig.EVENT_LOCK_STATUS);
            }
            if (page_type.equals("4")) {
                EventBus.getDefault().post(EventConfig.EVENT_GEOMAGNETIC_STATUS);
            }
        }
        EventBus.getDefault().post(EventConfig.EVENT_RELOAD_WEB);
        EventBus.getDefault().post(EventConfig.EVENT_OTHER_PAY_STATUS);
        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_CARD_DETAIL);
        EventBus.getDefault().post(EventConfig.EVENT_FINISH_PARKING_ACTIVITY);
        finish();
    }
}
