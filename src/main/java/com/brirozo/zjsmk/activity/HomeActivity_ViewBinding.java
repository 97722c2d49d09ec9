/*
 * Looks up the six views that HomeActivity marks with @BindView and stores them in its fields,
 * failing with a message naming the field when a view is missing or of another type. The
 * one-argument constructor searches the activity's window decor view. unbind nulls every field and
 * may run only once.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;
import com.youth.banner.Banner;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the view is missing or
    // has the wrong type.
    target.homeToolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'homeToolbar'", Toolbar.class);
    target.homeSwipe = Utils.findRequiredViewAsType(source, R.id.home_swipe, "field 'homeSwipe'", SwipeRefreshLayout.class);
    target.homeScroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'homeScroll'", NestedScrollView.class);
    target.topGrid = Utils.findRequiredViewAsType(source, R.id.home_top_grid, "field 'topGrid'", GridView.class);
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.functionGrid = Utils.findRequiredViewAsType(source, R.id.home_function_grid, "field 'functionGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeToolbar = null;
    target.homeSwipe = null;
    target.homeScroll = null;
    target.topGrid = null;
    target.homeBanner = null;
    target.functionGrid = null;
  }
}
