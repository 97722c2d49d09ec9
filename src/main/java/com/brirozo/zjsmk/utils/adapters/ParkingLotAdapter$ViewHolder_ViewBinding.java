/*
 * Connects the parking row ViewHolder to its layout. The constructor looks up the name text view
 * in the row and stores it on the holder, and unbind clears that field again.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class ParkingLotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParkingLotAdapter.ViewHolder target;

  @UiThread
  public ParkingLotAdapter$ViewHolder_ViewBinding(ParkingLotAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if the row has no view with this id, or if that view is
    // not a TextView.
    target.tvParkingName = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tvParkingName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingLotAdapter.ViewHolder target = this.target;
    // unbind may run only once: the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkingName = null;
  }
}
