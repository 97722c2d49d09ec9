/*
 * Binds PayActivity's toolbar, pay-channel list, gold-pay row, the gold-left, gold-discount,
 * left-money, order-number and order-money text views and the use-gold switch to the layout, and
 * routes the OK button's clicks to onOK. Every lookup fails at once with an exception naming the
 * field if the id is absent or the view has another type. unbind nulls those fields, detaches the
 * OK listener and can be called only once.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.utils.SelfAdaptionListView;
import com.suke.widget.SwitchButton;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private PayActivity target;

  /**
   * The OK button has no field on the activity, so it is remembered here to remove its listener on
   * unbind.
   */
  private View btnOkView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Searches under the window's decor view, which needs the activity's layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.pay_toolbar = Utils.findRequiredViewAsType(source, R.id.pay_toolbar, "field 'pay_toolbar'", Toolbar.class);
    target.lv_paychannel = Utils.findRequiredViewAsType(source, R.id.pay_lv_paychannel, "field 'lv_paychannel'", SelfAdaptionListView.class);
    target.ll_goldpay = Utils.findRequiredViewAsType(source, R.id.pay_ll_goldpay, "field 'll_goldpay'", LinearLayout.class);
    target.tv_goldleft = Utils.findRequiredViewAsType(source, R.id.pay_tv_goldleft, "field 'tv_goldleft'", TextView.class);
    target.tv_golddiscount = Utils.findRequiredViewAsType(source, R.id.pay_tv_golddiscount, "field 'tv_golddiscount'", TextView.class);
    target.tv_leftmoney = Utils.findRequiredViewAsType(source, R.id.pay_tv_leftmoney, "field 'tv_leftmoney'", TextView.class);
    target.tv_ordernum = Utils.findRequiredViewAsType(source, R.id.pay_tv_ordernum, "field 'tv_ordernum'", TextView.class);
    target.tv_ordermoney = Utils.findRequiredViewAsType(source, R.id.pay_tv_ordermoney, "field 'tv_ordermoney'", TextView.class);
    target.sb_usegold = Utils.findRequiredViewAsType(source, R.id.pay_sb_usegold, "field 'sb_usegold'", SwitchButton.class);
    // Only a click handler is bound here; the description names the method so a missing id points
    // to onOK.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOK'");
    btnOkView = view;
    // The debouncing listener keeps a fast double tap from calling onOK twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // Throws on a second call, so whoever owns this binding must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_toolbar = null;
    target.lv_paychannel = null;
    target.ll_goldpay = null;
    target.tv_goldleft = null;
    target.tv_golddiscount = null;
    target.tv_leftmoney = null;
    target.tv_ordernum = null;
    target.tv_ordermoney = null;
    target.sb_usegold = null;

    // Detaching the listener removes the last reference from the button back to the activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
