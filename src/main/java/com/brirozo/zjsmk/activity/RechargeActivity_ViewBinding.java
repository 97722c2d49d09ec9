/*
 * Links RechargeActivity's annotated fields to views found by resource id under a root view. It
 * also attaches debounced click listeners that call selectCard and onViewClicked. The one-argument
 * constructor uses the window's decor view as the root. unbind clears the fields and detaches both
 * listeners, and a second call throws.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * Views that own the click listeners are kept here, so unbind can detach them after the target's
   * fields are nulled.
   */
  private View rechargeTvRechargeHistoryView;
  private View rechargeLlCardView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view is the root of the whole window, so every id looked up below must exist
    // somewhere in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is absent or the view
    // has another type.
    target.tv_customname = Utils.findRequiredViewAsType(source, R.id.recharge_tv_customname, "field 'tv_customname'", TextView.class);
    target.tv_cardno = Utils.findRequiredViewAsType(source, R.id.recharge_tv_cardno, "field 'tv_cardno'", TextView.class);
    // Found untyped first so the same view can both be cast into the field and receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.recharge_tv_recharge_history, "field 'rechargeTvRechargeHistory' and method 'onViewClicked'");
    target.rechargeTvRechargeHistory = Utils.castView(view, R.id.recharge_tv_recharge_history, "field 'rechargeTvRechargeHistory'", TextView.class);
    rechargeTvRechargeHistoryView = view;
    // The debouncing listener drops taps that follow a handled one too closely, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.gvSelectRechargeAmount = Utils.findRequiredViewAsType(source, R.id.gv_select_recharge_amount, "field 'gvSelectRechargeAmount'", GridView.class);
    target.rechargeToolbar = Utils.findRequiredViewAsType(source, R.id.recharge_toolbar, "field 'rechargeToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.recharge_ll_card, "field 'rechargeLlCard' and method 'selectCard'");
    target.rechargeLlCard = Utils.castView(view, R.id.recharge_ll_card, "field 'rechargeLlCard'", LinearLayout.class);
    rechargeLlCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // target is read and then cleared first, so a second unbind sees null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_customname = null;
    target.tv_cardno = null;
    target.rechargeTvRechargeHistory = null;
    target.gvSelectRechargeAmount = null;
    target.rechargeToolbar = null;
    target.rechargeLlCard = null;

    // Detaching the listener releases the anonymous class holding target, then the stored view is
    // dropped too.
    rechargeTvRechargeHistoryView.setOnClickListener(null);
    rechargeTvRechargeHistoryView = null;
    rechargeLlCardView.setOnClickListener(null);
    rechargeLlCardView = null;
  }
}
