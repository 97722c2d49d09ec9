/*
 * Finds the views of a MyQRCodeActivity by ID, stores them in the activity's fields, and sends
 * clicks on the card-info row and the open-status button to the activity's handlers. The
 * two-argument constructor does all the binding. unbind undoes it by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
  private MyQRCodeActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own field has been set to null.
   */
  private View llCardInfoClickView;

  private View btnOpenStatusClickView;

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    // The decor view is the root of the whole window, so every view inflated by setContentView can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRCodeActivity_ViewBinding(final MyQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field text, if the ID is
    // missing or the view has another type, so a broken layout fails here at bind time.
    target.codeToolbar = Utils.findRequiredViewAsType(source, R.id.code_toolbar, "field 'codeToolbar'", Toolbar.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.tvPayCustomName = Utils.findRequiredViewAsType(source, R.id.tv_pay_custom_name, "field 'tvPayCustomName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_card_info, "field 'llCardInfo' and method 'onViewClicked'");
    target.llCardInfo = Utils.castView(view, R.id.ll_card_info, "field 'llCardInfo'", LinearLayout.class);
    llCardInfoClickView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been
    // dispatched. The clicked view is passed on so the shared handler can tell its sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_status, "field 'btnOpenStatus' and method 'onOpenClicked'");
    target.btnOpenStatus = Utils.castView(view, R.id.btn_open_status, "field 'btnOpenStatus'", Button.class);
    btnOpenStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeActivity target = this.target;
    // A second call throws instead of silently doing nothing, because the fields were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeToolbar = null;
    target.ivQrcode = null;
    target.tvPayCustomName = null;
    target.llCardInfo = null;
    target.btnOpenStatus = null;

    llCardInfoClickView.setOnClickListener(null);
    llCardInfoClickView = null;
    btnOpenStatusClickView.setOnClickListener(null);
    btnOpenStatusClickView = null;
  }
}
