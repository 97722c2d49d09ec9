/*
 * Binds nineteen views of VerificationCodeDialog into its fields and hooks up twelve of them to
 * click handlers. The nine keys one to nine call onViewClicked, while the close key, the zero key
 * and the undo area call onClick. The remind line and the six digit slots are only looked up.
 * unbind reverses all of this, and it may run once per binding.
 */
package com.brirozo.zjsmk.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirozo.zjsmk.R;

/**
 * Wires the dialog's views and click handlers. Every ID named here must exist in
 * layout_dialog_verification_code, or construction fails.
 */
public class VerificationCodeDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled. unbind sets it to null, and a second unbind detects that
   * and throws.
   */
  private VerificationCodeDialog target;

  /**
   * Each clicked view is kept here only so that unbind can remove its listener. Views without
   * listeners have no such field.
   */
  private View tvOneView;
  private View tvTwoView;
  private View tvThreeView;
  private View tvFourView;
  private View tvFiveView;
  private View tvSixView;
  private View tvSevenView;
  private View tvEightView;
  private View tvNineView;
  private View ivCloseKeyView;
  private View tvZeroView;
  private View rlUndoView;

  @UiThread
  public VerificationCodeDialog_ViewBinding(VerificationCodeDialog target) {
    // Searches from the dialog window's decor view, so the dialog's layout must already be set
    // when this runs. Otherwise every required lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationCodeDialog_ViewBinding(final VerificationCodeDialog target, View source) {
    this.target = target;

    View view;
    // Each key takes the same four steps: find the view, cast it, keep it and attach a listener.
    // findRequiredView throws if the ID is absent, castView throws if the view has another type,
    // and the quoted text names the field and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    tvOneView = view;
    // ButterKnife's debouncing is shared by all such listeners. After one tap, every bound key
    // ignores taps until the main thread has run the re-enable it posts. That is why
    // TestSupport.type idles the main looper after each digit: typing "12" taps tv_one, idles,
    // then taps tv_two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine keys call the same method with the tapped view, so onViewClicked has to tell
        // the keys apart from that view alone.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_four, "field 'tvFour' and method 'onViewClicked'");
    target.tvFour = Utils.castView(view, R.id.tv_four, "field 'tvFour'", TextView.class);
    tvFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onViewClicked'");
    target.tvFive = Utils.castView(view, R.id.tv_five, "field 'tvFive'", TextView.class);
    tvFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_six, "field 'tvSix' and method 'onViewClicked'");
    target.tvSix = Utils.castView(view, R.id.tv_six, "field 'tvSix'", TextView.class);
    tvSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seven, "field 'tvSeven' and method 'onViewClicked'");
    target.tvSeven = Utils.castView(view, R.id.tv_seven, "field 'tvSeven'", TextView.class);
    tvSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eight, "field 'tvEight' and method 'onViewClicked'");
    target.tvEight = Utils.castView(view, R.id.tv_eight, "field 'tvEight'", TextView.class);
    tvEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nine, "field 'tvNine' and method 'onViewClicked'");
    target.tvNine = Utils.castView(view, R.id.tv_nine, "field 'tvNine'", TextView.class);
    tvNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on, handlers go to onClick instead. This includes tv_zero, so the zero digit is
    // handled apart from one to nine, and a change to digit entry must cover both methods.
    view = Utils.findRequiredView(source, R.id.iv_close_key, "field 'ivCloseKey' and method 'onClick'");
    target.ivCloseKey = Utils.castView(view, R.id.iv_close_key, "field 'ivCloseKey'", ImageView.class);
    ivCloseKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zero, "field 'tvZero' and method 'onClick'");
    target.tvZero = Utils.castView(view, R.id.tv_zero, "field 'tvZero'", TextView.class);
    tvZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_undo, "field 'rlUndo' and method 'onClick'");
    target.rlUndo = Utils.castView(view, R.id.rl_undo, "field 'rlUndo'", RelativeLayout.class);
    rlUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remind line and the six display slots are only looked up and cast; they get no
    // listeners.
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvFirstNum = Utils.findRequiredViewAsType(source, R.id.tv_first_num, "field 'tvFirstNum'", TextView.class);
    target.tvSecondNum = Utils.findRequiredViewAsType(source, R.id.tv_second_num, "field 'tvSecondNum'", TextView.class);
    target.tvThirdNum = Utils.findRequiredViewAsType(source, R.id.tv_third_num, "field 'tvThirdNum'", TextView.class);
    target.tvFourthNum = Utils.findRequiredViewAsType(source, R.id.tv_fourth_num, "field 'tvFourthNum'", TextView.class);
    target.tvFifthNum = Utils.findRequiredViewAsType(source, R.id.tv_fifth_num, "field 'tvFifthNum'", TextView.class);
    target.tvSixthNum = Utils.findRequiredViewAsType(source, R.id.tv_sixth_num, "field 'tvSixthNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeDialog target = this.target;
    // A second unbind, or an unbind on a binding that has already been cleared, ends here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a failure later in this method still leaves the binding
    // marked as unbound.
    this.target = null;

    // Nulling the dialog's fields means the dialog stops holding its views. Code in the dialog
    // that reads them after unbind gets null.
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.tvFour = null;
    target.tvFive = null;
    target.tvSix = null;
    target.tvSeven = null;
    target.tvEight = null;
    target.tvNine = null;
    target.ivCloseKey = null;
    target.tvZero = null;
    target.rlUndo = null;
    target.tvRemind = null;
    target.tvFirstNum = null;
    target.tvSecondNum = null;
    target.tvThirdNum = null;
    target.tvFourthNum = null;
    target.tvFifthNum = null;
    target.tvSixthNum = null;

    // Taps that reach these views after unbind no longer call into the dialog. The stored
    // references are dropped right after, so this binding holds no views either.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    tvFourView.setOnClickListener(null);
    tvFourView = null;
    tvFiveView.setOnClickListener(null);
    tvFiveView = null;
    tvSixView.setOnClickListener(null);
    tvSixView = null;
    tvSevenView.setOnClickListener(null);
    tvSevenView = null;
    tvEightView.setOnClickListener(null);
    tvEightView = null;
    tvNineView.setOnClickListener(null);
    tvNineView = null;
    ivCloseKeyView.setOnClickListener(null);
    ivCloseKeyView = null;
    tvZeroView.setOnClickListener(null);
    tvZeroView = null;
    rlUndoView.setOnClickListener(null);
    rlUndoView = null;
  }
}
