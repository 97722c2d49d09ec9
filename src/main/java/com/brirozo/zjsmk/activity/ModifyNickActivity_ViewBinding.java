/*
 * Assigns ModifyNickActivity's toolbar and nick field from the source view and attaches a
 * debounced listener to the confirm button that calls onSave. unbind undoes both and throws when
 * called a second time.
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
 * Wires ModifyNickActivity's fields and its save click.
 */
public class ModifyNickActivity_ViewBinding implements Unbinder {
  private ModifyNickActivity target;

  private View viewOk;

  @UiThread
  public ModifyNickActivity_ViewBinding(ModifyNickActivity target) {
    // The default source is the window's decor view, searched after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickActivity_ViewBinding(final ModifyNickActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.modify_nick_toolbar, "field 'mToolbar'", Toolbar.class);
    target.et_nick = Utils.findRequiredViewAsType(source, R.id.modify_nick_et_nick, "field 'et_nick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_nick_bt_ok, "method 'onSave'");
    viewOk = view;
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
    ModifyNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_nick = null;

    // Clearing the listener drops its reference to the activity.
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
