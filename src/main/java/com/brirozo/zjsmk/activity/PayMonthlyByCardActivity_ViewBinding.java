/*
 * Wires the payment activity's layout to its fields and click handlers. The constructor looks up
 * each required view by id and assigns it to the target. For the three clickable views it installs
 * a debouncing listener that calls the matching handler, and keeps the view so unbind can detach
 * it. unbind nulls every field, removes those listeners, and works only once.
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

public class PayMonthlyByCardActivity_ViewBinding implements Unbinder {
  private PayMonthlyByCardActivity target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view7f090045;

  private View view7f090138;

  private View view7f09004b;

  @UiThread
  public PayMonthlyByCardActivity_ViewBinding(PayMonthlyByCardActivity target) {
    // Uses the window's decor view as the search root, so it needs setContentView to have run
    // first; onCreate binds right after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMonthlyByCardActivity_ViewBinding(final PayMonthlyByCardActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayCustomName = Utils.findRequiredViewAsType(source, R.id.tv_pay_custom_name, "field 'tvPayCustomName'", TextView.class);
    target.tvPayCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_pay_card_number, "field 'tvPayCardNumber'", TextView.class);
    // findRequiredView throws if the id is absent. The description string names the field and
    // handler for that error message.
    view = Utils.findRequiredView(source, R.id.ll_pay_card, "field 'llPayCard' and method 'onLlPayCardClicked'");
    target.llPayCard = Utils.castView(view, R.id.ll_pay_card, "field 'llPayCard'", LinearLayout.class);
    view7f090138 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
    // which stops double taps from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPayCardClicked();
      }
    });
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_sure, "field 'btnPaySure' and method 'onBtnPaySureClicked'");
    target.btnPaySure = Utils.castView(view, R.id.btn_pay_sure, "field 'btnPaySure'", Button.class);
    view7f09004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPaySureClicked();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view7f090045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.tvMaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_max_money, "field 'tvMaxMoney'", TextView.class);
    target.tvPayHistory = Utils.findRequiredViewAsType(source, R.id.tv_pay_history, "field 'tvPayHistory'", TextView.class);
    target.buyToolbar = Utils.findRequiredViewAsType(source, R.id.buy_toolbar, "field 'buyToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMonthlyByCardActivity target = this.target;
    // target is cleared on the first call, so a second call fails here instead of touching stale
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayCustomName = null;
    target.tvPayCardNumber = null;
    target.llPayCard = null;
    target.tvPayMoney = null;
    target.btnPaySure = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.llCode = null;
    target.tvMaxMoney = null;
    target.tvPayHistory = null;
    target.buyToolbar = null;

    // Removing the listeners drops the anonymous objects that hold the activity, so the views stop
    // referencing it.
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
    view7f090045.setOnClickListener(null);
    view7f090045 = null;
  }
}
