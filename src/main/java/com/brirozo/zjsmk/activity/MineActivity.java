package com.brirozo.zjsmk.activity;

import com.brirozo.zjsmk.base.BaseActivity;
import com.rallaria.router.RouterActivity;

/**
 * PLACEHOLDER until the screen is written (issue 4).
 */
@RouterActivity("mine")
public class MineActivity extends BaseActivity {
}
