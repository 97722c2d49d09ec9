/*
 * Connects BindCardActivity to its layout. The constructor looks up both inputs, the confirm
 * button and the toolbar into the activity's fields, and the button's click listener calls
 * onViewClicked; unbind reverses this.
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

public class BindCardActivity_ViewBinding implements Unbinder {
  private BindCardActivity target;

  /**
   * Kept so that unbind can remove the listener from the confirm button.
   */
  private View view2131296773;

  @UiThread
  public BindCardActivity_ViewBinding(BindCardActivity target) {
    // The decor view is the lookup root, so this needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    target.idCardNumber = Utils.findRequiredViewAsType(source, R.id.id_card_number, "field 'idCardNumber'", EditText.class);
    target.smkNumber = Utils.findRequiredViewAsType(source, R.id.smk_number, "field 'smkNumber'", EditText.class);
    // The confirm button is looked up once and used as both field and click target.
    view = Utils.findRequiredView(source, R.id.sure_bind_card, "field 'sureBindCard' and method 'onViewClicked'");
    target.sureBindCard = Utils.castView(view, R.id.sure_bind_card, "field 'sureBindCard'", Button.class);
    view2131296773 = view;
    // Rapid repeat taps are filtered, so one press does not start two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bindToolbar = Utils.findRequiredViewAsType(source, R.id.bind_toolbar, "field 'bindToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCardActivity target = this.target;
    // Target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idCardNumber = null;
    target.smkNumber = null;
    target.sureBindCard = null;
    target.bindToolbar = null;

    // Removing the listener stops the released button from calling back into the activity.
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
  }
}
