/*
 * Assigns MineActivity's icon and four text views from the source view and attaches a debounced
 * click listener to each of the eight rows. Every listener forwards the clicked view to the single
 * onItemClick handler. The rows are kept in fields only so unbind can remove their listeners.
 * unbind also clears the activity's fields and may be called only once.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Fills MineActivity's fields and routes the clicks on the head and the entry rows to onItemClick.
 */
public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the binding was already released.
   */
  private MineActivity target;

  private View viewHead;

  private View viewCard;

  private View viewOrder;

  private View viewMessage;

  private View viewAddress;

  private View viewTransaction;

  private View viewKf;

  private View viewSettings;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // By default views are searched from the window's decor view, so the layout must be set before
    // binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing or the view has another type.
    target.mineIvIcon = Utils.findRequiredViewAsType(source, R.id.mine_iv_icon, "field 'mineIvIcon'", RoundedImageView.class);
    target.mineTvNick = Utils.findRequiredViewAsType(source, R.id.mine_tv_nick, "field 'mineTvNick'", TextView.class);
    target.mineTvPhone = Utils.findRequiredViewAsType(source, R.id.mine_tv_phone, "field 'mineTvPhone'", TextView.class);
    target.mineTvGold = Utils.findRequiredViewAsType(source, R.id.mine_tv_gold, "field 'mineTvGold'", TextView.class);
    target.mineTvCardCount = Utils.findRequiredViewAsType(source, R.id.mine_tv_card_count, "field 'mineTvCardCount'", TextView.class);
    // Each row reuses the local view variable and is stored in its own field right after the
    // lookup.
    view = Utils.findRequiredView(source, R.id.mine_ll_head, "method 'onItemClick'");
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onItemClick picks the destination by its id. The
        // debouncing listener also drops a second tap until the main thread re-enables clicks.
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_card, "method 'onItemClick'");
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_order, "method 'onItemClick'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_message, "method 'onItemClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_address, "method 'onItemClick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_transaction, "method 'onItemClick'");
    viewTransaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The customer-service row is bound like the others; its logged-out exception is decided in
    // onItemClick, not here.
    view = Utils.findRequiredView(source, R.id.mine_ll_kf, "method 'onItemClick'");
    viewKf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_ll_settings, "method 'onItemClick'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineIvIcon = null;
    target.mineTvNick = null;
    target.mineTvPhone = null;
    target.mineTvGold = null;
    target.mineTvCardCount = null;

    // Removing the listeners drops their references to the activity, whose fields were just
    // nulled.
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewCard.setOnClickListener(null);
    viewCard = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewTransaction.setOnClickListener(null);
    viewTransaction = null;
    viewKf.setOnClickListener(null);
    viewKf = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
  }
}
