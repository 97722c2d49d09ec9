/*
 * Binds a LockStatusActivity's toolbar, progress bar, two order text views and three panels, and
 * routes taps on the finish text to onTvFinishClicked. unbind nulls those eight fields and removes
 * the one listener. The constructor takes any LockStatusActivity, so a subclass such as
 * GeomagneticStatusActivity can be bound through it.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class LockStatusActivity_ViewBinding implements Unbinder {
  private LockStatusActivity target;

  /**
   * The only clickable view, kept so unbind can clear its listener after tvFinish is nulled.
   */
  private View tvFinishView;

  @UiThread
  public LockStatusActivity_ViewBinding(LockStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockStatusActivity_ViewBinding(final LockStatusActivity target, View source) {
    this.target = target;

    View view;
    target.statusToolbar = Utils.findRequiredViewAsType(source, R.id.status_toolbar, "field 'statusToolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    // The three panels get no listeners; only tvFinish reacts to taps in this binding.
    target.llPaying = Utils.findRequiredViewAsType(source, R.id.ll_paying, "field 'llPaying'", LinearLayout.class);
    target.llPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'llPaySuccess'", LinearLayout.class);
    target.llPayFailed = Utils.findRequiredViewAsType(source, R.id.ll_pay_failed, "field 'llPayFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onTvFinishClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvFinishClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockStatusActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusToolbar = null;
    target.progressBar = null;
    target.tvOrderNo = null;
    target.tvOrderMoney = null;
    target.llPaying = null;
    target.llPaySuccess = null;
    target.llPayFailed = null;
    target.tvFinish = null;

    // Removing the listener drops the anonymous class that holds the activity.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
