/*
 * Shows the signed-in user's cards as a paged list, and opens a card's detail screen when a row is
 * tapped. The initial load, pull-to-refresh, load-more and two EventBus card events all lead to
 * runTask. runTask builds a request from the stored user's id and token plus the current page and
 * starts GetInfoTask. GetInfoTask's result either replaces or extends the shared infos array, and
 * that array is then pushed into the adapter. The fields infos and page are shared by the
 * listeners and the task, so each reset sets infos to null and page to 1 before it requests again.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.JSONTools;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.adapters.CardAdapter;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.LoadMoreView;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

@RouterActivity("mycard")
public class MyCardActivity extends BaseActivity {

    @BindView(R.id.mycard_tv_bind)
    TextView mycardTvBind;
    @BindView(R.id.mycard_toolbar)
    Toolbar mycardToolbar;
    @BindView(R.id.mycard_lv)
    LoadMoreView mListView;
    @BindView(R.id.mycard_swipe)
    SwipeRefreshLayout mSwip;
    /**
     * Loaded once in onCreate; its userInfo JSON must hold "id" and "token", which every request
     * reads.
     */
    User user;
    CardAdapter mAdapter;
    /**
     * All rows loaded so far, across pages. It is null before the first result and after a reset,
     * and row clicks index into it by list position.
     */
    JSONArray infos;
    /**
     * The 1-based page sent to the server. Load-more raises it before requesting, and
     * onPostExecute lowers it again when a later page is empty or fails.
     */
    private int page;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {//绑卡或设置默认卡后刷新列表
        // Only these two event strings trigger a reload from page 1; any other string posted on
        // the bus is ignored.
        if(event.equals(EventConfig.EVENT_BIND_CARD_SUCCESS)||event.equals(EventConfig.EVENT_SET_DEFAULT_CARD_SUCCESS)){
            infos = null;
            page=1;
            runTask();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        Router.inject(this);
        ButterKnife.bind(this);
        setStatusBarMode(false, mycardToolbar, R.color.colorWhite);
        // Registration must come before any bind-card event can arrive; onDestroy unregisters so
        // the bus stops calling into a destroyed activity.
        EventBus.getDefault().register(this);
        mSwip.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,
                android.R.color.holo_orange_light,android.R.color.holo_green_light);
        // Storage instance 0, key "User".
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        infos =null;
        page=1;
        // The adapter starts with no data; onPostExecute later hands it the full accumulated array
        // through updateData.
        mAdapter = new CardAdapter(infos,this);
        mListView.setAdapter(mAdapter);
        mSwip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                infos = null;
                page=1;
                // Clears the end-of-list flag that an empty later page set, so load-more works
                // again after a refresh.
                mListView.setLoadCompleted(false);
                runTask();
            }
        });
        mListView.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                runTask();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Position i is used directly as an index into infos; any exception, for
                    // example while infos is still null, is only printed.
                    JSONObject object = infos.getJSONObject(i);
                    Router.startActivity(MyCardActivity.this,"zjsmk://carddetail?id="+object.getString("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The empty view is laid over the content at match-parent size. The list shows
        // it while the adapter has no rows.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        this.addContentView(emptyView, new DrawerLayout.LayoutParams(
                DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
        mListView.setEmptyView(emptyView);
        // Shows the spinner for the first load; onPostExecute turns it off whatever the outcome.
        mSwip.setRefreshing(true);
        runTask();
    }

    /**
     * If userInfo cannot be parsed, the id and token are left out, but the request is still sent
     * with the page. For example, page 3 is sent as "3".
     */
    private void runTask(){
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(user.userInfo);
            map.put("user_id", object.getString("id"));
            map.put("token", object.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("page",page+"");
        new GetInfoTask().execute(map);
    }
    @OnClick(R.id.mycard_tv_bind)
    public void onViewClicked() {
        Router.startActivity(MyCardActivity.this, "zjsmk://bind_card");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The result array is read as [0] a success flag, [1] a message shown on failure, and [2] the
     * JSONArray of cards.
     */
    private class GetInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(MyCardActivity.this, UrlConfig.mycardlistUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(Object[] result) {
            mSwip.setRefreshing(false);
            if ((boolean) result[0]) {
                try {
                    JSONArray objects = (JSONArray) result[2];
                    // Example: with 10 rows held, page 2 returning 10 rows gives 20. Page 1 always
                    // replaces the list, and a later page is appended, or becomes the list if
                    // infos was reset meanwhile.
                    if(objects.length()>0){
                        if(page==1){
                            infos = objects;
                        }else {
                            if(infos == null){
                                infos = objects;
                            }else {
                                infos = JSONTools.joinJSONArray(infos,objects);
                            }
                        }
                    }else {
                        // An empty page 1 leaves an empty array, so the empty view appears. An
                        // empty page 3 sets page back to 2 and marks loading complete, which stops
                        // further load-more calls.
                        if(page==1){
                            infos = objects;
                        }else {
                            page -= 1;
                            mListView.setLoadCompleted(true);
                        }
                    }
                    // Runs on every parsed success, even when an empty later page left infos
                    // unchanged.
                    mAdapter.updateData(infos);
                }catch (Exception e){
                    // A cast or JSON error keeps the previous rows and page.
                    ToastUtil.showShortToast(MyCardActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(MyCardActivity.this, result[1].toString());
                // A failed later page is asked for again by the next load-more.
                if (page > 1)
                    page -= 1;
            }
        }

    }
}
