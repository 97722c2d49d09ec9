/*
 * Connects GeomagneticActivity's view fields and click handlers to the views in its layout. The
 * constructor looks each view up by id, checks its type, stores it in the matching field and
 * attaches debounced click listeners for the pay button and the call text. unbind reverses this by
 * clearing every field and both listeners; a second unbind throws.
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

public class GeomagneticActivity_ViewBinding implements Unbinder {
  private GeomagneticActivity target;

  /**
   * Kept so unbind can detach the pay button's click listener.
   */
  private View view2131296330;

  /**
   * Kept so unbind can detach the call text's click listener.
   */
  private View view2131296830;

  @UiThread
  public GeomagneticActivity_ViewBinding(GeomagneticActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeomagneticActivity_ViewBinding(final GeomagneticActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.geomagneticToolbar = Utils.findRequiredViewAsType(source, R.id.geomagnetic_toolbar, "field 'geomagneticToolbar'", Toolbar.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvAdmissionTime = Utils.findRequiredViewAsType(source, R.id.tv_admission_time, "field 'tvAdmissionTime'", TextView.class);
    target.tvParkingTime = Utils.findRequiredViewAsType(source, R.id.tv_parking_time, "field 'tvParkingTime'", TextView.class);
    target.tvParkingFee = Utils.findRequiredViewAsType(source, R.id.tv_parking_fee, "field 'tvParkingFee'", TextView.class);
    target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_money, "field 'tvRealPayMoney'", TextView.class);
    // A single lookup serves both the field and the click handler for this id.
    view = Utils.findRequiredView(source, R.id.btn_pay_immediately, "field 'btnPayImmediately' and method 'onBtnPayImmediatelyClicked'");
    target.btnPayImmediately = Utils.castView(view, R.id.btn_pay_immediately, "field 'btnPayImmediately'", Button.class);
    view2131296330 = view;
    // The debouncing listener drops rapid repeat clicks before calling the handler.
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
    target.preloadLayout = Utils.findRequiredView(source, R.id.preload_layout, "field 'preloadLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GeomagneticActivity target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call reaches the exception above.
    this.target = null;

    target.geomagneticToolbar = null;
    target.tvParkName = null;
    target.tvAdmissionTime = null;
    target.tvParkingTime = null;
    target.tvParkingFee = null;
    target.tvRealPayMoney = null;
    target.btnPayImmediately = null;
    target.tvCallPhone = null;
    target.preloadLayout = null;

    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
  }
}
