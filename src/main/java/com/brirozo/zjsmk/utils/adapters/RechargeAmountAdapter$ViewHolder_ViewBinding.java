/*
 * Connects the recharge amount cell ViewHolder to its layout. The constructor finds the amount
 * text view by id and stores it on the holder, and unbind clears it.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class RechargeAmountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeAmountAdapter.ViewHolder target;

  @UiThread
  public RechargeAmountAdapter$ViewHolder_ViewBinding(RechargeAmountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws with the quoted field name if the cell has no TextView with this id.
    target.rechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'rechargeAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeAmountAdapter.ViewHolder target = this.target;
    // unbind may run only once: the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeAmount = null;
  }
}
