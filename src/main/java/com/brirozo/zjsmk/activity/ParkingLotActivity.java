/*
 * Shows a list of parking lots fetched from the server for the stored user. In onCreate the screen
 * is bound, registers on the default event bus, installs an empty adapter, and starts a background
 * POST. The POST sends the user's id and token, which are read from the locally stored User's
 * JSON. On completion the adapter gets the returned JSON array, or a toast shows the server
 * message. Either of two bus events closes the screen, and onDestroy unregisters from the bus.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.SelfAdaptionListView;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.adapters.ParkingLotAdapter;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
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
import xiaofei.library.datastorage.IDataStorage;

@RouterActivity(value = "parkingLot")
public class ParkingLotActivity extends BaseActivity {
    @BindView(R.id.tb_parking)
    Toolbar tbParking;
    @BindView(R.id.lv_parking)
    SelfAdaptionListView lvParking;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    private ParkingLotAdapter adapter;

    /**
     * Receives every String posted on the default bus, on the main thread, because of
     * ThreadMode.MAIN. Only the two matching strings finish the activity and all others are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
        if (str.equals(EventConfig.EVENT_FINISH_PARKING_ACTIVITY)) {
            this.finish();
        }
        if (str.equals(EventConfig.EVENT_NATIVE_PAY_STATUS)) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up tbParking, lvParking
        // and tvScan inside it.
        setContentView(R.layout.activity_parking_lot);
        Router.inject(this);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without it the finish events would never arrive.
        EventBus.getDefault().register(this);
        setStatusBarMode(false, tbParking, R.color.colorWhite);
        // The adapter starts with null data and is filled later by GetParkingLotTask through
        // updateData.
        adapter = new ParkingLotAdapter(this, null);
        lvParking.setAdapter(adapter);
        runGetInfoTask();
    }

    @OnClick(R.id.tv_scan)
    public void onViewClicked() {
        // Opens the route-based scanner screen with type=lock in the query.
        Router.startActivity(this, "zjsmk://qrcode?type=lock");
    }

    /**
     * 获取停车场信息
     */
    private void runGetInfoTask() {
        HashMap<String, String> pairs = new HashMap<>();
        IDataStorage storage = DataStorageFactory.getInstance(getApplicationContext(), 0);
        User user = storage.load(User.class, "User");
        // getString throws JSONException if a key is missing. Because user_id is put first, a
        // missing token still sends user_id, and in every such case the request is sent with
        // whatever keys were added.
        try {
            JSONObject object = new JSONObject(user.userInfo);
            pairs.put("user_id", object.getString("id"));
            pairs.put("token", object.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // AsyncTask runs doInBackground off the UI thread, while onPreExecute and onPostExecute
        // run on the UI thread, so the loading indicator and the adapter are touched only there.
        new GetParkingLotTask().execute(pairs);
    }

    private class GetParkingLotTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... hashMaps) {
            Object[] result = null;
            try {
                // Only the first map is used; runGetInfoTask always passes exactly one.
                result = HttpUtil.postHttp(ParkingLotActivity.this, UrlConfig.parkingLotUrl, hashMaps[0],
                        "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                // A failed call is only logged, and result stays null.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            // The result array is read as [0] a Boolean success flag, [1] a message shown on
            // failure, and [2] the JSONArray of lots on success.
            if ((Boolean) result[0]) {
                JSONArray arr = (JSONArray) result[2];
                adapter.updateData(arr);
            } else
                ToastUtil.showShortToast(ParkingLotActivity.this, result[1].toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still stops events from reaching this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
