/*
 * Binds the toolbar, list and scan label of a ParkingLotActivity to its fields and sends taps on
 * the scan label to onViewClicked. unbind clears those fields, removes the listener, and throws if
 * it is called a second time.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.utils.SelfAdaptionListView;

public class ParkingLotActivity_ViewBinding implements Unbinder {
  private ParkingLotActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's tvScan field is cleared.
   */
  private View tvScanClickView;

  @UiThread
  public ParkingLotActivity_ViewBinding(ParkingLotActivity target) {
    // The window's decor view is the root that holds the layout set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingLotActivity_ViewBinding(final ParkingLotActivity target, View source) {
    this.target = target;

    View view;
    target.tbParking = Utils.findRequiredViewAsType(source, R.id.tb_parking, "field 'tbParking'", Toolbar.class);
    // This throws if lv_parking is missing or is not a SelfAdaptionListView.
    target.lvParking = Utils.findRequiredViewAsType(source, R.id.lv_parking, "field 'lvParking'", SelfAdaptionListView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    tvScanClickView = view;
    // onViewClicked takes no argument here, so the clicked view is not forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingLotActivity target = this.target;
    // Guards against a second unbind, because target is set to null just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbParking = null;
    target.lvParking = null;
    target.tvScan = null;

    tvScanClickView.setOnClickListener(null);
    tvScanClickView = null;
  }
}
