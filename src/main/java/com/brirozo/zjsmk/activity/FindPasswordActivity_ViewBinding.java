/*
 * The constructor stores the toolbar and three text fields in the activity and attaches debounced
 * listeners to the code button and the submit button; unbind clears both.
 * FindPasswordActivity.onCreate reaches this through ButterKnife.bind after setContentView, so the
 * ids are found.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

/**
 * Wires FindPasswordActivity's fields and its code and submit clicks.
 */
public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  /**
   * viewCode and viewOk keep the clickable views so unbind can detach their listeners. The submit
   * button has no activity field, so viewOk is its only reference here.
   */
  private View viewCode;

  private View viewOk;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.findpwd_toolbar, "field 'mToolbar'", Toolbar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.findpwd_et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.findpwd_et_code, "field 'et_code'", EditText.class);
    // bt_code is both a field, which the activity's timer disables and relabels, and the tap
    // target for onGetCode.
    view = Utils.findRequiredView(source, R.id.findpwd_bt_code, "field 'bt_code' and method 'onGetCode'");
    target.bt_code = Utils.castView(view, R.id.findpwd_bt_code, "field 'bt_code'", Button.class);
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCode();
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.findpwd_et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.findpwd_bt_ok, "method 'onSubmit'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_phone = null;
    target.et_code = null;
    target.bt_code = null;
    target.et_password = null;

    viewCode.setOnClickListener(null);
    viewCode = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
