/*
 * Looks up TransactionActivity's two query buttons and toolbar under a root view and stores them
 * in the activity's fields. Each button calls onViewClicked with the clicked view through a
 * debouncing listener. unbind clears the fields, then detaches both listeners through button
 * references kept in this class, and throws if called a second time.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class TransactionActivity_ViewBinding implements Unbinder {
  private TransactionActivity target;

  /**
   * Kept so unbind can detach the personal query button's listener after target's fields are
   * nulled.
   */
  private View view7f09019b;

  /**
   * Same, for the business query button.
   */
  private View view7f09004f;

  @UiThread
  public TransactionActivity_ViewBinding(TransactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionActivity_ViewBinding(final TransactionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.personal_query, "field 'personalQuery' and method 'onViewClicked'");
    target.personalQuery = Utils.castView(view, R.id.personal_query, "field 'personalQuery'", Button.class);
    view7f09019b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed as is, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_query, "field 'businessQuery' and method 'onViewClicked'");
    target.businessQuery = Utils.castView(view, R.id.business_query, "field 'businessQuery'", Button.class);
    view7f09004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tradeToolbar = Utils.findRequiredViewAsType(source, R.id.trade_toolbar, "field 'tradeToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionActivity target = this.target;
    // target doubles as the bound flag; nulling it makes a repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalQuery = null;
    target.businessQuery = null;
    target.tradeToolbar = null;

    view7f09019b.setOnClickListener(null);
    view7f09019b = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
  }
}
