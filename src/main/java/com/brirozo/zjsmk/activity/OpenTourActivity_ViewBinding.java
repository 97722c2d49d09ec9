/*
 * Connects an OpenTourActivity to its form: it looks up the toolbar, text inputs, image pickers,
 * rows and labels by ID and assigns them to the activity's fields. It also wires nine click
 * targets to the activity's handlers. The two-argument constructor looks up views in order and
 * fails at the first missing or mistyped one. unbind clears the sixteen fields first, then
 * detaches and drops the nine saved click views, so the views stop holding the anonymous listeners
 * that capture the activity.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class OpenTourActivity_ViewBinding implements Unbinder {
  private OpenTourActivity target;

  /**
   * Each of the nine click-view fields holds the same View that was given a listener, so unbind
   * can remove that listener later; they are set only in the constructor.
   */
  private View ivAddImgClickView;

  private View ivIdFrontClickView;

  private View ivIdBackClickView;

  private View btnSubmitClickView;

  private View llSexClickView;

  private View llAccountClickView;

  private View ivWorkCertificationClickView;

  private View tvPersonExampleClickView;

  private View tvIdCardExampleClickView;

  @UiThread
  public OpenTourActivity_ViewBinding(OpenTourActivity target) {
    // Uses the window's decor view as the search root, which contains the whole content view of
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenTourActivity_ViewBinding(final OpenTourActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws IllegalStateException quoting the field text if the ID is absent, so all
    // sixteen views must exist in the layout before the activity can open.
    target.payToolbar = Utils.findRequiredViewAsType(source, R.id.pay_toolbar, "field 'payToolbar'", Toolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'etIdNo'", EditText.class);
    // The description names both the field and the handler, so a missing view is reported against
    // both bindings.
    view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'ivAddImg' and method 'onIvAddImgClicked'");
    // castView checks that the found view is a RoundedImageView and throws, quoting the field, if
    // it is not.
    target.ivAddImg = Utils.castView(view, R.id.iv_add_img, "field 'ivAddImg'", RoundedImageView.class);
    ivAddImgClickView = view;
    // Like the other listeners here, it ignores a click that arrives before the previous click has
    // been dispatched, so a fast double tap does not open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvAddImgClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_front, "field 'ivIdFront' and method 'onIvIdFrontClicked'");
    target.ivIdFront = Utils.castView(view, R.id.iv_id_front, "field 'ivIdFront'", RoundedImageView.class);
    ivIdFrontClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvIdFrontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_back, "field 'ivIdBack' and method 'onIvIdBackClicked'");
    target.ivIdBack = Utils.castView(view, R.id.iv_id_back, "field 'ivIdBack'", RoundedImageView.class);
    ivIdBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvIdBackClicked();
      }
    });
    // The submit handler takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
    // tvSex is only a field; the taps for this choice are taken by the llSex row bound next.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onLlSexClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    llSexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlSexClicked();
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onLlAccountClicked'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    llAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_work_certification, "field 'ivWorkCertification' and method 'onIvWorkCertificationClicked'");
    target.ivWorkCertification = Utils.castView(view, R.id.iv_work_certification, "field 'ivWorkCertification'", RoundedImageView.class);
    ivWorkCertificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvWorkCertificationClicked();
      }
    });
    // These two views are bound as fields only and get no listener.
    target.llWorkCertification = Utils.findRequiredViewAsType(source, R.id.ll_work_certification, "field 'llWorkCertification'", LinearLayout.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    // tvPersonExample and tvIdCardExample both call the same onViewClicked and pass the clicked
    // view, which is the only way the handler can tell which example was tapped.
    view = Utils.findRequiredView(source, R.id.tv_person_example, "field 'tvPersonExample' and method 'onViewClicked'");
    target.tvPersonExample = Utils.castView(view, R.id.tv_person_example, "field 'tvPersonExample'", TextView.class);
    tvPersonExampleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id_card_example, "field 'tvIdCardExample' and method 'onViewClicked'");
    target.tvIdCardExample = Utils.castView(view, R.id.tv_id_card_example, "field 'tvIdCardExample'", TextView.class);
    tvIdCardExampleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenTourActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared before the listeners, so after unbind the activity holds
    // no views from this binding.
    target.payToolbar = null;
    target.etName = null;
    target.etIdNo = null;
    target.ivAddImg = null;
    target.ivIdFront = null;
    target.ivIdBack = null;
    target.btnSubmit = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvAccount = null;
    target.llAccount = null;
    target.ivWorkCertification = null;
    target.llWorkCertification = null;
    target.tvRemind = null;
    target.tvPersonExample = null;
    target.tvIdCardExample = null;

    // Removing each listener breaks the link from the view to the listener, which keeps the
    // activity as final target; without it, a surviving view would keep the activity reachable.
    ivAddImgClickView.setOnClickListener(null);
    ivAddImgClickView = null;
    ivIdFrontClickView.setOnClickListener(null);
    ivIdFrontClickView = null;
    ivIdBackClickView.setOnClickListener(null);
    ivIdBackClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    llSexClickView.setOnClickListener(null);
    llSexClickView = null;
    llAccountClickView.setOnClickListener(null);
    llAccountClickView = null;
    ivWorkCertificationClickView.setOnClickListener(null);
    ivWorkCertificationClickView = null;
    tvPersonExampleClickView.setOnClickListener(null);
    tvPersonExampleClickView = null;
    tvIdCardExampleClickView.setOnClickListener(null);
    tvIdCardExampleClickView = null;
  }
}
