/*
 * Attaches PaySelectActivity's toolbar field and its three payment rows to views found under a
 * root. It also sets a debounced click listener on each row that calls the activity's matching
 * handler. unbind clears those fields and listeners, and only one call can succeed because a
 * second one throws IllegalStateException.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class PaySelectActivity_ViewBinding implements Unbinder {
  private PaySelectActivity target;

  /**
   * The row views are kept here so unbind can remove their click listeners after the activity's
   * fields are cleared.
   */
  private View llSmkPayView;
  private View llOtherPayView;
  private View llMonthlyPayView;

  @UiThread
  public PaySelectActivity_ViewBinding(PaySelectActivity target) {
    // Uses the window's decor view as the root, so views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySelectActivity_ViewBinding(final PaySelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the root or has the wrong type, and the message names the
    // field.
    target.paySelectToolbar = Utils.findRequiredViewAsType(source, R.id.pay_select_toolbar, "field 'paySelectToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_smk_pay, "field 'llSmkPay' and method 'onLlSmkPayClicked'");
    target.llSmkPay = Utils.castView(view, R.id.ll_smk_pay, "field 'llSmkPay'", LinearLayout.class);
    llSmkPayView = view;
    // DebouncingOnClickListener ignores repeated taps that come in quick succession, so one tap
    // starts only one request or route.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlSmkPayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_pay, "field 'llOtherPay' and method 'onLlOtherPayClicked'");
    target.llOtherPay = Utils.castView(view, R.id.ll_other_pay, "field 'llOtherPay'", LinearLayout.class);
    llOtherPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlOtherPayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_monthly_pay, "field 'llMonthlyPay' and method 'onLlMonthlyPayClicked'");
    target.llMonthlyPay = Utils.castView(view, R.id.ll_monthly_pay, "field 'llMonthlyPay'", LinearLayout.class);
    llMonthlyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlMonthlyPayClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.paySelectToolbar = null;
    target.llSmkPay = null;
    target.llOtherPay = null;
    target.llMonthlyPay = null;

    llSmkPayView.setOnClickListener(null);
    llSmkPayView = null;
    llOtherPayView.setOnClickListener(null);
    llOtherPayView = null;
    llMonthlyPayView.setOnClickListener(null);
    llMonthlyPayView = null;
  }
}
