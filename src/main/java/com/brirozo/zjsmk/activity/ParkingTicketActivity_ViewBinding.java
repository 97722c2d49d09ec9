/*
 * Binds ParkingTicketActivity's toolbar, park, car, end-time and phone text views, month radio
 * group and code input to the layout, and routes the get-code and next buttons' clicks to the
 * activity's handlers. Each view is looked up by id under a root view, and a missing id or a view
 * of the wrong type throws at once with a message naming the field. unbind reverses the work: it
 * nulls the fields and removes both listeners, and it may run only once per binding.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class ParkingTicketActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the binding as cleared.
   */
  private ParkingTicketActivity target;

  /**
   * The same view as the activity's btnGetCode field, kept here so unbind can remove its listener
   * after that field is nulled.
   */
  private View btnGetCodeView;

  /**
   * The activity has no field for the next button, so this reference is the only way unbind can
   * reach it.
   */
  private View btnNextView;

  @UiThread
  public ParkingTicketActivity_ViewBinding(ParkingTicketActivity target) {
    // With no root given, ids are searched under the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingTicketActivity_ViewBinding(final ParkingTicketActivity target, View source) {
    this.target = target;

    View view;
    target.ticketToolbar = Utils.findRequiredViewAsType(source, R.id.ticket_toolbar, "field 'ticketToolbar'", Toolbar.class);
    target.tvParkName = Utils.findRequiredViewAsType(source, R.id.tv_park_name, "field 'tvParkName'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rgMonths = Utils.findRequiredViewAsType(source, R.id.rg_months, "field 'rgMonths'", RadioGroup.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // failure message shows what needed the view.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onGetCodeClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // Butter Knife's debouncing listener lets a quick double tap run the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingTicketActivity target = this.target;
    // A second unbind throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure below still leaves the binding marked as used.
    this.target = null;

    target.ticketToolbar = null;
    target.tvParkName = null;
    target.tvCarNumber = null;
    target.tvEndTime = null;
    target.rgMonths = null;
    target.tvPhone = null;
    target.etCode = null;
    target.btnGetCode = null;

    // Removing the listeners drops their references to the activity, which they hold through the
    // final target parameter.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
