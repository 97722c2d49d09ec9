/*
 * Shows a paged, pull-to-refresh list of recharge records for the card id passed in the route.
 * page holds the last requested page and info holds all records gathered so far. Refresh resets
 * both and asks for page 1, while load-more advances page first and asks for it. GetListTask
 * either replaces info (page 1) or appends to it, steps page back when a later page is empty or
 * fails, and always pushes info to the adapter.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.JSONTools;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.adapters.RechargeRecordAdapter;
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

@RouterActivity("recharge_record")
public class RechargeRecordActivity extends BaseActivity {

    /**
     * Card id received from the route, sent with each request as card_id.
     */
    @RouterField("id")
    String id = null;

    @BindView(R.id.record_list)
    LoadMoreView recordList;
    @BindView(R.id.record_swipe)
    SwipeRefreshLayout recordSwipe;
    @BindView(R.id.recharge_record_toolbar)
    Toolbar rechargeRecordToolbar;
    /**
     * Records from every page loaded so far, null before the first response and after a refresh.
     */
    private JSONArray info = null;
    /**
     * 1-based number of the page last requested; getData sends whatever value it holds at call
     * time.
     */
    private int page;
    private RechargeRecordAdapter mAdapter;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        Router.inject(this);
        ButterKnife.bind(this);

        setStatusBarMode(false, rechargeRecordToolbar, R.color.colorWhite);


        recordSwipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        user = DataStorageFactory.getInstance(this.getApplicationContext(), 0).load(User.class, "User");
        info = null;
        page = 1;
        mAdapter = new RechargeRecordAdapter(info, RechargeRecordActivity.this);
        recordList.setAdapter(mAdapter);
        recordSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing info and returning to page 1 also lifts the load-completed state set
                // when an earlier last page was reached.
                info = null;
                page = 1;
                recordList.setLoadCompleted(false);
                getData();
            }
        });
        recordList.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request and stepped back if that page comes back
                // empty or fails.
                page++;
                getData();
            }
        });
        //为列表设置EmptyView
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        addContentView(emptyView, new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
        recordList.setEmptyView(emptyView);

        // setRefreshing(true) does not fire the refresh listener, so the first load is started by
        // hand right after it.
        recordSwipe.setRefreshing(true);
        getData();
    }

    /**
     * Builds one request from the user's id and token, the card id and the current page, then runs
     * it in the background.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject userInfo = new JSONObject(user.userInfo);
            map.put("user_id", userInfo.getString("id"));
            map.put("token", userInfo.getString("token"));
        } catch (JSONException ignored) {
        }
        map.put("card_id", id);
        map.put("page", String.valueOf(page));
        new GetListTask().execute(map);
    }

    @SuppressWarnings("StaticFieldLeak")
    private class GetListTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @SuppressWarnings("unchecked")
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(RechargeRecordActivity.this, UrlConfig.rechargeRecordUrl, params[0], "TYPE_FORCE_NETWORK", 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        protected void onPostExecute(Object[] o) {
            // The spinner is stopped on every result, including load-more results, which it never
            // showed for.
            recordSwipe.setRefreshing(false);
            if ((Boolean) o[0]) {
                try {
                    JSONArray jsonArray = (JSONArray) o[2];
                    // Example: page 1 returns 10 rows, so info holds 10. Page 2 returns 10 more,
                    // which are joined for 20. Page 3 returns none, so page goes back to 2 and the
                    // list is marked complete with info unchanged.
                    if (jsonArray.length() > 0) {
                        if (page == 1) {
                            info = jsonArray;
                        } else {
                            // Covers a later page arriving while info is still null, in which case
                            // that page alone becomes the list.
                            if (info == null) {
                                info = jsonArray;
                            } else {
                                info = JSONTools.joinJSONArray(info, jsonArray);
                            }
                        }

                    } else {
                        if (page == 1) {
                            // An empty first page replaces info with the empty array, so a refresh
                            // clears old rows.
                            info = jsonArray;
                        } else {
                            page--;
                            recordList.setLoadCompleted(true);
                        }
                    }
                    // The adapter is updated even when info did not change.
                    mAdapter.updateData(info);
                } catch (Exception ignored) {
                    ToastUtil.showShortToast(RechargeRecordActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(RechargeRecordActivity.this, o[1].toString());
                // Only later pages step back on failure; page 1 stays 1, so the next refresh or
                // load asks again from there.
                if (page > 1)
                    page--;
            }
        }
    }
}
