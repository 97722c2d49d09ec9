/*
 * Looks up LoginActivity's toolbar and two input fields in a source view and assigns them to the
 * activity, then attaches click listeners that call its handler methods. The views that got
 * listeners are kept in fields so unbind can detach them. unbind nulls everything and may run only
 * once per binding; a second call throws.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

/**
 * Wires LoginActivity's fields and its login, register and find-password clicks.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  private View viewLogin;

  private View viewRegister;

  private View viewFindPwd;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit source, the lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent or the view has another type, so a layout
    // change fails at binding time rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.login_toolbar, "field 'mToolbar'", Toolbar.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.login_et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_bt_login, "method 'onLogin'");
    viewLogin = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_register, "method 'onRegister'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_findpwd, "method 'onFindPassword'");
    viewFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_username = null;
    target.et_password = null;

    // Clearing the listeners drops the anonymous classes' references to the activity, whose fields
    // were just nulled.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewFindPwd.setOnClickListener(null);
    viewFindPwd = null;
  }
}
