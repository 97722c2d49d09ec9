package com.brirozo.zjsmk.wxapi;

import android.app.Activity;

/**
 * PLACEHOLDER until the WeChat Pay result screen is written (issue 4).
 */
public class WXPayEntryActivity extends Activity {
}
