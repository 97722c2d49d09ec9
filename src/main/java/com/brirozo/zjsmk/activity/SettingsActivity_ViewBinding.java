/*
 * Finds the settings screen's views under a root view, stores them in SettingsActivity's fields,
 * and routes clicks on five LinearLayout rows to the activity's single linearClick method. Each
 * clickable row is also kept in a field of this class, so unbind can detach its listener after the
 * activity's fields are cleared. unbind works only once, and the target field serves as the guard.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are gone.
   */
  private SettingsActivity target;

  /**
   * Holds one clickable row so unbind can remove its listener; the four view fields below do the
   * same for the other rows.
   */
  private View view7f0901e2;

  private View view7f0901e1;

  private View view7f0901e0;

  private View view7f0901e3;

  private View view7f0901e4;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Using the decor view as root lets lookups reach every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mSettingsToolbar = Utils.findRequiredViewAsType(source, R.id.settings_toolbar, "field 'mSettingsToolbar'", Toolbar.class);
    // The description names both the field and the method, and appears in the error raised if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.settings_ll_change_pwd, "field 'mSettingsLlChangePwd' and method 'linearClick'");
    target.mSettingsLlChangePwd = Utils.castView(view, R.id.settings_ll_change_pwd, "field 'mSettingsLlChangePwd'", LinearLayout.class);
    view7f0901e2 = view;
    // The debouncing listener filters repeated clicks before calling doClick. castParam turns the
    // clicked view into the LinearLayout that linearClick takes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five rows call the same method with their own view, so linearClick must tell them
        // apart from that view.
        target.linearClick(Utils.castParam(p0, "doClick", 0, "linearClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_ll_change_nick, "field 'mSettingsLlChangeNick' and method 'linearClick'");
    target.mSettingsLlChangeNick = Utils.castView(view, R.id.settings_ll_change_nick, "field 'mSettingsLlChangeNick'", LinearLayout.class);
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linearClick(Utils.castParam(p0, "doClick", 0, "linearClick", 0, LinearLayout.class));
      }
    });
    // Views without handlers are only looked up and cast, with no listener.
    target.settingTvNick = Utils.findRequiredViewAsType(source, R.id.setting_tv_nick, "field 'settingTvNick'", TextView.class);
    target.mSettingsIvIcon = Utils.findRequiredViewAsType(source, R.id.settings_iv_icon, "field 'mSettingsIvIcon'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.settings_ll_change_icon, "field 'mSettingsLlChangeIcon' and method 'linearClick'");
    target.mSettingsLlChangeIcon = Utils.castView(view, R.id.settings_ll_change_icon, "field 'mSettingsLlChangeIcon'", LinearLayout.class);
    view7f0901e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linearClick(Utils.castParam(p0, "doClick", 0, "linearClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_ll_clear, "field 'mSettingsLlClear' and method 'linearClick'");
    target.mSettingsLlClear = Utils.castView(view, R.id.settings_ll_clear, "field 'mSettingsLlClear'", LinearLayout.class);
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linearClick(Utils.castParam(p0, "doClick", 0, "linearClick", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_ll_exit, "field 'mSettingsLlExit' and method 'linearClick'");
    target.mSettingsLlExit = Utils.castView(view, R.id.settings_ll_exit, "field 'mSettingsLlExit'", LinearLayout.class);
    view7f0901e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linearClick(Utils.castParam(p0, "doClick", 0, "linearClick", 0, LinearLayout.class));
      }
    });
    target.tvMmMoney = Utils.findRequiredViewAsType(source, R.id.tv_mm_money, "field 'tvMmMoney'", TextView.class);
    target.stOpenFreeToPay = Utils.findRequiredViewAsType(source, R.id.st_open_free_to_pay, "field 'stOpenFreeToPay'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingsToolbar = null;
    target.mSettingsLlChangePwd = null;
    target.mSettingsLlChangeNick = null;
    target.settingTvNick = null;
    target.mSettingsIvIcon = null;
    target.mSettingsLlChangeIcon = null;
    target.mSettingsLlClear = null;
    target.mSettingsLlExit = null;
    target.tvMmMoney = null;
    target.stOpenFreeToPay = null;

    // Listeners are removed through the kept row fields, which drops the link from each row
    // through its listener to the activity.
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f0901e4.setOnClickListener(null);
    view7f0901e4 = null;
  }
}
