/*
 * A bottom-docked numeric keypad dialog that collects a six-digit code into the public content
 * string and shows each digit in one of six slots. ButterKnife routes the digit keys to inputNum,
 * the undo key to deleteNum and the close icon to dismiss. When the sixth digit arrives, inputNum
 * logs the code and posts EVENT_LOGIN_CODE on the default EventBus; subscribers are expected to
 * read content then. dismiss clears content and the slots, so the code must be read before the
 * dialog is dismissed.
 */
package com.brirozo.zjsmk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.utils.MyLogUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VerificationCodeDialog extends Dialog {
    /**
     * Digits typed so far; its length picks the next slot to fill and the slot to clear on undo.
     */
    public String content = "";
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.iv_close_key)
    ImageView ivCloseKey;
    @BindView(R.id.tv_first_num)
    TextView tvFirstNum;
    @BindView(R.id.tv_second_num)
    TextView tvSecondNum;
    @BindView(R.id.tv_third_num)
    TextView tvThirdNum;
    @BindView(R.id.tv_fourth_num)
    TextView tvFourthNum;
    @BindView(R.id.tv_fifth_num)
    TextView tvFifthNum;
    @BindView(R.id.tv_sixth_num)
    TextView tvSixthNum;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.tv_seven)
    TextView tvSeven;
    @BindView(R.id.tv_eight)
    TextView tvEight;
    @BindView(R.id.tv_nine)
    TextView tvNine;
    @BindView(R.id.tv_zero)
    TextView tvZero;
    @BindView(R.id.rl_undo)
    RelativeLayout rlUndo;
    private Context context;



    public VerificationCodeDialog(Context context) {
        // The keyboard_dialog style supplies the dialog's theme; cancellation is locked in init.
        super(context, R.style.keyboard_dialog);
        this.context = context;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound only here, on first show, so setRemind and clearNum must not be called
        // before the dialog has been shown or the fields are still null.
        initView(context);

        initData();
    }

    private void init(Context context) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(Context context) {
        Window window = getWindow();
        // requestFeature must run before setContentView, otherwise Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.keyboard_dialog_anim);
        setContentView(R.layout.layout_dialog_verification_code);
        // Binding after setContentView lets ButterKnife find the views and attach the click
        // handlers.
        ButterKnife.bind(this);
        // Docks the window to the bottom edge at full width, sized to its content, like a soft
        // keyboard.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    public void setRemind(String remind){
       tvRemind.setText(remind);
    }


    private void initData() {
        List testStrList = new ArrayList();
        for (int i = 1; i < 10; i++) {
            testStrList.add("" + i);
        }
    }

    private void inputNum(String num) {
        // The current length is the index of the slot to fill; for example, with content "12" the
        // digit goes into the third slot and content becomes "12" plus the digit.
        int currentNum = content.length();
        switch (currentNum) {
            case 0:
                tvFirstNum.setText(num);
                break;
            case 1:
                tvSecondNum.setText(num);
                break;
            case 2:
                tvThirdNum.setText(num);
                break;
            case 3:
                tvFourthNum.setText(num);
                break;
            case 4:
                tvFifthNum.setText(num);
                break;
            case 5:
                tvSixthNum.setText(num);
                break;
            // At six or more digits no slot changes, but the digit is still appended to content.
            default:
                break;
        }
        content += num;
        // The check is for exactly six, so the event fires only on the sixth digit and not again
        // if more keys are pressed.
        if(content.length() == 6){
            MyLogUtil.d(content);
            EventBus.getDefault().post(EventConfig.EVENT_LOGIN_CODE);
        }
    }

    @OnClick({R.id.tv_zero, R.id.iv_close_key, R.id.rl_undo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zero:
                inputNum("0");
                break;
            case R.id.iv_close_key:
                dismiss();
                break;
            case R.id.rl_undo:
                deleteNum();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after super.dismiss resets content and all slots, so reopening starts from an
        // empty code.
        clearNum();
    }

    private void deleteNum() {
        // Removes the last digit and clears its slot; for example, with content "123" the third
        // slot is emptied and content becomes "12". With zero digits, or six or more, nothing
        // changes.
        int currentNum = content.length();
        switch (currentNum) {
            case 1:
                tvFirstNum.setText("");
                content = "";
                break;
            case 2:
                tvSecondNum.setText("");
                content = content.substring(0, 1);
                break;
            case 3:
                tvThirdNum.setText("");
                content = content.substring(0, 2);
                break;
            case 4:
                tvFourthNum.setText("");
                content = content.substring(0, 3);
                break;
            case 5:
                tvFifthNum.setText("");
                content = content.substring(0, 4);
                break;
            default:
                break;
        }
    }

    /**
     * Public so callers can reset the code, for example after a wrong entry, without closing the
     * dialog.
     */
    public void clearNum() {
        tvFirstNum.setText("");
        tvSecondNum.setText("");
        tvThirdNum.setText("");
        tvFourthNum.setText("");
        tvFifthNum.setText("");
        tvSixthNum.setText("");
        content = "";
    }

    @OnClick({R.id.tv_eight, R.id.tv_six, R.id.tv_five, R.id.tv_seven, R.id.tv_four, R.id.tv_nine, R.id.tv_three, R.id.tv_one, R.id.tv_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_eight:
                inputNum("8");
                break;
            case R.id.tv_six:
                inputNum("6");
                break;
            case R.id.tv_five:
                inputNum("5");
                break;
            case R.id.tv_seven:
                inputNum("7");
                break;
            case R.id.tv_four:
                inputNum("4");
                break;
            case R.id.tv_nine:
                inputNum("9");
                break;
            case R.id.tv_three:
                inputNum("3");
                break;
            case R.id.tv_one:
                inputNum("1");
                break;
            case R.id.tv_two:
                inputNum("2");
                break;
        }
    }
}
