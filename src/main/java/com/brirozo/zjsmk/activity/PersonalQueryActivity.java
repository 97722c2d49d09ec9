/*
 * Lets the user pick a card and a date range, then opens the personal transaction list for them.
 * onCreate injects the routed id, binds the views, builds the date picker and loads the stored
 * User, and only then calls getDefaultCard. getDefaultCard fetches either the default card (no id)
 * or the routed card's details on a background task. That task fills id, card_number and the two
 * card TextViews. Tapping the card row opens SelectCardActivity, and onActivityResult reloads the
 * chosen card through CardInfoTask. The query button needs both dates and hands id, the dates and
 * card_number to the personalquerylist route.
 */
package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 个人卡查询
 */
@RouterActivity("personal_query")
public class PersonalQueryActivity extends BaseActivity {
    /**
     * One picker serves both date fields: the select callback writes into the View it receives,
     * which is the TextView that was passed to show().
     */
    private TimePickerView pvTime;

    @BindView(R.id.trade_query_toolbar)
    Toolbar tradeQueryToolbar;
    @BindView(R.id.personal_card_name)
    TextView personalCardName;
    @BindView(R.id.personal_card_number)
    TextView personalCardNumber;
    @BindView(R.id.personal_start_date)
    TextView personalStartDate;
    @BindView(R.id.personal_end_date)
    TextView personalEndDate;
    @BindView(R.id.personal_query_list)
    Button personalQueryList;
    @BindView(R.id.ll_card_content)
    LinearLayout llCardContent;
    /**
     * Filled by Router.inject from the route's id parameter. Null means no card was chosen, so
     * getDefaultCard fetches the default card. It is later overwritten by the id from a card
     * response or from a selection result.
     */
    @RouterField("id")
    String id = null;
    /**
     * Set from the card response's card_no and passed on to the list screen, where its adapter
     * receives it.
     */
    private String card_number;
    private JSONObject info;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradequery_personal);
        // Must run before getDefaultCard, which branches on the injected id.
        Router.inject(this);
        ButterKnife.bind(this);
        setStatusBarMode(false, tradeQueryToolbar, R.color.colorWhite);
        initTimePicker();
        // user.userInfo holds a JSON string with id and token that every request below reads, so
        // it is loaded before getDefaultCard runs.
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class,"User");
        getDefaultCard();
    }

    /**
     * 获取默认卡，已指定卡时获取该卡信息
     */
    private void getDefaultCard() {
        if (id == null) {
            HashMap<String, String> params = new HashMap<>();
            // If userInfo doesn't parse or lacks a key, the exception is dropped and the request
            // goes out without user_id and token.
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                params.put("user_id", jsonObject.getString("id"));
                params.put("token", jsonObject.getString("token"));
            } catch (JSONException e) {
            }
            new DefaultCardTask().execute(params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                params.put("user_id", jsonObject.getString("id"));
                params.put("token", jsonObject.getString("token"));
            } catch (JSONException e) {
            }
            // Only the details request carries the card id.
            params.put("id", id);
            new CardInfoTask().execute(params);
        }
    }

    /**
     * Posts to the default-card URL off the UI thread. The returned array is read as success flag,
     * message, data object.
     */
    private class DefaultCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(PersonalQueryActivity.this, UrlConfig.getdefaultcardUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Every outcome other than a non-null card object sends the user to the mycard route
            // and closes this screen, so a query is never started without a card.
            if ((Boolean) result[0]) {
                try {
                    JSONObject jsonObject = (JSONObject) result[2];
                    if (jsonObject == null) {
                        Router.startActivity(PersonalQueryActivity.this, "zjsmk://mycard");
                        finish();
                    } else {
                        info = jsonObject;
                        // Copies the card's id and number into the fields the query button sends.
                        // A missing or null custom_name shows the placeholder name.
                        id = jsonObject.getString("id") == null ? "" : jsonObject.getString("id");
                        card_number = jsonObject.getString("card_no") == null ? "" : jsonObject.getString("card_no");
                        personalCardNumber.setText(jsonObject.getString("card_no") != null ? jsonObject.getString("card_no") : "");
                        personalCardName.setText(jsonObject.isNull("custom_name") ? "未命名卡" : jsonObject.getString("custom_name"));
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(PersonalQueryActivity.this, "数据解析失败");
                    // The redirect waits 1000 ms so the parse-error toast can be seen, then
                    // cancels the toast before leaving.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.cancelToast();
                            Router.startActivity(PersonalQueryActivity.this, "zjsmk://mycard");
                            finish();
                        }
                    }, 1000);
                }
            } else {
                Router.startActivity(PersonalQueryActivity.this, "zjsmk://mycard");
                finish();
            }
        }

    }

    /**
     * Fetches one card's details by id, both for a routed id and after a card is picked. On
     * failure it stays on this screen and only shows a toast.
     */
    private class CardInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(PersonalQueryActivity.this, UrlConfig.carddetailUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((Boolean) result[0]) {
                try {
                    JSONObject jsonObject = (JSONObject) result[2];

                    info = jsonObject;
                    id = jsonObject.getString("id") == null ? "" : jsonObject.getString("id");
                    card_number = jsonObject.getString("card_no") == null ? "" : jsonObject.getString("card_no");
                    personalCardNumber.setText(jsonObject.getString("card_no") != null ? jsonObject.getString("card_no") : "");
                    personalCardName.setText(jsonObject.isNull("custom_name") ? "未命名卡" : jsonObject.getString("custom_name"));


                } catch (Exception e) {
                    ToastUtil.showShortToast(PersonalQueryActivity.this, "数据解析失败");
                }
            } else {

                // On failure result[1] carries the message shown to the user.
                ToastUtil.showShortToast(PersonalQueryActivity.this, result[1].toString());
            }
        }
    }


    /**
     * Both date fields share the single picker, and the card row opens card selection.
     */
    @OnClick({R.id.personal_start_date, R.id.personal_end_date, R.id.personal_query_list, R.id.ll_card_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_start_date:
                pvTime.show(personalStartDate);
                break;
            case R.id.personal_end_date:
                pvTime.show(personalEndDate);
                break;
            case R.id.personal_query_list:
                String start_date = personalStartDate.getText().toString();
                String end_date = personalEndDate.getText().toString();
                // The picker writes yyyyMMdd text, so an empty field means that date was never
                // picked.
                if (start_date.equals("") || end_date.equals("")) {
                    ToastUtil.showShortToast(PersonalQueryActivity.this, "请选择查询时间段");
                    break;
                } else {
                    // The parameter names match the RouterFields of PersonalQueryListActivity,
                    // which reads them back.
                    Router.startActivity(PersonalQueryActivity.this, "zjsmk://personalquerylist?id=" + id + "&start_date=" + start_date + "&end_date=" + end_date + "&card_number=" + card_number);
                }
                break;
            case R.id.ll_card_content:
                Intent intent = new Intent(PersonalQueryActivity.this, SelectCardActivity.class);
                // The callback extra and request code 2 go to SelectCardActivity. onActivityResult
                // reloads from any result that carries data, without checking either code.
                intent.putExtra("callback", true);
                startActivityForResult(intent, 2);
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            // The returned extras must hold the new card id, which replaces the current one before
            // the details reload.
            id = bundle.getString("id");
            HashMap<String, String> params = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(user.userInfo);
                params.put("user_id", jsonObject.getString("id"));
                params.put("token", jsonObject.getString("token"));
            } catch (JSONException e) {
            }
            params.put("id", id);
            new CardInfoTask().execute(params);
        }
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Sets the earliest selectable day. The latest is today, taken from endDate when the
        // picker is built. Calendar months start at 0.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        // Only the year, month and day columns are shown, and the picker opens on today.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {//选中事件回调
                ((TextView) view).setText(getTime(date));
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Formats as year, month, day with zero padding, giving an eight-character string that
     * onViewClicked passes on as start_date or end_date.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

}
