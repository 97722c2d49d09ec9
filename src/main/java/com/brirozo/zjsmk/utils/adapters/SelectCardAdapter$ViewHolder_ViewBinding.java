/*
 * Connects the card-name and card-number TextViews of a card-selection row holder to views looked
 * up by id in the row layout, and clears them on unbind. The holder's ButterKnife.bind call runs
 * this constructor, so both ids must exist in the row layout or the lookup throws
 * IllegalStateException.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class SelectCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCardAdapter.ViewHolder target;

  @UiThread
  public SelectCardAdapter$ViewHolder_ViewBinding(SelectCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemCardName = Utils.findRequiredViewAsType(source, R.id.item_card_name, "field 'itemCardName'", TextView.class);
    target.itemCardNumber = Utils.findRequiredViewAsType(source, R.id.item_card_number, "field 'itemCardNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCardAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCardName = null;
    target.itemCardNumber = null;
  }
}
