/*
 * Binds MyCardActivity's views by id from a root view and casts each one to its field type. It
 * also attaches a debounced click listener on the bind text view that calls onViewClicked. unbind
 * nulls those fields, detaches the listener and throws if called a second time.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.view.LoadMoreView;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View mycardTvBindView;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.mycard_tv_bind, "field 'mycardTvBind' and method 'onViewClicked'");
    target.mycardTvBind = Utils.castView(view, R.id.mycard_tv_bind, "field 'mycardTvBind'", TextView.class);
    mycardTvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mycardToolbar = Utils.findRequiredViewAsType(source, R.id.mycard_toolbar, "field 'mycardToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mycard_lv, "field 'mListView'", LoadMoreView.class);
    target.mSwip = Utils.findRequiredViewAsType(source, R.id.mycard_swipe, "field 'mSwip'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycardTvBind = null;
    target.mycardToolbar = null;
    target.mListView = null;
    target.mSwip = null;

    // Detaching the listener drops its reference to the activity.
    mycardTvBindView.setOnClickListener(null);
    mycardTvBindView = null;
  }
}
