package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.rallaria.router.RouterActivity;

/**
 * 启动页: shows the splash, then opens the main screen.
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
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(toMain);
        super.onDestroy();
    }
}
