/*
 * Connects the activity's layout views to its fields and click methods: the card row, the confirm
 * button and the get-code button. Each click goes through a debouncing listener that calls the
 * matching activity method. unbind nulls the fields, detaches the listeners and can run only once.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class ScanQRCodePayActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private ScanQRCodePayActivity target;

    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    private View view2131296568;
    private View view2131296331;
    private View view2131296325;

    @UiThread
    public ScanQRCodePayActivity_ViewBinding(ScanQRCodePayActivity target) {
        // Binds against the window's decor view, so setContentView must run before binding, as
        // onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanQRCodePayActivity_ViewBinding(final ScanQRCodePayActivity target, View source) {
        this.target = target;

        View view;
        // A missing view id or a view of the wrong type raises an error, and the description
        // string names the field in that error.
        target.tvPayCustomName = Utils.findRequiredViewAsType(source, R.id.tv_pay_custom_name, "field 'tvPayCustomName'", TextView.class);
        target.tvPayCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_pay_card_number, "field 'tvPayCardNumber'", TextView.class);
        // A view with a click method is looked up once, cast into its field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_pay_card, "field 'llPayCard' and method 'onLlPayCardClicked'");
        target.llPayCard = Utils.castView(view, R.id.ll_pay_card, "field 'llPayCard'", LinearLayout.class);
        view2131296568 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLlPayCardClicked();
            }
        });
        target.etPayMoney = Utils.findRequiredViewAsType(source, R.id.et_pay_money, "field 'etPayMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_pay_sure, "field 'btnPaySure' and method 'onBtnPaySureClicked'");
        target.btnPaySure = Utils.castView(view, R.id.btn_pay_sure, "field 'btnPaySure'", Button.class);
        view2131296331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnPaySureClicked();
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
        target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
        view2131296325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        target.tvMaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_max_money, "field 'tvMaxMoney'", TextView.class);
        target.tvPayHistory = Utils.findRequiredViewAsType(source, R.id.tv_pay_history, "field 'tvPayHistory'", TextView.class);
        target.buyToolbar = Utils.findRequiredViewAsType(source, R.id.buy_toolbar, "field 'buyToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanQRCodePayActivity target = this.target;
        // The null check makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayCustomName = null;
        target.tvPayCardNumber = null;
        target.llPayCard = null;
        target.etPayMoney = null;
        target.btnPaySure = null;
        target.etCode = null;
        target.btnGetCode = null;
        target.llCode = null;
        target.tvMaxMoney = null;
        target.tvPayHistory = null;
        target.buyToolbar = null;

        // Detaching the listeners stops the views from calling into the activity after unbinding.
        view2131296568.setOnClickListener(null);
        view2131296568 = null;
        view2131296331.setOnClickListener(null);
        view2131296331 = null;
        view2131296325.setOnClickListener(null);
        view2131296325 = null;
    }
}
