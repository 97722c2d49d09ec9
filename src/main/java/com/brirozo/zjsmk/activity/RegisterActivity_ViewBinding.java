/*
 * Connects RegisterActivity's view fields and click methods to the layout by id, and undoes this
 * in unbind. The one-argument constructor uses the window's decor view as the root for lookups.
 * Required lookups fail if an id is missing. The code button and the OK button each get a
 * debouncing click listener that calls onYZM and onRegister.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Keeps the code button so unbind can remove its click listener.
   */
  private View viewa43;

  private View viewa42;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.register_toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the bt_yzm field and the onYZM click handler.
    view = Utils.findRequiredView(source, R.id.register_bt_yzm, "field 'bt_yzm' and method 'onYZM'");
    target.bt_yzm = Utils.castView(view, R.id.register_bt_yzm, "field 'bt_yzm'", Button.class);
    viewa43 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYZM();
      }
    });
    target.et_cellphone = Utils.findRequiredViewAsType(source, R.id.register_et_cellphone, "field 'et_cellphone'", EditText.class);
    target.et_authcode = Utils.findRequiredViewAsType(source, R.id.register_et_authcode, "field 'et_authcode'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.register_et_password, "field 'et_password'", EditText.class);
    // The OK button has no field, only a click handler, so it is kept only in viewa42.
    view = Utils.findRequiredView(source, R.id.register_bt_ok, "method 'onRegister'");
    viewa42 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.bt_yzm = null;
    target.et_cellphone = null;
    target.et_authcode = null;
    target.et_password = null;

    viewa43.setOnClickListener(null);
    viewa43 = null;
    viewa42.setOnClickListener(null);
    viewa42 = null;
  }
}
