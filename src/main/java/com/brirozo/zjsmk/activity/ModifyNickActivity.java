/*
 * Shows the nick name passed in the route. On save it validates the name, adds it to the logged-in
 * user's request parameters and posts it on a background task while a loading dialog shows. A
 * successful reply stores the nick_name from the reply in the stored user, broadcasts the change
 * through EventBus and closes the screen.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 修改昵称: saves the nick name (modifyNick), keeps it in the stored user and posts
 * EVENT_MODIFY_NICK_SUCCESS.
 */
@RouterActivity("modify_nick")
public class ModifyNickActivity extends BaseActivity {

    @BindView(R.id.modify_nick_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.modify_nick_et_nick)
    EditText et_nick;

    /**
     * The present nick name, shown for editing.
     */
    @RouterField("nick_name")
    String nick_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick);
        // Injecting before the field is filled gives nick_name its route value; without that
        // parameter it stays null and the field is left empty.
        Router.inject(this);
        ButterKnife.bind(this);
        setStatusBarMode(false, mToolbar, R.color.colorWhite);
        if (nick_name != null)
            et_nick.setText(nick_name);
    }

    @OnClick(R.id.modify_nick_bt_ok)
    public void onSave() {
        // Trimmed, so a name made only of spaces counts as empty.
        String nick = et_nick.getText().toString().trim();
        if (nick.equals("")) {
            ToastUtil.showShortToast(this, "请输入昵称");
            return;
        }
        // SettingsActivity builds the parameters from the stored user; a null map is treated as
        // logged out, and nothing is sent.
        HashMap<String, String> param = SettingsActivity.userParams();
        if (param == null) {
            ToastUtil.showShortToast(this, "请先登录");
            return;
        }
        param.put("nick_name", nick);
        new ModifyNickTask().execute(param);
    }

    private class ModifyNickTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            return HttpUtil.postHttp(ModifyNickActivity.this, UrlConfig.modifyNick, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            // The server's message is shown on success and failure alike; on failure the screen
            // stays open for another try.
            ToastUtil.showShortToast(ModifyNickActivity.this, result[1].toString());
            if (!(boolean) result[0])
                return;
            try {
                // The stored value is the nick_name in the reply's data, not the typed text. If
                // reading it fails, the event is still posted and the screen still closes.
                SettingsActivity.storeUserValue("nick_name", ((JSONObject) result[2]).getString("nick_name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(EventConfig.EVENT_MODIFY_NICK_SUCCESS);
            finish();
        }
    }
}
