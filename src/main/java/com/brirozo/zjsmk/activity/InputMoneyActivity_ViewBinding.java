/*
 * Binds the money-entry screen's views to fields of an InputMoneyActivity and sends taps on the
 * confirm button to its onBtnPaySureClicked method. The constructor must run on the UI thread
 * after the layout is set, because each lookup throws an exception when a view is missing or has
 * the wrong type. unbind reverses this work once: it clears the fields and the button's listener.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class InputMoneyActivity_ViewBinding implements Unbinder {
  private InputMoneyActivity target;

  /**
   * Keeps the confirm button view so that unbind can detach its click listener after the target's
   * fields are cleared.
   */
  private View view2131296331;

  @UiThread
  public InputMoneyActivity_ViewBinding(InputMoneyActivity target) {
    // With no source given, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputMoneyActivity_ViewBinding(final InputMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llPayCard = Utils.findRequiredViewAsType(source, R.id.ll_pay_card, "field 'llPayCard'", LinearLayout.class);
    target.tvPayHistory = Utils.findRequiredViewAsType(source, R.id.tv_pay_history, "field 'tvPayHistory'", TextView.class);
    target.etPayMoney = Utils.findRequiredViewAsType(source, R.id.et_pay_money, "field 'etPayMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_sure, "field 'btnPaySure' and method 'onBtnPaySureClicked'");
    target.btnPaySure = Utils.castView(view, R.id.btn_pay_sure, "field 'btnPaySure'", Button.class);
    view2131296331 = view;
    // The debouncing listener drops a tap that arrives before the main thread has re-enabled
    // clicks after the previous tap. A quick double tap therefore calls onBtnPaySureClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPaySureClicked();
      }
    });
    target.buyToolbar = Utils.findRequiredViewAsType(source, R.id.buy_toolbar, "field 'buyToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputMoneyActivity target = this.target;
    // A second unbind call fails here and leaves the already released activity's fields alone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llPayCard = null;
    target.tvPayHistory = null;
    target.etPayMoney = null;
    target.btnPaySure = null;
    target.buyToolbar = null;

    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
