/*
 * Connects BusinessInquiriesActivity's toolbar, two date TextViews and OK button to its fields,
 * found by id under a root view. The three clickable views get debouncing listeners that forward
 * to onStartDate, onEndDate and onViewClicked. unbind undoes all of this once: it clears the
 * fields, detaches the listeners and throws if called again.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class BusinessInquiriesActivity_ViewBinding implements Unbinder {
    private BusinessInquiriesActivity target;

    /**
     * Keeps the views that received listeners so unbind can detach them. The toolbar has no
     * listener and is not kept.
     */
    private View view7f090228;
    private View view7f090227;
    private View view7f090226;

    @UiThread
    public BusinessInquiriesActivity_ViewBinding(BusinessInquiriesActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set. onCreate
        // calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessInquiriesActivity_ViewBinding(final BusinessInquiriesActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent from the layout,
        // and castView fails if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tradequery_business_tv_startdate, "field 'tv_startdate' and method 'onStartDate'");
        target.tv_startdate = Utils.castView(view, R.id.tradequery_business_tv_startdate, "field 'tv_startdate'", TextView.class);
        view7f090228 = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so one tap shows the picker
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.tradequery_business_tv_enddate, "field 'tv_enddate' and method 'onEndDate'");
        target.tv_enddate = Utils.castView(view, R.id.tradequery_business_tv_enddate, "field 'tv_enddate'", TextView.class);
        view7f090227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndDate();
            }
        });
        target.mTradeToolbar = Utils.findRequiredViewAsType(source, R.id.trade_business_toolbar, "field 'mTradeToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.tradequery_business_bt_ok, "field 'tradequeryBusinessBtOk' and method 'onViewClicked'");
        target.tradequeryBusinessBtOk = Utils.castView(view, R.id.tradequery_business_bt_ok, "field 'tradequeryBusinessBtOk'", Button.class);
        view7f090226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BusinessInquiriesActivity target = this.target;
        // A null target marks bindings already cleared, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_startdate = null;
        target.tv_enddate = null;
        target.mTradeToolbar = null;
        target.tradequeryBusinessBtOk = null;

        // Detaching the listeners stops the views from holding the anonymous classes that
        // reference the cleared target.
        view7f090228.setOnClickListener(null);
        view7f090228 = null;
        view7f090227.setOnClickListener(null);
        view7f090227 = null;
        view7f090226.setOnClickListener(null);
        view7f090226 = null;
    }
}
