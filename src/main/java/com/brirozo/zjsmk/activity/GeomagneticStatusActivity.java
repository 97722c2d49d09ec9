package com.brirozo.zjsmk.activity;

import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Result of a geomagnetic parking payment: LockStatusActivity's screen and polling, asking
 * geomagneticResultUrl instead. GeomagneticPayActivity opens it with order_no (the berth order's
 * id); PayActivity, after another channel, also with base_no and order_number (the payment order).
 */
@RouterActivity("geomagnetic_status")
public class GeomagneticStatusActivity extends LockStatusActivity {

    @RouterField("order_number")
    String order_number;

    @Override
    void runTask() {
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(user.userInfo);
            params.put("user_id", jsonObject.getString("id"));
            params.put("token", jsonObject.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("order_number", order_number);
        params.put("out_trade_no", base_no);
        params.put("orderno", order_no);
        new GeomagneticResultTask().execute(params);
    }

    /**
     * Handles the answer as LockStatusActivity does (3 paid, 4 failed, else poll again).
     */
    private class GeomagneticResultTask extends PayResultTask {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            return HttpUtil.postHttp(GeomagneticStatusActivity.this, UrlConfig.geomagneticResultUrl, params[0], "TYPE_FORCE_NETWORK", 0);
        }
    }
}
