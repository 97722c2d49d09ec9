/*
 * Links RechargeRecordActivity's three annotated fields to views found by resource id under a root
 * view. There are no click listeners to wire. unbind nulls the fields, and a second call throws.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.view.LoadMoreView;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
  private RechargeRecordActivity target;

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
    // The window's decor view is the lookup root, so the ids must be in the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
    this.target = target;

    target.recordList = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'recordList'", LoadMoreView.class);
    target.recordSwipe = Utils.findRequiredViewAsType(source, R.id.record_swipe, "field 'recordSwipe'", SwipeRefreshLayout.class);
    target.rechargeRecordToolbar = Utils.findRequiredViewAsType(source, R.id.recharge_record_toolbar, "field 'rechargeRecordToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeRecordActivity target = this.target;
    // target is cleared right after this check, which is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordList = null;
    target.recordSwipe = null;
    target.rechargeRecordToolbar = null;
  }
}
