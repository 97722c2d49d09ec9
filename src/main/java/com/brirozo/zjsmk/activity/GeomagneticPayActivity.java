/*
 * Pays a parking order with one of the user's cards. The routed fields carry the order number,
 * amount, trade number and ewm; initViews shows them and loads the stored User, then initData asks
 * the server for the default card, or for a card's details when card_id is set. Choosing a card in
 * SelectCardActivity returns an id to onActivityResult, which reloads that card's details. The OK
 * button posts the order values with card_id to the pay endpoint. Success broadcasts the native
 * pay status, opens the status screen and closes; result code 901 offers a recharge.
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

@RouterActivity("geomagnetic_pay")
public class GeomagneticPayActivity extends BaseActivity {

    @BindView(R.id.pay_toolbar)
    Toolbar payToolbar;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_real_money)
    TextView tvRealMoney;
    @BindView(R.id.pay_swipe)
    SwipeRefreshLayout paySwipe;

    /**
     * Made on the first failed payment and reused until one of its buttons sets it back to null.
     */
    private SweetAlertDialog balanceDialog;

    private User user;

    /**
     * Set from the default card, a card's details or a returned selection, and sent with the
     * payment.
     */
    private String card_id;

    @RouterField("order_no")
    String order_no;
    @RouterField("order_money")
    String order_money;
    @RouterField("base_no")
    String base_no;
    @RouterField("ewm")
    String ewm;

    /**
     * Only the native pay status closes this screen; the other pay status string is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if(event.equals(EventConfig.EVENT_NATIVE_PAY_STATUS)) finish();//支付成功回调，关闭交费界面
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geomagnetic_pay);
        ButterKnife.bind(this);
        Router.inject(this);
        EventBus.getDefault().register(this);
        setStatusBarMode(false, payToolbar, R.color.colorWhite);
        initViews();
        // Must follow initViews, which loads the user whose userInfo initData reads.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void initViews() {
        paySwipe.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,android.R.color.holo_orange_light,android.R.color.holo_green_light);
        // Pulling to refresh only shows the spinner for one second; nothing is reloaded.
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
        tvOrderNo.setText(order_no);
        tvOrderMoney.setText(order_money);
        tvRealMoney.setText(order_money);
        // Every request built in this class reads user.userInfo for user_id and token.
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class,"User");
    }

    private void initData() {
        // card_id starts null and is not a routed field, so a call from onCreate takes the
        // default-card request.
        if(card_id==null){
            HashMap<String,String> keyValues=new HashMap<String,String>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                keyValues.put("user_id", jsonObject.getString("id"));
                keyValues.put("token", jsonObject.getString("token"));
            }catch (JSONException e){
                e.printStackTrace();
            }
            new DefaultCardTask().execute(keyValues);
        }else {
            HashMap<String,String> keyValues=new HashMap<String,String>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                keyValues.put("user_id", jsonObject.getString("id"));
                keyValues.put("token", jsonObject.getString("token"));
            }catch (JSONException e){
                e.printStackTrace();
            }
            keyValues.put("id", card_id);
            new GetInfoTask().execute(keyValues);
        }
    }

    @OnClick(R.id.ll_card)
    public void onLlCardClicked() {
        Intent intent = new Intent(this,SelectCardActivity.class);
        intent.putExtra("callback",true);
        // Asks the card list to return a choice with request code 1; the "callback" extra is
        // passed along to that screen.
        startActivityForResult(intent,1);
    }

    @OnClick(R.id.btn_ok)
    public void onBtnOkClicked() {
        runPayTask();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent counts as a card choice; requestCode and resultCode are not checked,
        // and missing extras make requireNonNull throw.
        if(data!=null){
            card_id = Objects.requireNonNull(data.getExtras()).getString("id");
            HashMap<String,String> keyValues=new HashMap<String,String>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                keyValues.put("user_id", jsonObject.getString("id"));
                keyValues.put("token", jsonObject.getString("token"));
            }catch (JSONException e){
                e.printStackTrace();
            }
            keyValues.put("id", card_id);
            new GetInfoTask().execute(keyValues);
        }
    }

    private void runPayTask() {
        HashMap<String,String> keyValues=new HashMap<String,String>();
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            keyValues.put("user_id", jsonObject.getString("id"));
            keyValues.put("token", jsonObject.getString("token"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Uses the same parameter names that GeomagneticActivity receives as route fields.
        keyValues.put("orderno", order_no);
        keyValues.put("out_trade_no", base_no);
        keyValues.put("money", order_money);
        keyValues.put("card_id", card_id);
        keyValues.put("ewm", ewm);
        new PayTask().execute(keyValues);
    }

    private class PayTask extends AsyncTask<HashMap<String,String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(GeomagneticPayActivity.this, UrlConfig.geomagneticPayUrl, params[0],"TYPE_FORCE_NETWORK",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            if((boolean)result[0]){//执行成功
                // Every registered subscriber gets this event, so GeomagneticActivity closes as
                // well if it is still open.
                EventBus.getDefault().post(EventConfig.EVENT_NATIVE_PAY_STATUS);
                // Opens the status screen with the order number, ewm and amount before this screen
                // closes.
                Router.startActivity(GeomagneticPayActivity.this, "zjsmk://geomagnetic_status?order_no="+order_no+"&ewm="+ewm+"&order_money="+order_money);
                finish();
            }else {
                if(balanceDialog==null)balanceDialog = new SweetAlertDialog(GeomagneticPayActivity.this, SweetAlertDialog.NORMAL_TYPE);
                // On failure result[2] holds an integer code; 901 leads to the low-balance dialog
                // and any other code to a toast of result[1].
                if((int)result[2] == 901){
                    balanceDialog.setTitleText("支付提示")
                            .setContentText("卡余额不足，是否充值？")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Cleared so the next failure builds a fresh dialog instead of
                                    // reusing this dismissed one.
                                    balanceDialog = null;
                                    Router.startActivity(GeomagneticPayActivity.this, "zjsmk://recharge");
                                }
                            }).setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            balanceDialog = null;
                            // Cancelling the recharge offer also closes the payment screen.
                            finish();
                        }
                    });
                    balanceDialog.show();
                }else {
                    ToastUtil.showShortToast(GeomagneticPayActivity.this,result[1].toString());
                }
            }
        }
    }

    /**
     * Loads one card's details by id, with the swipe spinner as the loading indicator.
     */
    private class GetInfoTask extends AsyncTask<HashMap<String,String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            paySwipe.setRefreshing(true);
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(GeomagneticPayActivity.this, UrlConfig.carddetailUrl, params[0],"TYPE_FORCE_NETWORK",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            paySwipe.setRefreshing(false);
            if((boolean)result[0]){//执行成功
                try {
                    JSONObject jsonObject = ((JSONObject) result[2]);//data里的内容
                    // Replaces card_id with the id the server returns for this card.
                    card_id = jsonObject.getString("id") == null ? "" : jsonObject.getString("id");
                    tvCardNo.setText(jsonObject.getString("card_no") == null ? "" : jsonObject.getString("card_no"));
                    // isNull is true for a JSON null or a missing key, and both show the
                    // unnamed-card label.
                    tvCardName.setText(jsonObject.isNull("custom_name") ? "未命名卡" : jsonObject.getString("custom_name"));

                } catch (Exception e) {
                    // Parsing errors leave the previous card shown and card_id unchanged if the id
                    // was not read.
                    ToastUtil.showShortToast(GeomagneticPayActivity.this, "数据解析失败");
                }
            }else {
                ToastUtil.showShortToast(GeomagneticPayActivity.this,result[1].toString());
            }
        }
    }

    /**
     * Fetches the user's default card with no loading indicator; without a usable card the user is
     * sent to the card list.
     */
    private class DefaultCardTask extends AsyncTask<HashMap<String,String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(GeomagneticPayActivity.this, UrlConfig.getdefaultcardUrl, params[0],"TYPE_FORCE_NETWORK",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if((boolean)result[0]){//执行成功
                try {
                    JSONObject jsonObject = ((JSONObject) result[2]);//data里的内容
                    // A null data object means no default card, so the card list opens and this
                    // screen closes.
                    if(jsonObject==null){
                        Router.startActivity(GeomagneticPayActivity.this,"zjsmk://mycard");
                        finish();
                    }else {
                        card_id = jsonObject.getString("id") == null ? "" : jsonObject.getString("id");
                        tvCardNo.setText(jsonObject.getString("card_no") == null ? "" : jsonObject.getString("card_no"));
                        tvCardName.setText(jsonObject.isNull("custom_name") ? "未命名卡" : jsonObject.getString("custom_name"));
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(GeomagneticPayActivity.this, "数据解析失败");
                    // Lets the error toast show for one second, then cancels it, opens the card
                    // list and closes this screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.cancelToast();
                            Router.startActivity(GeomagneticPayActivity.this,"zjsmk://mycard");
                            finish();
                        }
                            }, 1000);
                }
            }else {
                // A failed request also sends the user to the card list.
                Router.startActivity(GeomagneticPayActivity.this,"zjsmk://mycard");
                finish();
            }
        }
    }
}
