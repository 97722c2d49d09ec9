/*
 * Shows one card's name and number above a grid of top-up amounts, and a tap on an amount posts a
 * recharge request and opens whatever route the server returns. On creation the card is loaded
 * either as the account's default card, when no card id came with the route, or by that id. The
 * amount list is fetched alongside it. The loaded card JSON (info) and its id are shared by the
 * grid click handler, the card picker result and the history link. A later card load replaces
 * both. Every request is signed with the user id and token parsed from the stored user.
 */
package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.adapters.RechargeAmountAdapter;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

@RouterActivity("recharge")
public class RechargeActivity extends BaseActivity {

    /**
     * Card id filled from the route; null selects the default-card path in onCreate. Each
     * successful card load overwrites it, and the history link appends it.
     */
    @RouterField("id")
    String id = null;

    @BindView(R.id.recharge_tv_customname)
    TextView tv_customname;
    @BindView(R.id.recharge_tv_cardno)
    TextView tv_cardno;
    @BindView(R.id.recharge_tv_recharge_history)
    TextView rechargeTvRechargeHistory;
    @BindView(R.id.gv_select_recharge_amount)
    GridView gvSelectRechargeAmount;
    @BindView(R.id.recharge_toolbar)
    Toolbar rechargeToolbar;
    @BindView(R.id.recharge_ll_card)
    LinearLayout rechargeLlCard;

    /**
     * Adapter over jsonArray; it starts with no data and is refilled once the amount list arrives.
     */
    private RechargeAmountAdapter adapter;
    private User user;
    /**
     * Amount options as returned by the server; each entry is read for its "value" key when
     * tapped.
     */
    private JSONArray jsonArray;
    private String recharge_amount;
    /**
     * JSON of the card currently shown, null until a card load succeeds; its "id" is sent as
     * card_id when recharging.
     */
    private JSONObject info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Must run before the id check below, because it is what fills id from the route.
        Router.inject(this);
        // Binding has to happen before setStatusBarMode, which uses the bound toolbar.
        ButterKnife.bind(this);
        setStatusBarMode(false, rechargeToolbar, R.color.colorWhite);

