/*
 * Shows the transactions of one merchant account over a date range, along with summary counts and
 * amounts, using pull-to-refresh and load-more paging. Each runTask call starts two background
 * posts with the stored user's id and token: getinfoTask fetches one page of rows and merges it
 * into infos for the adapter, and gettotalinfoTask fetches the totals for the six summary
 * TextViews. page and infos are the shared state. Refresh resets them to page 1 with no rows,
 * load-more moves page forward, and an empty or failed later page moves it back.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.JSONTools;
import com.brirozo.zjsmk.utils.TextFormatUtils;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.adapters.TransactionBusinessAdapter;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.LoadMoreView;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 商户交易查询列表界面
 * 包含商户基本信息
 */

@RouterActivity("businessinquirieslist")
public class BusinessInquiriesListActivity extends BaseActivity {
    @BindView(R.id.tradequery_toolbar)
    Toolbar tradequeryToolbar;
    @BindView(R.id.tradequery_list_business_tv_totalcount)
    TextView tv_totalcount;
    @BindView(R.id.tradequery_list_business_tv_totalmoney)
    TextView tv_totalmoney;
    @BindView(R.id.tradequery_list_business_tv_cancelcount)
    TextView tv_cancelcount;
    @BindView(R.id.tradequery_list_business_tv_cancelmoney)
    TextView tv_cancelmoney;
    @BindView(R.id.tradequery_list_business_tv_refundcount)
    TextView tv_refundcount;
    @BindView(R.id.tradequery_list_business_tv_refundmoney)
    TextView tv_refundmoney;
    @BindView(R.id.tradequery_list_business_tv_export)
    TextView tv_export;
    @BindView(R.id.tradequery_list_business_mlv)
    LoadMoreView mListView;
    @BindView(R.id.tradequery_list_business_swipe)
    SwipeRefreshLayout mSwip;
    /**
     * Current 1-based page number, sent only with the list request.
     */
    int page;
    /**
     * Rows gathered across all pages loaded so far. It is null until the first page arrives and is
     * handed to the adapter after each page.
     */
    JSONArray infos;
    @RouterField("account")
    String account="";
    @RouterField("start_date")
    String  start_date="";
    @RouterField("end_date")
    String end_date="";
    TransactionBusinessAdapter mAdapter;
    /**
     * Loaded from storage under "User". Its userInfo JSON supplies the id and token for every
     * request.
     */
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradequery_list_business);
        ButterKnife.bind(this);
        Router.inject(this);
        setStatusBarMode(false, tradequeryToolbar, R.color.colorWhite);
        mSwip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        infos=null;
        page=1;
        mAdapter = new TransactionBusinessAdapter(infos, this);
        mListView.setAdapter(mAdapter);
        mSwip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing rows and page before runTask makes the page-1 result replace the list
                // instead of being appended.
                infos=null;
                page=1;
                // Re-enables load-more in case an earlier empty page marked the list as complete.
                mListView.setLoadCompleted(false);
                runTask();
            }
        });
        mListView.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the next page. If that page comes back empty or fails, onPostExecute
                // undoes this increment.
                page++;
                runTask();
            }
        });
        // The empty view is added over the content at full size, and the list shows it while the
        // adapter has no rows.
        View  emptyview= getLayoutInflater().inflate(R.layout.empty_view,null);
        addContentView(emptyview,new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,DrawerLayout.LayoutParams.MATCH_PARENT));
        mListView.setEmptyView(emptyview);
        // The spinner covers the first load and is cleared in getinfoTask.onPostExecute.
        mSwip.setRefreshing(true);
        runTask();

    }
    private void runTask(){
        // If userInfo cannot be parsed, user_id and token are left out of the map and the request
        // is still sent.
        HashMap<String, String> listParams = new HashMap<>();

        try {
            JSONObject userjson = new JSONObject(user.userInfo);
            listParams.put("user_id", userjson.getString("id"));
            listParams.put("token", userjson.getString("token"));
        }catch (JSONException e){
        }
        listParams.put("account", account);
        listParams.put("start_date", start_date);
        listParams.put("end_date", end_date);
        listParams.put("page", String.valueOf(page));
        new getinfoTask().execute(listParams);
        // Totals carry no page and are requested again on every runTask, including each load-more.
        HashMap<String, String> totalParams = new HashMap<>();

        try {
            JSONObject userjson = new JSONObject(user.userInfo);
            totalParams.put("user_id", userjson.getString("id"));
            totalParams.put("token", userjson.getString("token"));
        }catch (JSONException e){
        }

        totalParams.put("account", account);
        totalParams.put("start_date", start_date);
        totalParams.put("end_date", end_date);

        new gettotalinfoTask().execute(totalParams);
    }
    /**
     * Wraps the totals request in showLoading and cancelLoading.
     */
    private class gettotalinfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            Object[] result = null;
            try {
                // The result is read as [success flag, message, payload]. Any exception leaves it
                // null.
                result = HttpUtil.postHttp(BusinessInquiriesListActivity.this, UrlConfig.businessTotalUrl, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            }catch (Exception e){
                result = null;
            }
            return  result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            // The payload is a JSONObject. The three money fields go through
            // TextFormatUtils.formatString, the counts are shown as they arrive, and any missing
            // key falls into the catch below.
            if ((boolean) result[0]) {

                try {
                    JSONObject obj = (JSONObject) result[2];
                    tv_totalcount.setText(obj.getString("total_count"));
                    tv_totalmoney.setText(TextFormatUtils.formatString(obj.getString("pay_money")));
                    tv_cancelcount.setText(obj.getString("cancel_count"));
                    tv_cancelmoney.setText(TextFormatUtils.formatString(obj.getString("cancel_money")));
                    tv_refundcount.setText(obj.getString("refund_count"));
                    tv_refundmoney.setText(TextFormatUtils.formatString(obj.getString("refund_money")));

                }catch (Exception e){
                    ToastUtil.showShortToast(BusinessInquiriesListActivity.this, "数据解析失败");
                }

            } else {
                ToastUtil.showShortToast(BusinessInquiriesListActivity.this, result[1].toString());
            }

        }

        @Override
        protected void onCancelled() {

        }
    }
    /**
     * Shows no loading dialog, because the swipe spinner marks list loads.
     */
    private class getinfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            Object[] result = null;
            try {
                result = HttpUtil.postHttp(BusinessInquiriesListActivity.this, UrlConfig.businessInquiryUrl, hashMaps[0], "TYPE_FORCE_NETWORK", 0);
            }catch (Exception e){
                result = null;
            }
            return  result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Object[] result) {
            // Stops the spinner whether or not the request succeeded.
            mSwip.setRefreshing(false);
            if ((boolean) result[0]) {
                try {
                    JSONArray array = (JSONArray) result[2];
                    // A non-empty page 1 replaces the rows. A later page is joined onto the rows
                    // held so far, or becomes the rows if none are held.
                    if (array.length() > 0) {
                        if (page == 1) {
                            infos = array;
                        } else {
                            if (infos==null){
                                infos=array;
                            }else {
                                infos = JSONTools.joinJSONArray(infos, array);
                            }
                        }
                    } else {
                        // An empty page 1 replaces the rows so the list clears. An empty later
                        // page rolls page back and stops load-more: for example, with page 2
                        // loaded, load-more sets 3, the empty reply returns it to 2, and no
                        // further loads run until a refresh.
                        if (page == 1) {
                            infos = array;
                        } else {
                            page--;
                            mListView.setLoadCompleted(true);
                            //说明没有更多新数据
                        }
                    }
                    // Also runs when no new rows arrived, passing the unchanged rows.
                    mAdapter.updateData(infos);
                } catch (Exception e) {
                    ToastUtil.showShortToast(BusinessInquiriesListActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(BusinessInquiriesListActivity.this, result[1].toString());
                // After a failed later page, page steps back so the next load-more asks for the
                // same page again. Page 1 is never decremented.
                if (page > 1)
                    page--;
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}
