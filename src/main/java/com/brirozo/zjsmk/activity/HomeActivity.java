/*
 * Builds the home screen from one server response: a top shortcut grid, an image banner and a
 * function grid, plus a box list handed to MainActivity. doRefresh reads the stored user's id and
 * token, and GetHomeDataTask posts them to the home URL off the main thread. Its onPostExecute
 * passes the JSON to loadPage, which rebuilds each section in turn. A refresh runs on create, on
 * restart, on a pull-to-refresh gesture and on a login-success event. Tapping a banner or grid
 * item sends its link_url to an in-app page, to the login page or to the in-app web page. A second
 * back press within two seconds ends the process.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.PicassoImageLoader;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.UrlAnalysis;
import com.brirozo.zjsmk.utils.adapters.HomeFunctionGridAdapter;
import com.brirozo.zjsmk.utils.adapters.HomeTopGridAdapter;
import com.brirozo.zjsmk.utils.configUtils.CacheConfig;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Registered with the router under the name "home"; the view fields below are filled by
 * ButterKnife.bind in onCreate.
 */
@RouterActivity("home")
public class HomeActivity extends BaseActivity {

    private static final String TAG = "HOME";

    @BindView(R.id.home_toolbar)
    Toolbar homeToolbar;
    @BindView(R.id.home_swipe)
    SwipeRefreshLayout homeSwipe;
    @BindView(R.id.home_scroll)
    NestedScrollView homeScroll;
    @BindView(R.id.home_top_grid)
    GridView topGrid;
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.home_function_grid)
    GridView functionGrid;

    /**
     * Item objects copied from the last app_list and top_list; click handlers index them by grid
     * position, and each rebuild clears them first so a refresh never appends to old items.
     */
    ArrayList<JSONObject> jsonFunctionList = new ArrayList<>();
    ArrayList<JSONObject> jsonTopList = new ArrayList<>();

    private HomeFunctionGridAdapter functionAdapter;

    private HomeTopGridAdapter topAdapter;

    /**
     * Time in milliseconds of the last back press that showed the exit prompt; starting at 0 makes
     * the first press always show the prompt.
     */
    private long firstTime = 0;

    /**
     * Receives every String posted on the default EventBus, on the main thread; only the
     * login-success event reloads, so the next request carries the new user id and token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_LOGIN_SUCCESS)) {
            doRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Router.inject(this);
        // Binding must come before initRefresh and doRefresh, which use homeSwipe; until then the
        // view fields are null.
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without it the login-success event never reaches
        // onMessageEvent.
        EventBus.getDefault().register(this);
        setStatusBarMode(true, null, R.color.colorPrimary);
        // Stretches the scroll content to at least the viewport height, so a short page still
        // fills the pull-to-refresh area.
        homeScroll.setFillViewport(true);
        initRefresh();
        doRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on returning from another screen, so data that changed while that screen was
        // shown is picked up.
        doRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets four spinner colors and makes the pull gesture call doRefresh; the spinner is stopped
     * again in GetHomeDataTask.onPostExecute.
     */
    private void initRefresh() {
        homeSwipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        homeSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
    }

    /**
     * Entries without "pic_path" are left out of imageList and of shown, which the click handler
     * indexes.
     */
    private void initBanner(final JSONArray bannerArray) {
        List<String> imageList = new ArrayList<String>();
        final JSONArray shown = new JSONArray();
        for (int i = 0; i < bannerArray.length(); i++) {
            try {
                String url = bannerArray.getJSONObject(i).getString("pic_path");
                imageList.add(url);
                shown.put(bannerArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //设置样式
        homeBanner.setBannerStyle(1);
        //设置图片加载器
        homeBanner.setImageLoader(new PicassoImageLoader());
        //设置图片集合
        homeBanner.setImages(imageList);
        //设置banner动画效果
        homeBanner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        homeBanner.isAutoPlay(true);
        //设置指示器位置
        homeBanner.setIndicatorGravity(6);
        //设置banner点击事件
        homeBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                try {
                    // Click positions are treated as starting at 1, so position - 1 is the index
                    // into shown.
                    String link = shown.getJSONObject(position - 1).getString("link_url");
                    // A blank link makes that banner item do nothing when tapped.
                    if (link.trim().equals(""))
                        return;
                    String scheme = "";
                    if (link.contains(":"))
                        scheme = link.substring(0, link.indexOf(":"));
                    UrlAnalysis.UrlPage(link);
                    Map<String, String> mapRequest = UrlAnalysis.URLRequest(link);
                    if (scheme.equals("zjsmk")) {//程序内跳转
                        // Same user lookup as doRefresh: user_id stays "-1" when the stored user
                        // or its info can't be read, and the empty catch swallows that.
                        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class,
                                "User");
                        String user_id = "-1";
                        try {
                            JSONObject jsonObject = new JSONObject(user.userInfo);
                            user_id = jsonObject.getString("id");
                        } catch (Exception e) {
                        }
                        // Only links whose "login" query entry is "1" need a signed-in user; for
                        // those, a missing id opens the login page instead of the link.
                        if (user_id.trim().equals("-1") && "1".equals(mapRequest.get("login"))) {
                            Router.startActivity(HomeActivity.this, "zjsmk://login");
                        } else {
                            Router.startActivity(HomeActivity.this,
                                    shown.getJSONObject(position - 1).getString("link_url"));
                        }
                    } else {//跳转web
                        String url = "zjsmk://web?url=" + shown.getJSONObject(position - 1)
                                .getString("link_url").replace("&", "%26");
                        Router.startActivity(HomeActivity.this, url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // start is called after every setter so the banner is built with the images, style and
        // click listener set above.
        homeBanner.start();
    }

    /**
     * Column count follows the item count: 0 to 3 items give one column per item (2 items, 2
     * columns), and more than 3 give 4 columns, with the rest wrapping into further rows.
     */
    private void initTopGrid(JSONArray topArray) {
        int top_num = topArray.length();
        if (top_num >= 0 && top_num <= 3)// 设总列数
            topGrid.setNumColumns(top_num);
        else
            topGrid.setNumColumns(4);
        // Cleared before refilling so indexes from an earlier refresh never mix with the new list.
        jsonTopList.clear();
        for (int i = 0; i < topArray.length(); i++) {
            try {
                jsonTopList.add(topArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Same link handling as the banner, but position indexes jsonTopList directly from 0:
        // blank links do nothing, "zjsmk" links go through the login check, and all others open in
        // the web page.
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String link = jsonTopList.get(position).getString("link_url");
                    if (link.trim().equals(""))
                        return;
                    String scheme = "";
                    if (jsonTopList.get(position).getString("link_url").contains(":"))
                        scheme = link.substring(0, link.indexOf(":"));
                    UrlAnalysis.UrlPage(link);
                    Map<String, String> mapRequest = UrlAnalysis.URLRequest(link);
                    if (scheme.equals("zjsmk")) {//程序内跳转
                        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class,
                                "User");
                        String user_id = "-1";
                        try {
                            JSONObject jsonObject = new JSONObject(user.userInfo);
                            user_id = jsonObject.getString("id");
                        } catch (Exception e) {
                        }
                        if (user_id.trim().equals("-1") && "1".equals(mapRequest.get("login"))) {
                            Router.startActivity(HomeActivity.this, "zjsmk://login");
                        } else {
                            Router.startActivity(HomeActivity.this,
                                    jsonTopList.get(position).getString("link_url"));
                        }
                    } else {//跳转web
                        String url = "zjsmk://web?url=" + jsonTopList.get(position)
                                .getString("link_url").replace("&", "%26");
                        Router.startActivity(HomeActivity.this, url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // A new adapter and listener are installed on every refresh, replacing those from the
        // previous response.
        topAdapter = new HomeTopGridAdapter(HomeActivity.this, topArray);
        topGrid.setAdapter(topAdapter);
        topGrid.setOnItemClickListener(listener);
    }

    /**
     * remainder is how many items sit in the last row of three; e.g. 7 items give 1 and 9 give 0.
     * It is final so the click listener can read it.
     */
    private void initFunctionGrid(JSONArray funcArray) {
        final int remainder = funcArray.length() % 3;
        jsonFunctionList.clear();
        for (int i = 0; i < funcArray.length(); i++) {
            try {
                jsonFunctionList.add(funcArray.getJSONObject(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // With a full last row there are no padding cells, so every position maps
                    // straight to jsonFunctionList.
                    if (remainder == 0) {
                        String link = jsonFunctionList.get(position).getString("link_url");
                        if (link.trim().equals(""))
                            return;
                        String scheme = "";
                        if (jsonFunctionList.get(position).getString("link_url").contains(":"))
                            scheme = link.substring(0, link.indexOf(":"));
                        UrlAnalysis.UrlPage(link);
                        Map<String, String> mapRequest = UrlAnalysis.URLRequest(link);
                        if (scheme.equals("zjsmk")) {//程序内跳转
                            User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class,
                                    "User");
                            String user_id = "-1";
                            try {
                                JSONObject jsonObject = new JSONObject(user.userInfo);
                                user_id = jsonObject.getString("id");
                            } catch (Exception e) {
                            }
                            if (user_id.trim().equals("-1") && "1".equals(mapRequest.get("login"))) {
                                Router.startActivity(HomeActivity.this, "zjsmk://login");
                            } else {
                                Router.startActivity(HomeActivity.this,
                                        jsonFunctionList.get(position).getString("link_url"));
                            }
                        } else {//跳转web
                            String url = "zjsmk://web?url=" + jsonFunctionList.get(position)
                                    .getString("link_url").replace("&", "%26");
                            Router.startActivity(HomeActivity.this, url);
                        }
                    } else {
                        // 忽略末行用于补齐的空白格
                        if (position < parent.getCount() - (3 - remainder)) {
                            String link = jsonFunctionList.get(position).getString("link_url");
                            if (link.trim().equals(""))
                                return;
                            String scheme = "";
                            if (jsonFunctionList.get(position).getString("link_url").contains(":"))
                                scheme = link.substring(0, link.indexOf(":"));
                            UrlAnalysis.UrlPage(link);
                            Map<String, String> mapRequest = UrlAnalysis.URLRequest(link);
                            if (scheme.equals("zjsmk")) {//程序内跳转
                                User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load
                                        (User.class, "User");
                                String user_id = "-1";
                                try {
                                    JSONObject jsonObject = new JSONObject(user.userInfo);
                                    user_id = jsonObject.getString("id");
                                } catch (Exception e) {
                                }
                                if (user_id.trim().equals("-1") && "1".equals(mapRequest.get("login"))) {
                                    Router.startActivity(HomeActivity.this, "zjsmk://login");
                                } else {
                                    Router.startActivity(HomeActivity.this,
                                            jsonFunctionList.get(position).getString("link_url"));
                                }
                            } else {//跳转web
                                String url = "zjsmk://web?url=" + jsonFunctionList.get(position)
                                        .getString("link_url").replace("&", "%26");
                                Router.startActivity(HomeActivity.this, url);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The adapter receives funcArray itself, while clicks read jsonFunctionList built from the
        // same array.
        functionAdapter = new HomeFunctionGridAdapter(HomeActivity.this, funcArray);
        functionGrid.setAdapter(functionAdapter);
        functionGrid.setOnItemClickListener(listener);
    }

    /**
     * Only a non-empty box_list replaces MainActivity.mBoxArray and posts EVENT_BOX, so an empty
     * list keeps the earlier boxes; the static field is set before posting so subscribers read the
     * new array.
     */
    private void setBoxData(JSONArray mBoxArray) {
        if (mBoxArray.length() > 0) {
            MainActivity.mBoxArray = mBoxArray;
            EventBus.getDefault().post(EventConfig.EVENT_BOX);
        }
    }

    /**
     * Shows the spinner, then sends the user id and token; each stays "-1" when the stored user
     * info can't be read, and the exception is only printed.
     */
    private void doRefresh() {
        homeSwipe.setRefreshing(true);
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        String user_id = "-1";
        String user_token = "-1";
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            user_id = jsonObject.getString("id");
            user_token = jsonObject.getString("token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("token", user_token);
        // execute returns at once; the response arrives later on the main thread in onPostExecute.
        new GetHomeDataTask().execute(map);
    }

    /**
     * Sections are rebuilt in a fixed order; a missing key throws at that step and skips all later
     * ones, so a response without top_list updates neither the banner, the function grid nor the
     * boxes.
     */
    private void loadPage(JSONObject result) {
        try {
            initTopGrid(result.getJSONArray("top_list"));
            initBanner(result.getJSONArray("pic_list"));
            initFunctionGrid(result.getJSONArray("app_list"));
            setBoxData(result.getJSONArray("box_list"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The result array is read as: [0] success flag, [1] message shown on failure, [2] response
     * JSON on success.
     */
    private class GetHomeDataTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... maps) {
            Object[] objs = null;
            // Forces the network and passes CacheConfig.homeCacheSeconds; any exception leaves
            // objs null, which onPostExecute treats as a silent failure.
            try {
                objs = HttpUtil.postHttp(HomeActivity.this, UrlConfig.homeUrl, maps[0],
                        "TYPE_FORCE_NETWORK", CacheConfig.homeCacheSeconds);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return objs;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The spinner is stopped before any check, so it also clears on null and failed
            // results.
            homeSwipe.setRefreshing(false);
            if (result == null)
                return;
            boolean successTag = (boolean) result[0];
            if (successTag) {
                loadPage((JSONObject) result[2]);
            } else {
                ToastUtil.showShortToast(HomeActivity.this, result[1].toString());
            }
        }
    }


    /**
     * A back press more than 2000 ms after the last prompt shows the prompt and records the time;
     * e.g. presses at t=10000 and t=11500 exit, while presses at t=10000 and t=12500 prompt twice.
     * Other keys and key-up events get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - firstTime > 2000) {
                ToastUtil.showShortToast(HomeActivity.this, "再按一次退出程序");
                firstTime = System.currentTimeMillis();
            } else {
                finish();
                // finish alone would leave the process running; System.exit(0) ends it right
                // after.
                System.exit(0);
            }
            // Returning true consumes the back press, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
