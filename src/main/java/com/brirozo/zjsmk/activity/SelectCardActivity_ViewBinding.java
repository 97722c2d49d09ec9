/*
 * Looks up SelectCardActivity's toolbar, card list and swipe layout by id under a root view and
 * stores them in its fields; unbind nulls them again. The one-argument constructor uses the
 * window's decor view as that root.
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

public class SelectCardActivity_ViewBinding implements Unbinder {
  private SelectCardActivity target;

  @UiThread
  public SelectCardActivity_ViewBinding(SelectCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCardActivity_ViewBinding(SelectCardActivity target, View source) {
    this.target = target;

    // Fails with the given field description if the id is missing or the view has another type.
    target.tbSelect = Utils.findRequiredViewAsType(source, R.id.tb_select, "field 'tbSelect'", Toolbar.class);
    target.lvSelectCard = Utils.findRequiredViewAsType(source, R.id.lv_select_card, "field 'lvSelectCard'", LoadMoreView.class);
    target.swipeSelectCard = Utils.findRequiredViewAsType(source, R.id.swipe_select_card, "field 'swipeSelectCard'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCardActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbSelect = null;
    target.lvSelectCard = null;
    target.swipeSelectCard = null;
  }
}
