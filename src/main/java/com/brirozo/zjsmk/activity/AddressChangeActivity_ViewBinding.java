/*
 * Connects AddressChangeActivity to its layout. The constructor looks up the toolbar, the two
 * inputs, the area label and the detail input by id and assigns them to the activity's fields. It
 * also attaches a click listener to the area view that calls onArea, and unbind clears all of
 * this.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class AddressChangeActivity_ViewBinding implements Unbinder {
  private AddressChangeActivity target;

  /**
   * Held so that unbind can remove the click listener attached in the constructor.
   */
  private View view2131296292;

  @UiThread
  public AddressChangeActivity_ViewBinding(AddressChangeActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressChangeActivity_ViewBinding(final AddressChangeActivity target, View source) {
    this.target = target;

    View view;
    target.mMyAddressToolbar = Utils.findRequiredViewAsType(source, R.id.my_address_toolbar, "field 'mMyAddressToolbar'", Toolbar.class);
    target.mAddAddressName = Utils.findRequiredViewAsType(source, R.id.add_address_name, "field 'mAddAddressName'", EditText.class);
    target.mAddAddressPhone = Utils.findRequiredViewAsType(source, R.id.add_address_phone, "field 'mAddAddressPhone'", EditText.class);
    // The area view is looked up once and serves as both field and click target; the message names
    // both uses in case the id is missing.
    view = Utils.findRequiredView(source, R.id.add_address_area, "field 'mAddAddressArea' and method 'onArea'");
    target.mAddAddressArea = Utils.castView(view, R.id.add_address_area, "field 'mAddAddressArea'", TextView.class);
    view2131296292 = view;
    // Repeated taps that arrive too quickly are filtered before onArea runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArea();
      }
    });
    target.mAddAddressCity = Utils.findRequiredViewAsType(source, R.id.add_address_city, "field 'mAddAddressCity'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressChangeActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyAddressToolbar = null;
    target.mAddAddressName = null;
    target.mAddAddressPhone = null;
    target.mAddAddressArea = null;
    target.mAddAddressCity = null;

    // Detaches the listener so that the released view no longer calls into the activity.
    view2131296292.setOnClickListener(null);
    view2131296292 = null;
  }
}
