/*
 * Connects the payment channel row ViewHolder to its layout. The constructor finds the icon, title
 * and radio button in the row by id and assigns them to the holder, and unbind sets all three back
 * to null.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class PayChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayChannelAdapter.ViewHolder target;

  @UiThread
  public PayChannelAdapter$ViewHolder_ViewBinding(PayChannelAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type, so a layout mismatch shows up when the row is first bound.
    target.itemPayChannelIv = Utils.findRequiredViewAsType(source, R.id.item_pay_channel_iv, "field 'itemPayChannelIv'", ImageView.class);
    target.itemPayChannelTvTitle = Utils.findRequiredViewAsType(source, R.id.item_pay_channel_tv_title, "field 'itemPayChannelTvTitle'", TextView.class);
    target.itemPayChannelRb = Utils.findRequiredViewAsType(source, R.id.item_pay_channel_rb, "field 'itemPayChannelRb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayChannelAdapter.ViewHolder target = this.target;
    // unbind may run only once: the target is nulled before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPayChannelIv = null;
    target.itemPayChannelTvTitle = null;
    target.itemPayChannelRb = null;
  }
}
