/*
 * Looks up the ten views of BusinessInquiriesListActivity under a root view and assigns them to
 * its fields. None of them get listeners here. unbind clears the fields once and throws on a
 * second call.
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

public class BusinessInquiriesListActivity_ViewBinding implements Unbinder {
  private BusinessInquiriesListActivity target;

  @UiThread
  public BusinessInquiriesListActivity_ViewBinding(BusinessInquiriesListActivity target) {
    // The window's decor view is the root, so setContentView must already have run, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessInquiriesListActivity_ViewBinding(BusinessInquiriesListActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has the wrong
    // type. The order of the lookups does not matter.
    target.tv_export = Utils.findRequiredViewAsType(source, R.id.tradequery_list_business_tv_export, "field 'tv_export'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.tradequery_list_business_mlv, "field 'mListView'", LoadMoreView.class);
    target.mSwip = Utils.findRequiredViewAsType(source, R.id.tradequery_list_business_swipe, "field 'mSwip'", SwipeRefreshLayout.class);
    target.tv_totalcount = Utils.findRequiredViewAsType(source, R.id.tradequery_list_business_tv_totalcount, "field 'tv_totalcount'", TextView.class);
    target.tv_totalmoney = Utils.findRequiredViewAsType(source, R.id.tradequery_list_business_tv_totalmoney, "field 'tv_totalmoney'", TextView.class);
    target.tv_cancelcount = Utils.findRequiredViewAsType(source, R.id.tradequery_list_business_tv_cancelcount, "field 'tv_cancelcount'", TextView.class);
    target.tv_cancelmoney = Utils.findRequiredViewAsType(source, R.id.tradequery_list_business_tv_cancelmoney, "field 'tv_cancelmoney'", TextView.class);
    target.tv_refundcount = Utils.findRequiredViewAsType(source, R.id.tradequery_list_business_tv_refundcount, "field 'tv_refundcount'", TextView.class);
    target.tv_refundmoney = Utils.findRequiredViewAsType(source, R.id.tradequery_list_business_tv_refundmoney, "field 'tv_refundmoney'", TextView.class);
    target.tradequeryToolbar = Utils.findRequiredViewAsType(source, R.id.tradequery_toolbar, "field 'tradequeryToolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BusinessInquiriesListActivity target = this.target;
    // A null target means unbind already ran, and the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.tv_export = null;
    target.mListView = null;
    target.mSwip = null;
    target.tv_totalcount = null;
    target.tv_totalmoney = null;
    target.tv_cancelcount = null;
    target.tv_cancelmoney = null;
    target.tv_refundcount = null;
    target.tv_refundmoney = null;
    target.tradequeryToolbar = null;
  }
}
