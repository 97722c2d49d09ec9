/*
 * Assigns ModifyPasswordActivity's toolbar and its three password fields from the source view and
 * attaches a debounced confirm listener that calls onSave. unbind clears the fields and the
 * listener, and throws if the binding was already cleared.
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
 * Wires ModifyPasswordActivity's fields and its confirm click.
 */
public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View viewOk;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Without a source, the window's decor view is searched, so the layout must be set first, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.modify_pwd_toolbar, "field 'mToolbar'", Toolbar.class);
    target.et_old = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_old, "field 'et_old'", EditText.class);
    target.et_new = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_new, "field 'et_new'", EditText.class);
    // A missing id or a view of another type makes the required lookup throw.
    target.et_confirm = Utils.findRequiredViewAsType(source, R.id.modify_pwd_et_confirm, "field 'et_confirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_pwd_bt_ok, "method 'onSave'");
    viewOk = view;
    // The debouncing listener ignores a second tap until the main thread re-enables clicks, so a
    // double tap sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_old = null;
    target.et_new = null;
    target.et_confirm = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
