/*
 * Reads the stored user's id and token, then either shows the logged-out placeholders or posts
 * them to the person-info service on a background task and fills the header from the returned
 * JSON. refresh runs on create and again on each account event received through EventBus, which
 * the screen stays registered with until onDestroy. The id read by refresh also gates the entry
 * clicks, and openWeb substitutes it and the token into the web pages' placeholder parameters.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.app.App;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.PicassoImageLoader;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 个人中心, the main screen's "我的" tab: the user's data (getPersonInfo) and the entries to cards,
 * orders, messages, addresses, transactions, customer service and settings. Logged out it shows
 * "点击登录" and the entries open the login screen (customer service opens without a login).
 */
@RouterActivity("mine")
public class MineActivity extends BaseActivity {

    @BindView(R.id.mine_iv_icon)
    RoundedImageView mineIvIcon;
    @BindView(R.id.mine_tv_nick)
    TextView mineTvNick;
    @BindView(R.id.mine_tv_phone)
    TextView mineTvPhone;
    @BindView(R.id.mine_tv_gold)
    TextView mineTvGold;
    @BindView(R.id.mine_tv_card_count)
    TextView mineTvCardCount;

    /**
     * The stored user's id and token; "-1" when logged out.
     */
    private String user_id = "-1";
    private String token = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        Router.inject(this);
        ButterKnife.bind(this);
        setStatusBarMode(true, null, R.color.colorPrimary);
        EventBus.getDefault().register(this);
        refresh();
    }

    /**
     * Login, logout, a new nick name or icon (EVENT_ACCOUNT_INFO) change what the centre shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_LOGIN_SUCCESS) || event.equals(EventConfig.EVENT_LOGOUT)
                || event.equals(EventConfig.EVENT_MODIFY_NICK_SUCCESS) || event.equals(EventConfig.EVENT_ACCOUNT_INFO))
            refresh();
    }

    private void refresh() {
        // Reset first so that any failure in reading the stored user leaves the logged-out values
        // instead of the previous user's; a null user or bad JSON lands in the catch. If the id is
        // read but the token is missing, the id is kept and the token stays -1.
        user_id = "-1";
        token = "-1";
        User user = App.getData().load(User.class, "User");
        try {
            JSONObject userJSON = new JSONObject(user.userInfo);
            user_id = userJSON.getString("id");
            token = userJSON.getString("token");
        } catch (Exception e) {
            // Logged out.
        }
        // When logged out, the header is cleared without sending any request.
        if (user_id.equals("-1")) {
            mineTvNick.setText("点击登录");
            mineTvPhone.setText("");
            mineTvGold.setText("");
            mineTvCardCount.setText("");
            mineIvIcon.setImageResource(R.drawable.ic_add_photo);
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("user_id", user_id);
        param.put("token", token);
        new PersonInfoTask().execute(param);
    }

    @OnClick({R.id.mine_ll_head, R.id.mine_ll_card, R.id.mine_ll_order, R.id.mine_ll_message, R.id.mine_ll_address,
            R.id.mine_ll_transaction, R.id.mine_ll_kf, R.id.mine_ll_settings})
    public void onItemClick(View view) {
        // Customer service is the only entry reachable while logged out; it then opens its page
        // with user_id and token still -1.
        if (user_id.equals("-1") && view.getId() != R.id.mine_ll_kf) {
            Router.startActivity(this, "zjsmk://login");
            return;
        }
        switch (view.getId()) {
            // The head and the settings row lead to the same screen.
            case R.id.mine_ll_head:
            case R.id.mine_ll_settings:
                Router.startActivity(this, "zjsmk://settings");
                break;
            case R.id.mine_ll_card:
                Router.startActivity(this, "zjsmk://mycard");
                break;
            case R.id.mine_ll_address:
                Router.startActivity(this, "zjsmk://address");
                break;
            case R.id.mine_ll_transaction:
                Router.startActivity(this, "zjsmk://transactionQuery");
                break;
            case R.id.mine_ll_order:
                openWeb(UrlConfig.myorderUrl);
                break;
            case R.id.mine_ll_message:
                openWeb(UrlConfig.mymessageUrl);
                break;
            case R.id.mine_ll_kf:
                openWeb(UrlConfig.kf5Url);
                break;
        }
    }

    /**
     * The page's user_id=-1&token=-1 carry the stored user's values.
     */
    private void openWeb(String page) {
        // For user 42 with token t9, a page ending in user_id=-1&token=-1 becomes
        // user_id=42&token=t9. replace changes every occurrence, and a page without these
        // placeholders passes through unchanged.
        String link = page.replace("user_id=-1", "user_id=" + user_id).replace("token=-1", "token=" + token);
        // & becomes %26 so the whole page address stays one url parameter of the zjsmk link.
        Router.startActivity(this, "zjsmk://web?url=" + link.replace("&", "%26"));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class PersonInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            // As read here and by the other screens, postHttp's result holds a success flag at
            // index 0, a message at 1 and the data at 2.
            return HttpUtil.postHttp(MineActivity.this, UrlConfig.getPersonInfo, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // On failure only the message is shown, and the header keeps what it had.
            if (!(boolean) result[0]) {
                ToastUtil.showShortToast(MineActivity.this, result[1].toString());
                return;
            }
            // A missing key or a non-object payload stops the filling midway and shows the parse
            // error; fields set before the failure keep their new text.
            try {
                JSONObject info = (JSONObject) result[2];
                mineTvNick.setText(info.getString("nick_name"));
                mineTvPhone.setText(info.getString("phone"));
                mineTvGold.setText("金币：" + info.getString("gold"));
                mineTvCardCount.setText(info.getString("card_count") + "张");
                String headPic = info.getString("head_pic");
                // An empty head_pic shows the add-photo placeholder instead of loading an image.
                if (headPic.equals(""))
                    mineIvIcon.setImageResource(R.drawable.ic_add_photo);
                else
                    new PicassoImageLoader().displayImage(MineActivity.this, headPic, mineIvIcon);
            } catch (Exception e) {
                ToastUtil.showShortToast(MineActivity.this, "数据解析失败");
            }
        }
    }
}
