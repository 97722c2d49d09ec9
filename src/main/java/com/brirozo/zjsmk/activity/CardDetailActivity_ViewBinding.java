/*
 * Binds a CardDetailActivity to its layout. The constructor finds each required view under the
 * root, casts it to the field's type and stores it in the activity. For eleven views it also
 * installs a debounced click listener that calls one activity method, such as onRecharge or
 * onLoss. unbind nulls every field it set and strips those eleven listeners. Binding needs the
 * layout already inflated, and unbind may run only once per binding.
 */
package com.brirozo.zjsmk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

public class CardDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, which is how a repeated unbind is detected.
   */
  private CardDetailActivity target;
  /**
   * Each clickable view is also held here, apart from the activity's fields, because unbind must
   * reach it to remove its listener. ivBackView is the only reference to the back icon, which has
   * no field in the activity.
   */
  private View llBussinessqueryView;
  private View llRechargeView;
  private View tvCustomnameView;
  private View tvSetdefaultView;
  private View cardLlBusView;
  private View cardLlTourView;
  private View cardLlBikeView;
  private View cardLlCareView;
  private View llLossView;
  private View llUnbindView;
  private View ivBackView;

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    // The decor view is the search root, so the ids are looked up across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailActivity_ViewBinding(final CardDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted
    // description names the member in that error message.
    target.mSwip = Utils.findRequiredViewAsType(source, R.id.carddetail_swipe, "field 'mSwip'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.carddetail_ll_bussinessquery, "field 'll_bussinessquery' and method 'onBusinessQuery'");
    target.ll_bussinessquery = Utils.castView(view, R.id.carddetail_ll_bussinessquery, "field 'll_bussinessquery'", LinearLayout.class);
    llBussinessqueryView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap starts one business query rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBusinessQuery();
      }
    });
    view = Utils.findRequiredView(source, R.id.carddetail_ll_recharge, "field 'll_recharge' and method 'onRecharge'");
    target.ll_recharge = Utils.castView(view, R.id.carddetail_ll_recharge, "field 'll_recharge'", LinearLayout.class);
    llRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecharge();
      }
    });
    target.tv_cardno = Utils.findRequiredViewAsType(source, R.id.carddetail_tv_cardno, "field 'tv_cardno'", TextView.class);
    // The custom name text is both a field the activity fills and a tap target: tapping it calls
    // editCustomName.
    view = Utils.findRequiredView(source, R.id.carddetail_tv_customname, "field 'tv_customname' and method 'editCustomName'");
    target.tv_customname = Utils.castView(view, R.id.carddetail_tv_customname, "field 'tv_customname'", TextView.class);
    tvCustomnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCustomName();
      }
    });
    target.tv_idcardno = Utils.findRequiredViewAsType(source, R.id.carddetail_tv_idcardno, "field 'tv_idcardno'", TextView.class);
    target.tv_bindname = Utils.findRequiredViewAsType(source, R.id.carddetail_tv_bindname, "field 'tv_bindname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carddetail_tv_setdefault, "field 'tv_setdefault' and method 'setDefault'");
    target.tv_setdefault = Utils.castView(view, R.id.carddetail_tv_setdefault, "field 'tv_setdefault'", TextView.class);
    tvSetdefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefault();
      }
    });
    target.tv_restmoney = Utils.findRequiredViewAsType(source, R.id.carddetail_tv_restmoney, "field 'tv_restmoney'", TextView.class);
    // The bus, tour, bike and care rows each get their own listener. The icons and labels bound
    // further down get no listener of their own.
    view = Utils.findRequiredView(source, R.id.card_ll_bus, "field 'cardLlBus' and method 'onCardLlBusClicked'");
    target.cardLlBus = Utils.castView(view, R.id.card_ll_bus, "field 'cardLlBus'", LinearLayout.class);
    cardLlBusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardLlBusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_ll_tour, "field 'cardLlTour' and method 'onCardLlTourClicked'");
    target.cardLlTour = Utils.castView(view, R.id.card_ll_tour, "field 'cardLlTour'", LinearLayout.class);
    cardLlTourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardLlTourClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_ll_bike, "field 'cardLlBike' and method 'onCardLlBikeClicked'");
    target.cardLlBike = Utils.castView(view, R.id.card_ll_bike, "field 'cardLlBike'", LinearLayout.class);
    cardLlBikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardLlBikeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_ll_care, "field 'cardLlCare' and method 'onCardLlCareClicked'");
    target.cardLlCare = Utils.castView(view, R.id.card_ll_care, "field 'cardLlCare'", LinearLayout.class);
    cardLlCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardLlCareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.carddetail_ll_loss, "field 'll_loss' and method 'onLoss'");
    target.ll_loss = Utils.castView(view, R.id.carddetail_ll_loss, "field 'll_loss'", LinearLayout.class);
    llLossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoss();
      }
    });
    view = Utils.findRequiredView(source, R.id.carddetail_ll_unbind, "field 'll_unbind' and method 'onUnbind'");
    target.ll_unbind = Utils.castView(view, R.id.carddetail_ll_unbind, "field 'll_unbind'", LinearLayout.class);
    llUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnbind();
      }
    });
    // From here to carddetailLl1 the views are only stored, and this binding handles no clicks on
    // them.
    target.accountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'accountBalance'", TextView.class);
    target.walletBalance = Utils.findRequiredViewAsType(source, R.id.wallet_balance, "field 'walletBalance'", TextView.class);
    target.cardDetailIvBus = Utils.findRequiredViewAsType(source, R.id.card_detail_iv_bus, "field 'cardDetailIvBus'", ImageView.class);
    target.cardDetailTvBus = Utils.findRequiredViewAsType(source, R.id.card_detail_tv_bus, "field 'cardDetailTvBus'", TextView.class);
    target.cardDetailIvGarden = Utils.findRequiredViewAsType(source, R.id.card_detail_iv_garden, "field 'cardDetailIvGarden'", ImageView.class);
    target.cardDetailTvGarden = Utils.findRequiredViewAsType(source, R.id.card_detail_tv_garden, "field 'cardDetailTvGarden'", TextView.class);
    target.cardDetailIvBicycle = Utils.findRequiredViewAsType(source, R.id.card_detail_iv_bicycle, "field 'cardDetailIvBicycle'", ImageView.class);
    target.cardDetailTvBicycle = Utils.findRequiredViewAsType(source, R.id.card_detail_tv_bicycle, "field 'cardDetailTvBicycle'", TextView.class);
    target.cardDetailIvMedicalCare = Utils.findRequiredViewAsType(source, R.id.card_detail_iv_medical_care, "field 'cardDetailIvMedicalCare'", ImageView.class);
    target.cardDetailTvMedicalCare = Utils.findRequiredViewAsType(source, R.id.card_detail_tv_medical_care, "field 'cardDetailTvMedicalCare'", TextView.class);
    target.carddetailLl1 = Utils.findRequiredViewAsType(source, R.id.carddetail_ll_1, "field 'carddetailLl1'", LinearLayout.class);
    // The back icon is wanted only for its click, so the description names just the method and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.carddetail_iv_back, "method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailActivity target = this.target;
    // this.target is cleared before anything else, so if a later line throws, the binding still
    // counts as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so activity code that
    // touches them after unbind gets a NullPointerException.
    target.mSwip = null;
    target.ll_bussinessquery = null;
    target.ll_recharge = null;
    target.tv_cardno = null;
    target.tv_customname = null;
    target.tv_idcardno = null;
    target.tv_bindname = null;
    target.tv_setdefault = null;
    target.tv_restmoney = null;
    target.cardLlBus = null;
    target.cardLlTour = null;
    target.cardLlBike = null;
    target.cardLlCare = null;
    target.ll_loss = null;
    target.ll_unbind = null;
    target.accountBalance = null;
    target.walletBalance = null;
    target.cardDetailIvBus = null;
    target.cardDetailTvBus = null;
    target.cardDetailIvGarden = null;
    target.cardDetailTvGarden = null;
    target.cardDetailIvBicycle = null;
    target.cardDetailTvBicycle = null;
    target.cardDetailIvMedicalCare = null;
    target.cardDetailTvMedicalCare = null;
    target.carddetailLl1 = null;

    // The listeners are anonymous classes that capture the activity, so removing them stops the
    // views from keeping it reachable; the held view references are then dropped too.
    llBussinessqueryView.setOnClickListener(null);
    llBussinessqueryView = null;
    llRechargeView.setOnClickListener(null);
    llRechargeView = null;
    tvCustomnameView.setOnClickListener(null);
    tvCustomnameView = null;
    tvSetdefaultView.setOnClickListener(null);
    tvSetdefaultView = null;
    cardLlBusView.setOnClickListener(null);
    cardLlBusView = null;
    cardLlTourView.setOnClickListener(null);
    cardLlTourView = null;
    cardLlBikeView.setOnClickListener(null);
    cardLlBikeView = null;
    cardLlCareView.setOnClickListener(null);
    cardLlCareView = null;
    llLossView.setOnClickListener(null);
    llLossView = null;
    llUnbindView.setOnClickListener(null);
    llUnbindView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
