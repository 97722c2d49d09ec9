/*
 * Attaches a GeomagneticPayActivity to its views. The toolbar, refresh layout and five text views
 * are only stored in the activity's fields. The card row and the OK button also get debounced
 * listeners that call onLlCardClicked and onBtnOkClicked. unbind nulls those nine fields, removes
 * the two listeners and may run once.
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

public class GeomagneticPayActivity_ViewBinding implements Unbinder {
  private GeomagneticPayActivity target;

  /**
   * Held so unbind can detach the listeners after the matching activity fields are nulled.
   */
  private View llCardView;
  private View btnOkView;

  @UiThread
  public GeomagneticPayActivity_ViewBinding(GeomagneticPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id; the one-argument form passes the window's
   * decor view.
   */
  @UiThread
  public GeomagneticPayActivity_ViewBinding(final GeomagneticPayActivity target, View source) {
    this.target = target;

    View view;
    target.payToolbar = Utils.findRequiredViewAsType(source, R.id.pay_toolbar, "field 'payToolbar'", Toolbar.class);
    // A missing id or a wrong view type ends binding with an exception that quotes the description
    // string.
    view = Utils.findRequiredView(source, R.id.ll_card, "field 'llCard' and method 'onLlCardClicked'");
    target.llCard = Utils.castView(view, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    llCardView = view;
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
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    // LockStatusActivity_ViewBinding binds the same tv_order_no and tv_order_money ids. Each
    // binding searches only its own activity's root, so they do not collide.
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.paySwipe = Utils.findRequiredViewAsType(source, R.id.pay_swipe, "field 'paySwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeomagneticPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payToolbar = null;
    target.llCard = null;
    target.btnOk = null;
    target.tvCardNo = null;
    target.tvCardName = null;
    target.tvOrderNo = null;
    target.tvOrderMoney = null;
    target.tvRealMoney = null;
    target.paySwipe = null;

    llCardView.setOnClickListener(null);
    llCardView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
