package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.app.App;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.TourInfo;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

/**
 * 启动页: shows the splash, then opens the main screen. Meanwhile it fetches the app settings
 * (appSetting) and stores them as the TourInfo "Tour" that the tour and parking screens read.
 */
@RouterActivity("welcome")
public class WelcomeActivity extends BaseActivity {

    /**
     * How long the splash stays, in milliseconds.
     */
    private static final long SPLASH_TIME = 1500;

    private final Handler handler = new Handler();

    private final Runnable toMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        handler.postDelayed(toMain, SPLASH_TIME);
        new ConfigTask().execute(new HashMap<String, String>());
    }

    /**
     * A failure keeps the settings stored by an earlier start.
     */
    private class ConfigTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            return HttpUtil.postHttp(WelcomeActivity.this, UrlConfig.appSetting, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0] && result[2] != null) {
                TourInfo tourInfo = new TourInfo();
                tourInfo.data = result[2].toString();
                App.getData().storeOrUpdate(tourInfo, "Tour");
            }
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(toMain);
        super.onDestroy();
    }
}