        // The stored user's userInfo is a JSON string holding "id" and "token". If it fails to
        // parse, the maps below simply lack those keys and the request is still sent.
        user = DataStorageFactory.getInstance(this.getApplicationContext(), 0).load(User.class, "User");
        if (id == null) {
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject userInfo = new JSONObject(user.userInfo);
                map.put("user_id", userInfo.getString("id"));
                map.put("token", userInfo.getString("token"));

            } catch (JSONException ignored) {
            }
            // No routed id, so ask for the account's default card; DefaultCardTask leaves this
            // screen if there is none.
            new DefaultCardTask().execute(map);
        } else {
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject userInfo = new JSONObject(user.userInfo);
                map.put("user_id", userInfo.getString("id"));
                map.put("token", userInfo.getString("token"));
            } catch (JSONException ignored) {
            }
            // The routed id is sent as "id", the key the card-detail request expects.
            map.put("id", id);
            new GetInfoTask().execute(map);
        }
        jsonArray = null;
        adapter = new RechargeAmountAdapter(jsonArray, this);
        gvSelectRechargeAmount.setAdapter(adapter);
        gvSelectRechargeAmount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No card has loaded yet (or its request failed), so there is nothing to recharge.
                if (info == null)
                    return;
                try {
                    // position indexes jsonArray directly, which works because the adapter was
                    // given the same array, so grid positions and array indexes line up.
                    recharge_amount = jsonArray.getJSONObject(position).getString("value");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<>();
                try {
                    JSONObject userInfo = new JSONObject(user.userInfo);
                    map.put("user_id", userInfo.getString("id"));
                    map.put("token", userInfo.getString("token"));
                    // The card id comes from info rather than the id field, so it always matches
                    // the card whose JSON was last stored.
                    map.put("card_id", info.getString("id"));
                } catch (JSONException ignored) {
                }
                map.put("money", recharge_amount);
                new RechargeTask().execute(map);
            }
        });
        // The amount list is requested on both card paths and runs alongside the card task.
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject userInfo = new JSONObject(user.userInfo);
            map.put("user_id", userInfo.getString("id"));
            map.put("token", userInfo.getString("token"));
        } catch (JSONException ignored) {
        }
        map.put("code", "31");
        new RechargeAmountTask().execute(map);
    }

    @OnClick(R.id.recharge_ll_card)
    public void selectCard() {
        Intent intent = new Intent(this, SelectCardActivity.class);
        // The "callback" extra asks the picker to return a choice; it comes back to
        // onActivityResult under request code 1.
        intent.putExtra("callback", true);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presence of data is tested, so any returned intent reloads the card using its
        // "id" extra, whatever the request or result code.
        if (data != null) {
            id = data.getExtras().getString("id");
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject userInfo = new JSONObject(user.userInfo);
                map.put("user_id", userInfo.getString("id"));
                map.put("token", userInfo.getString("token"));
            } catch (JSONException ignored) {
            }
            map.put("id", id);
            new GetInfoTask().execute(map);
        }
    }

    /**
     * Fetches the selectable amounts, wrapping the request in the base activity's loading
     * indicator.
     */
    @SuppressWarnings("StaticFieldLeak")
    private class RechargeAmountTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // The result array is read as: index 0 a Boolean success flag, index 1 a message,
                // index 2 the payload.
                return HttpUtil.postHttp(RechargeActivity.this, UrlConfig.rechargeAmountUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception ignored) {
            }
            return null;
        }

        @SuppressWarnings({"EmptyCatchBlock", "ConstantConditions"})
        @Override
        protected void onPostExecute(Object[] o) {
            cancelLoading();
            if ((Boolean) o[0]) {
                try {
                    // A payload that is not a JSONArray throws ClassCastException here, which
                    // lands in the catch and shows the parse-failure toast.
                    jsonArray = (JSONArray) o[2];
                    adapter.updateData(jsonArray);
                } catch (Exception ignored) {
                    ToastUtil.showShortToast(RechargeActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(RechargeActivity.this, o[1].toString());
            }
        }
    }

    /**
     * Posts the chosen amount for the card and hands the returned "url" to the router, so the
     * server decides which screen follows.
     */
    @SuppressWarnings("StaticFieldLeak")
    private class RechargeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(RechargeActivity.this, UrlConfig.rechargeUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception ignored) {
            }
            return null;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        protected void onPostExecute(Object[] o) {
            cancelLoading();
            if ((Boolean) o[0]) {
                try {
                    JSONObject jsonObject = (JSONObject) o[2];
                    String url = jsonObject.getString("url");
                    Router.startActivity(RechargeActivity.this, url);
                } catch (Exception ignored) {
                    ToastUtil.showShortToast(RechargeActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(RechargeActivity.this, o[1].toString());

            }
        }
    }

    /**
     * Resolves the default card without a loading indicator. There are three exits. A null payload
     * means there is no card, so the card list route opens and this screen finishes. A parse error
     * shows a toast and then leaves the same way after a delay. A failed request leaves at once
     * with no toast.
     */
    @SuppressWarnings("StaticFieldLeak")
    private class DefaultCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SuppressWarnings("unchecked")
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(RechargeActivity.this, UrlConfig.getdefaultcardUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] o) {
            if ((Boolean) o[0]) {
                try {
                    JSONObject jsonObject = (JSONObject) o[2];
                    if (jsonObject == null) {
                        Router.startActivity(RechargeActivity.this,"zjsmk://mycard");
                        RechargeActivity.this.finish();
                    } else {
                        // info is set before the fields are read, so it stays set even if a read
                        // below throws.
                        info = jsonObject;
                        // getString throws when a key is missing. A card without id or card_no
                        // therefore goes to the catch instead of the fallbacks.
                        id = (jsonObject.getString("id") == null) ? "" : jsonObject.getString("id");
                        tv_cardno.setText((jsonObject.getString("card_no") != null) ? jsonObject.getString("card_no") : "");
                        // isNull is true both for a missing key and for JSON null, and either case
                        // shows the placeholder label.
                        tv_customname.setText(jsonObject.isNull("custom_name") ? "未命名卡" : jsonObject.getString("custom_name"));
                    }
                } catch (Exception ignored) {
                    ToastUtil.showShortToast(RechargeActivity.this, "数据解析失败");
                    // The Handler is created on the main thread here, so the runnable runs there
                    // after 1000 ms. That leaves the toast visible before it is cancelled and the
                    // screen closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.cancelToast();
                            Router.startActivity(RechargeActivity.this,"zjsmk://mycard");
                            RechargeActivity.this.finish();
                        }
                    }, 1000);

                }
            } else {
                Router.startActivity(RechargeActivity.this,"zjsmk://mycard");
                RechargeActivity.this.finish();
            }
        }
    }

    /**
     * Loads the card with the given id, used for a routed id and for a picker result. On failure
     * it shows the server message and stays on the current card.
     */
    @SuppressWarnings("StaticFieldLeak")
    private class GetInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SuppressWarnings("unchecked")
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(RechargeActivity.this, UrlConfig.carddetailUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] o) {
            if ((Boolean) o[0]) {
                try {
                    JSONObject jsonObject = (JSONObject) o[2];
                    // info is replaced before the fields are read, so if a read throws, recharges
                    // target this card while the labels keep their earlier text.
                    info = jsonObject;
                    id = (jsonObject.getString("id") == null) ? "" : jsonObject.getString("id");
                    tv_cardno.setText((jsonObject.getString("card_no") != null) ? jsonObject.getString("card_no") : "");
                    tv_customname.setText(jsonObject.isNull("custom_name") ? "未命名卡" : jsonObject.getString("custom_name"));
                } catch (Exception ignored) {
                    ToastUtil.showShortToast(RechargeActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(RechargeActivity.this, o[1].toString());
            }
        }
    }

    @OnClick(R.id.recharge_tv_recharge_history)
    public void onViewClicked() {
        // The id travels as the "id" query value and lands in RechargeRecordActivity's routed
        // field. While id is still null, the string reads "id=null".
        Router.startActivity(RechargeActivity.this,"zjsmk://recharge_record?id="+id);
    }

}
