/*
 * Hosts the tab screens inside one window: a tab click builds that screen's intent, starts or
 * resumes it through the local activity manager under a fixed tag, and swaps its window into the
 * content frame. The screen stays registered with EventBus from onCreate to onDestroy. An
 * EVENT_BOX string shows a list dialog built from the static mBoxArray, and a chosen entry is
 * routed with Router, either as an app link gated on the stored user's login state or inside the
 * web screen.
 */
package com.brirozo.zjsmk.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.UrlAnalysis;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 主界面: a tab bar over the tab screens, home first; each tab's screen runs inside this one.
 * Holds the home screen's box list for the EVENT_BOX handler.
 */
@RouterActivity("main")
public class MainActivity extends ActivityGroup implements View.OnClickListener {

    /**
     * The "box_list" of the last home data; HomeActivity stores it before posting EVENT_BOX.
     */
    public static JSONArray mBoxArray;

    private FrameLayout content;
    private TextView[] tabs;
    /**
     * Kept so that a second EVENT_BOX arriving while the dialog is up is ignored instead of
     * stacking dialogs.
     */
    private AlertDialog boxDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        content = findViewById(R.id.main_content);
        tabs = new TextView[]{findViewById(R.id.main_tab_home),
                findViewById(R.id.main_tab_discovery), findViewById(R.id.main_tab_mine)};
        for (TextView tab : tabs)
            tab.setOnClickListener(this);
        // Selecting the first tab by hand colours it and puts the home screen in place before any
        // click.
        onClick(tabs[0]);
    }

    /**
     * Shows the tab's screen, started once and kept while the main screen lives.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        String tag;
        if (view.getId() == R.id.main_tab_home) {
            tag = "home";
            intent = new Intent(this, HomeActivity.class);
        } else if (view.getId() == R.id.main_tab_discovery) {
            tag = "discovery";
            // The inner address's & is encoded as %26 because the whole address travels as the url
            // parameter of the zjsmk link; a?b=1&c=2 becomes a?b=1%26c=2, so c is not read as a
            // parameter of the outer link.
            intent = new Intent(this, WebActivity.class)
                    .setData(Uri.parse("zjsmk://web?url=" + UrlConfig.discoveryModule.replace("&", "%26")));
        } else if (view.getId() == R.id.main_tab_mine) {
            tag = "mine";
            intent = new Intent(this, MineActivity.class);
        } else {
            return;
        }
        // An identity comparison with the clicked view gives the chosen tab the primary colour and
        // every other tab the plain tab colour.
        for (TextView tab : tabs)
            tab.setTextColor(ContextCompat.getColor(this, tab == view ? R.color.colorPrimary : R.color.colorTabText));
        Window window = getLocalActivityManager().startActivity(tag, intent);
        // Clearing the frame first keeps only one screen's window in it at a time. It also
        // detaches the previous window, so re-adding a window that is already shown never meets a
        // view that still has a parent.
        content.removeAllViews();
        content.addView(window.getDecorView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the boxes by title, one dialog at a time; choosing one opens its link as the home
     * entries do (login=1 without a stored user's id opens the login instead).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (!event.equals(EventConfig.EVENT_BOX) || mBoxArray == null || isFinishing()
                || (boxDialog != null && boxDialog.isShowing()))
            return;
        // Held in a final local so the item listener reads the same array the titles came from,
        // even if mBoxArray is replaced while the dialog is open.
        final JSONArray boxes = mBoxArray;
        String[] titles = new String[boxes.length()];
        for (int i = 0; i < boxes.length(); i++) {
            JSONObject box = boxes.optJSONObject(i);
            // A missing entry gets an empty title rather than being skipped, which keeps each
            // item's position equal to the array index used on click.
            titles[i] = box == null ? "" : box.optString("title");
        }
        boxDialog = new AlertDialog.Builder(this)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject box = boxes.optJSONObject(which);
                        String link = box == null ? "" : box.optString("link_url").trim();
                        // Links in the router's own scheme are started directly. Any other
                        // non-empty link opens in the web screen, and an empty one does nothing.
                        if (link.startsWith(Router.getScheme() + ":"))
                            Router.startActivity(MainActivity.this, loggedIn()
                                    || !"1".equals(UrlAnalysis.URLRequest(link).get("login")) ? link : "zjsmk://login");
                        else if (!link.equals(""))
                            Router.startActivity(MainActivity.this,
                                    "zjsmk://web?url=" + link.replace("&", "%26"));
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }

    private boolean loggedIn() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        try {
            // A null stored user, unparsable info, a missing id or the id -1 all give false; the
            // exceptions land in the catch.
            return !new JSONObject(user.userInfo).getString("id").trim().equals("-1");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
