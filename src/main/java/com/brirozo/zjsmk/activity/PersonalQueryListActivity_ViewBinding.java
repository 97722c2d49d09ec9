/*
 * Binds the four views PersonalQueryListActivity needs from a root view and attaches no click
 * listeners. The one-argument constructor takes the window's decor view, so it must run after
 * setContentView. Each lookup is required and fails at bind time if the id is missing or the view
 * is of another type.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.view.LoadMoreView;

public class PersonalQueryListActivity_ViewBinding implements Unbinder {
  private PersonalQueryListActivity target;

  @UiThread
  public PersonalQueryListActivity_ViewBinding(PersonalQueryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalQueryListActivity_ViewBinding(PersonalQueryListActivity target, View source) {
    this.target = target;

    target.tv_export = Utils.findRequiredViewAsType(source, R.id.tradequery_list_tv_export, "field 'tv_export'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.tradequery_list_mlv, "field 'mListView'", LoadMoreView.class);
    target.mSwip = Utils.findRequiredViewAsType(source, R.id.tradequery_list_swipe, "field 'mSwip'", SwipeRefreshLayout.class);
    target.personalToolbar = Utils.findRequiredViewAsType(source, R.id.personal_toolbar, "field 'personalToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalQueryListActivity target = this.target;
    // unbind can run only once. The second call throws, and the first nulls every bound field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_export = null;
    target.mListView = null;
    target.mSwip = null;
    target.personalToolbar = null;
  }
}
