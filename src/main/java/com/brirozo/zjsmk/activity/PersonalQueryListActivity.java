/*
 * Shows a paged list of one card's transactions for a date range received on the route. onCreate
 * injects the route fields, sets up the adapter, pull-to-refresh and load-more, then fetches page
 * 1. runTask builds each request from the stored user, the page number and the route fields.
 * GetInfoTask merges each response into infos and pushes it to the adapter. The page field is
 * shared by the refresh, load-more and result paths, which reset it, raise it or roll it back.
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
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.adapters.TransactionPersonalAdapter;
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
 * 个人交易记录
 */
@RouterActivity("personalquerylist")
public class PersonalQueryListActivity extends BaseActivity {

    @BindView(R.id.tradequery_list_tv_export)
    TextView tv_export;
    @BindView(R.id.tradequery_list_mlv)
    LoadMoreView mListView;
    @BindView(R.id.tradequery_list_swipe)
    SwipeRefreshLayout mSwip;
    @BindView(R.id.personal_toolbar)
    Toolbar personalToolbar;
    /**
     * Route fields are filled by Router.inject from the parameters PersonalQueryActivity appends.
     */
    @RouterField("id")
    String id = "";
    @RouterField("start_date")
    String start_date = "";
    @RouterField("end_date")
    String end_date = "";
    @RouterField("card_number")
    String card_number = "";

    TransactionPersonalAdapter mAdapter;
    /**
     * One-based number of the last requested page. infos holds every row received so far, or null
     * when there are none.
     */
    int page = 1;
    JSONArray infos;

    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradequery_list);
        ButterKnife.bind(this);
        // Injection must come before the adapter is built below, because the adapter takes
        // card_number.
        Router.inject(this);
        setStatusBarMode(false, personalToolbar, R.color.colorWhite);
        mSwip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class,"User");
        infos = null;
        page = 1;
        // The adapter starts with null data, and card_number is fixed when it is built.
        mAdapter = new TransactionPersonalAdapter(infos,this,card_number);
        mListView.setAdapter(mAdapter);
        mSwip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops the accumulated rows and clears the load-complete mark, so
                // load-more works again after an earlier empty page.
                infos = null;
                page = 1;
                mListView.setLoadCompleted(false);
                runTask();
            }
        });
        mListView.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // page is raised before the request. If that page comes back empty or fails,
                // onPostExecute lowers it again.
                page++;
                runTask();
            }
        });
        // The empty view covers the whole content area and is registered as the list's empty view.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        addContentView(emptyView, new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
        mListView.setEmptyView(emptyView);
        // The spinner is turned on by hand for the first load; onPostExecute turns it off.
        mSwip.setRefreshing(true);
        runTask();

    }

    private void runTask() {
        HashMap<String, String> params = new HashMap<>();
        try {
            // A userInfo parse failure is dropped, which leaves user_id and token out of the
            // request.
            JSONObject jsonObject = new JSONObject(user.userInfo);
            params.put("user_id", jsonObject.getString("id"));
            params.put("token", jsonObject.getString("token"));
        } catch (JSONException e) {
        }
        // page is read here, so callers set it before calling runTask.
        params.put("page", String.valueOf(page));
        params.put("id", id);
        params.put("start_date", start_date);
        params.put("end_date", end_date);
        new GetInfoTask().execute(params);
    }

    private class GetInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(PersonalQueryListActivity.this, UrlConfig.personalInquiryUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The spinner stops before the result is checked, so it stops on failure too.
            mSwip.setRefreshing(false);
            if ((Boolean) result[0]) {
                try {
                    JSONArray jsonArray = (JSONArray) result[2];
                    if (jsonArray.length() > 0) {
                        // Page 1 replaces the list and later pages are appended; for example,
                        // pages 1 and 2 of 10 rows each give 20 rows.
                        if (page == 1) {
                            infos = jsonArray;
                        } else {
                            if (infos == null) {
                                infos = jsonArray;
                            } else {
                                infos = JSONTools.joinJSONArray(infos, jsonArray);
                            }
                        }
                    } else {
                        // An empty first page clears the list. An empty later page undoes the
                        // increment from loadMore and marks loading complete; for example, an
                        // empty page 3 leaves page at 2.
                        if (page == 1) {
                            infos = null;
                        } else {
                            page--;
                            mListView.setLoadCompleted(true);
                        }
                    }
                    // Every parsed response updates the adapter, including a null list.
                    mAdapter.updateData(infos);

                } catch (Exception e) {
                    ToastUtil.showShortToast(PersonalQueryListActivity.this, "数据解析失败");
                }
            } else {

                ToastUtil.showShortToast(PersonalQueryListActivity.this, result[1].toString());
                // On failure page 1 stays as it is. A later page is rolled back, so the next
                // load-more asks for the same page again.
                if (page > 1)
                    page--;
            }
        }
    }

}
