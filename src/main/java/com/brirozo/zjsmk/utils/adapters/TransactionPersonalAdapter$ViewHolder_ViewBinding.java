/*
 * Binds the four TextView fields of a personal-transaction row holder to views looked up by id in
 * the row layout, and clears them on unbind. The ids match those of the recharge-record rows, and
 * both adapters inflate the same item_tradehistory layout. ButterKnife.bind in the holder's
 * constructor runs this code.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class TransactionPersonalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionPersonalAdapter.ViewHolder target;

  @UiThread
  public TransactionPersonalAdapter$ViewHolder_ViewBinding(TransactionPersonalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if its id is missing from
    // source.
    target.rechargeType = Utils.findRequiredViewAsType(source, R.id.recharge_type, "field 'rechargeType'", TextView.class);
    target.rechargeNumber = Utils.findRequiredViewAsType(source, R.id.recharge_number, "field 'rechargeNumber'", TextView.class);
    target.rechargeDate = Utils.findRequiredViewAsType(source, R.id.recharge_date, "field 'rechargeDate'", TextView.class);
    target.rechargeAmount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'rechargeAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionPersonalAdapter.ViewHolder target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeType = null;
    target.rechargeNumber = null;
    target.rechargeDate = null;
    target.rechargeAmount = null;
  }
}
