package com.brirozo.zjsmk.activity;

import com.rallaria.router.RouterActivity;

/**
 * A place's page ("place?url=…"): the web screen with the same url parameter.
 */
@RouterActivity("place")
public class PlaceActivity extends WebActivity {
}
