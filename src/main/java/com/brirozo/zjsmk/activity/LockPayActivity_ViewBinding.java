/*
 * Connects LockPayActivity's annotated fields and click handlers to the views of its layout, and
 * clears them again in unbind. The constructor looks up each view under the given root and assigns
 * it to the activity, and two of those views also get click listeners that call onLlCardClicked
 * and onBtnOkClicked.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class LockPayActivity_ViewBinding implements Unbinder {
  private LockPayActivity target;

  private View llCardView;
  private View btnOkView;

  @UiThread
  public LockPayActivity_ViewBinding(LockPayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockPayActivity_ViewBinding(final LockPayActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in the message.
    target.payToolbar = Utils.findRequiredViewAsType(source, R.id.pay_toolbar, "field 'payToolbar'", Toolbar.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'llCard' and method 'onLlCardClicked'");
    target.llCard = Utils.castView(view, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    // The view is kept so that unbind can detach its listener.
    llCardView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a rapid double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnOkClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOkClicked();
      }
    });
    target.paySwipe = Utils.findRequiredViewAsType(source, R.id.pay_swipe, "field 'paySwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockPayActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payToolbar = null;
    target.tvOrderNo = null;
    target.tvOrderMoney = null;
    target.tvRealMoney = null;
    target.tvCardName = null;
    target.tvCardNo = null;
    target.llCard = null;
    target.btnOk = null;
    target.paySwipe = null;

    // Listeners are removed so the views no longer reference the activity's handlers.
    llCardView.setOnClickListener(null);
    llCardView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
