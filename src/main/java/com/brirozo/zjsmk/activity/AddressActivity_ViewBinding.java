/*
 * Finds the three views that AddressActivity declares with BindView, by id in the given view or
 * the activity's decor view, and assigns them to its fields; unbind clears them again.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.view.LoadMoreView;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the required view is not found.
    target.mMyAddressToolbar = Utils.findRequiredViewAsType(source, R.id.my_address_toolbar, "field 'mMyAddressToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.address_list_view, "field 'mListView'", LoadMoreView.class);
    target.addressSwip = Utils.findRequiredViewAsType(source, R.id.address_swip, "field 'addressSwip'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind fails here, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyAddressToolbar = null;
    target.mListView = null;
    target.addressSwip = null;
  }
}
