/*
 * Binds the entered card number and ID-card number to the current user. The confirm button checks
 * that both fields are filled, reads the user id and token from the stored User info and posts
 * them through BindCardTask. On success the server message is shown, and after one second
 * EVENT_BIND_CARD_SUCCESS is posted and the screen closes.
 */
package com.brirozo.zjsmk.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Reached through the router path "bind_card".
 */
@RouterActivity("bind_card")
public class BindCardActivity extends BaseActivity {

    @BindView(R.id.id_card_number)
    EditText idCardNumber;
    @BindView(R.id.smk_number)
    EditText smkNumber;
    @BindView(R.id.sure_bind_card)
    Button sureBindCard;

    @BindView(R.id.bind_toolbar)
    Toolbar bindToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardbinding);

        Router.inject(this);
        ButterKnife.bind(this);

        setStatusBarMode(false,bindToolbar, R.color.colorWhite);
    }

    @OnClick(R.id.sure_bind_card)
    public void onViewClicked() {
        // The token and user_id default to "-1" and are sent with that value when the stored user
        // info cannot be parsed, because the exception is only logged.
        String token = "-1";
        String IdCard = idCardNumber.getText().toString();
        String SmkCardNumber = smkNumber.getText().toString();
        // An empty field turns its hint red and stops without a request; the ID field is checked
        // first, so when both are empty only the ID hint is marked.
        if (IdCard.equals("")) {
            idCardNumber.setHintTextColor(Color.RED);
            return;
        }
        if (SmkCardNumber.equals("")) {
            smkNumber.setHintTextColor(Color.RED);
            return;
        }

        DataStorageFactory mFactory = DataStorageFactory.getInstance(this.getApplicationContext(), 0);
        User mUser = mFactory.load(User.class, "User");
        String user_id = "-1";
        try {
            JSONObject user_info = new JSONObject(mUser.userInfo);
            user_id = user_info.getString("id");
            token = user_info.getString("token");

        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("user_id", user_id);
        // The card number goes out as "card_no" and the ID number as "idcard".
        params.put("card_no", SmkCardNumber);
        params.put("idcard", IdCard);

        // A new task is created on each click, because an AsyncTask instance can be executed only
        // once.
        new BindCardTask().execute(params);

    }

    /**
     * 绑卡请求
     */

    private class BindCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] mResults = null;
            try {
                // Posts to bindCardUrl with the "TYPE_FORCE_NETWORK" and 0 arguments; an exception
                // is logged and null is returned.
                mResults = HttpUtil.postHttp(BindCardActivity.this, UrlConfig.bindCardUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mResults;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            cancelLoading();
            // objects[0] is read as the success flag, and objects[1] is the server message shown
            // in either branch.
            if ((Boolean) objects[0]) {
                ToastUtil.showShortToast(BindCardActivity.this, objects[1].toString());
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        ToastUtil.cancelToast();
                        EventBus.getDefault().post(EventConfig.EVENT_BIND_CARD_SUCCESS);
                        finish();
                    }
                };
                // The one-second delay leaves the toast on screen before the success event is
                // posted and the activity finishes.
                handler.postDelayed(runnable, 1000);

            } else {
                ToastUtil.showShortToast(BindCardActivity.this, objects[1].toString());
            }
        }
    }
}
