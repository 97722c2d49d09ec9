/*
 * Binds PersonalQueryActivity's views from a root view and routes clicks on four of them to its
 * onViewClicked; unbind reverses all of this. The one-argument constructor uses the window's decor
 * view as the root, so the layout must already be set, which is why the activity binds after
 * setContentView. Each lookup is required, so a missing id or a wrong view type fails at bind time
 * rather than later.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class PersonalQueryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as released.
   */
  private PersonalQueryActivity target;

  /**
   * Kept only so unbind can detach the click listener set on that view. The other three view
   * fields serve the same role.
   */
  private View view7f09012a;

  private View view7f09019d;

  private View view7f09019a;

  private View view7f09019c;

  @UiThread
  public PersonalQueryActivity_ViewBinding(PersonalQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalQueryActivity_ViewBinding(final PersonalQueryActivity target, View source) {
    this.target = target;

    View view;
    target.personalCardName = Utils.findRequiredViewAsType(source, R.id.personal_card_name, "field 'personalCardName'", TextView.class);
    target.personalCardNumber = Utils.findRequiredViewAsType(source, R.id.personal_card_number, "field 'personalCardNumber'", TextView.class);
    // The card row is looked up once and used both as the bound field and as the click source.
    view = Utils.findRequiredView(source, R.id.ll_card_content, "field 'llCardContent' and method 'onViewClicked'");
    target.llCardContent = Utils.castView(view, R.id.ll_card_content, "field 'llCardContent'", LinearLayout.class);
    view7f09012a = view;
    // A debounced listener drops rapid repeat clicks, so a double tap doesn't reach onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_start_date, "field 'personalStartDate' and method 'onViewClicked'");
    target.personalStartDate = Utils.castView(view, R.id.personal_start_date, "field 'personalStartDate'", TextView.class);
    view7f09019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_end_date, "field 'personalEndDate' and method 'onViewClicked'");
    target.personalEndDate = Utils.castView(view, R.id.personal_end_date, "field 'personalEndDate'", TextView.class);
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_query_list, "field 'personalQueryList' and method 'onViewClicked'");
    target.personalQueryList = Utils.castView(view, R.id.personal_query_list, "field 'personalQueryList'", Button.class);
    view7f09019c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tradeQueryToolbar = Utils.findRequiredViewAsType(source, R.id.trade_query_toolbar, "field 'tradeQueryToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalQueryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalCardName = null;
    target.personalCardNumber = null;
    target.llCardContent = null;
    target.personalStartDate = null;
    target.personalEndDate = null;
    target.personalQueryList = null;
    target.tradeQueryToolbar = null;

    // Listeners are removed so the views no longer reach the activity through them.
    view7f09012a.setOnClickListener(null);
    view7f09012a = null;
    view7f09019d.setOnClickListener(null);
    view7f09019d = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f09019c.setOnClickListener(null);
    view7f09019c = null;
  }
}
