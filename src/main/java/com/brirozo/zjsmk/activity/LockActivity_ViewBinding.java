/*
 * Binds LockActivity's toolbar, fee text views, pay button, call-phone text and preload overlay to
 * the activity's fields. It also wires the pay button to onBtnPayImmediatelyClicked and the
 * call-phone text to onTvCallPhoneClicked. Each lookup throws an exception when its view is
 * missing or has the wrong type. unbind may run only once: it nulls every bound field and removes
 * both click listeners.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class LockActivity_ViewBinding implements Unbinder {
  private LockActivity target;

  /**
   * The two click-bound views are kept so that unbind can remove their listeners.
   */
  private View view2131296330;

  private View view2131296830;

  @UiThread
  public LockActivity_ViewBinding(LockActivity target) {
    // Looks up views from the window's decor view, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockActivity_ViewBinding(final LockActivity target, View source) {
    this.target = target;

    View view;
    target.lockToolbar = Utils.findRequiredViewAsType(source, R.id.lock_toolbar, "field 'lockToolbar'", Toolbar.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvAdmissionTime = Utils.findRequiredViewAsType(source, R.id.tv_admission_time, "field 'tvAdmissionTime'", TextView.class);
    target.tvParkingTime = Utils.findRequiredViewAsType(source, R.id.tv_parking_time, "field 'tvParkingTime'", TextView.class);
    target.tvParkingFee = Utils.findRequiredViewAsType(source, R.id.tv_parking_fee, "field 'tvParkingFee'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_money, "field 'tvRealPayMoney'", TextView.class);
    // findRequiredView checks only that the view exists. castView then checks that it is a Button
    // and throws an exception if it is not.
    view = Utils.findRequiredView(source, R.id.btn_pay_immediately, "field 'btnPayImmediately' and method 'onBtnPayImmediatelyClicked'");
    target.btnPayImmediately = Utils.castView(view, R.id.btn_pay_immediately, "field 'btnPayImmediately'", Button.class);
    view2131296330 = view;
    // This listener is debounced: a repeat tap before the main thread re-enables clicks is
    // dropped, so a double tap opens the select screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPayImmediatelyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onTvCallPhoneClicked'");
    target.tvCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCallPhoneClicked();
      }
    });
    // preloadLayout is bound as a plain View, so a view of any type with this id is accepted.
    target.preloadLayout = Utils.findRequiredView(source, R.id.preload_layout, "field 'preloadLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LockActivity target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockToolbar = null;
    target.tvParkName = null;
    target.tvAdmissionTime = null;
    target.tvParkingTime = null;
    target.tvParkingFee = null;
    target.tvCarNumber = null;
    target.tvRealPayMoney = null;
    target.btnPayImmediately = null;
    target.tvCallPhone = null;
    target.preloadLayout = null;

    // Removing the listeners drops the anonymous listeners' references to the activity that these
    // views would otherwise keep.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
  }
}
