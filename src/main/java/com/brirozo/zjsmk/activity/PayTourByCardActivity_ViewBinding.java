/*
 * Connects the pay screen's views and click handlers for ButterKnife. The constructor looks up
 * each required view by id, stores it in the activity's fields, and attaches debouncing click
 * listeners that call the activity's three click handlers. unbind reverses this by clearing those
 * fields and listeners, and it can succeed only once per binding.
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

public class PayTourByCardActivity_ViewBinding implements Unbinder {
  private PayTourByCardActivity target;

  private View llPayCardView;
  private View btnGetCodeView;
  private View btnPaySureView;

  @UiThread
  public PayTourByCardActivity_ViewBinding(PayTourByCardActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTourByCardActivity_ViewBinding(final PayTourByCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.smkPayToolbar = Utils.findRequiredViewAsType(source, R.id.smk_pay_toolbar, "field 'smkPayToolbar'", Toolbar.class);
    target.tvPayCustomName = Utils.findRequiredViewAsType(source, R.id.tv_pay_custom_name, "field 'tvPayCustomName'", TextView.class);
    target.tvPayCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_pay_card_number, "field 'tvPayCardNumber'", TextView.class);
    // Views that have click handlers are also kept in their own fields, so unbind can detach their
    // listeners later.
    view = Utils.findRequiredView(source, R.id.ll_pay_card, "field 'llPayCard' and method 'onLlPayCardClicked'");
    target.llPayCard = Utils.castView(view, R.id.ll_pay_card, "field 'llPayCard'", LinearLayout.class);
    llPayCardView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlPayCardClicked();
      }
    });
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvMaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_max_money, "field 'tvMaxMoney'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onBtnGetCodeClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGetCodeClicked();
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_sure, "field 'btnPaySure' and method 'onBtnPaySureClicked'");
    target.btnPaySure = Utils.castView(view, R.id.btn_pay_sure, "field 'btnPaySure'", Button.class);
    btnPaySureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPaySureClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTourByCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smkPayToolbar = null;
    target.tvPayCustomName = null;
    target.tvPayCardNumber = null;
    target.llPayCard = null;
    target.tvPayMoney = null;
    target.tvMaxMoney = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.llCode = null;
    target.btnPaySure = null;

    llPayCardView.setOnClickListener(null);
    llPayCardView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnPaySureView.setOnClickListener(null);
    btnPaySureView = null;
  }
}
