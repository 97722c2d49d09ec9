/*
 * Connects a BusinessLoginActivity to its layout. The constructor looks up the toolbar, the two
 * text fields and the login button under the given root view and stores them in the activity's
 * fields. It also routes clicks on the button to onViewClicked, and unbind reverses all of this.
 * The one-argument constructor searches the window's decor view, so the layout must be set before
 * binding.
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

public class BusinessLoginActivity_ViewBinding implements Unbinder {
  private BusinessLoginActivity target;

  /**
   * Held apart from the activity's field so unbind can still remove the listener after that field
   * is nulled.
   */
  private View loginBusinessBtLoginView;

  @UiThread
  public BusinessLoginActivity_ViewBinding(BusinessLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessLoginActivity_ViewBinding(final BusinessLoginActivity target, View source) {
    this.target = target;

    View view;
    target.businessToolbar = Utils.findRequiredViewAsType(source, R.id.business_toolbar, "field 'businessToolbar'", Toolbar.class);
    target.loginEtUsername = Utils.findRequiredViewAsType(source, R.id.login_business_et_username, "field 'loginEtUsername'", EditText.class);
    target.loginEtPassword = Utils.findRequiredViewAsType(source, R.id.login_business_et_password, "field 'loginEtPassword'", EditText.class);
    // findRequiredView throws an exception naming these members if the layout lacks the id, and
    // castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.login_business_bt_login, "field 'loginBusinessBtLogin' and method 'onViewClicked'");
    target.loginBusinessBtLogin = Utils.castView(view, R.id.login_business_bt_login, "field 'loginBusinessBtLogin'", Button.class);
    loginBusinessBtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessLoginActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessToolbar = null;
    target.loginEtUsername = null;
    target.loginEtPassword = null;
    target.loginBusinessBtLogin = null;

    // The anonymous listener captures the activity, so clearing it stops the button from keeping
    // the activity reachable.
    loginBusinessBtLoginView.setOnClickListener(null);
    loginBusinessBtLoginView = null;
  }
}
