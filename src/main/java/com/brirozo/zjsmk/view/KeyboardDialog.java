/*
 * Shows a bottom-anchored dialog with a number pad and six digit slots for entering a six-digit
 * code. Digit taps reach inputNum through the ButterKnife click handlers, which fill the next slot
 * and append to psw. Undo goes through deleteNum, and closing goes through dismiss, which also
 * wipes psw and every slot. When the sixth digit lands, an EventBus event chosen by the tag passed
 * at construction is posted so a listener can act on the entry. The views exist only after
 * onCreate, so the input and clearing methods rely on the dialog having been shown.
 */
package com.brirozo.zjsmk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class KeyboardDialog extends Dialog {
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
    @BindView(R.id.iv_close_key)
    ImageView ivCloseKey;
    @BindView(R.id.tv_zero)
    TextView tvZero;
    @BindView(R.id.rl_undo)
    RelativeLayout rlUndo;
    /**
     * Digits entered so far, in order; its length picks which slot inputNum fills next and which
     * one deleteNum clears.
     */
    public String psw = "";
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
    private Context context;
    private ArrayList<String> keyboardList;
    /**
     * Selects the event posted after the sixth digit: 1, 2 and 3 each map to one EventConfig
     * constant, and any other value posts nothing.
     */
    private int tag;

    public KeyboardDialog(Context context, int tag) {
        // R.style.keyboard_dialog supplies the dialog theme; the content view is not built until
        // onCreate.
        super(context, R.style.keyboard_dialog);
        this.context = context;
        this.tag = tag;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(context);
        initData();
    }

    private void init(Context context) {
        // The back key and touches outside the dialog do not close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(Context context) {
        Window window = getWindow();
        // requestFeature has to come before setContentView, since Android rejects feature requests
        // once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.keyboard_dialog_anim);
        setContentView(R.layout.layout_dialog_keyboard);
        // Binding after setContentView lets ButterKnife find the layout's views and attach the
        // click handlers.
        ButterKnife.bind(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full width, content height, anchored to the bottom edge so the pad sits like a soft
        // keyboard.
        lp.gravity = Gravity.BOTTOM;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    private void initData() {
        //数字
        keyboardList = new ArrayList<>();
        for (int i = 1; i < 10; i++) {
            keyboardList.add(i + "");
        }
    }

    //输入数字
    private void inputNum(String num) {
        // The current length chooses the slot: with psw "12", a tap on 7 fills tvThirdNum and psw
        // becomes "127".
        switch (psw.length()) {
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
            default:
                break;
        }
        psw += num;
        // Checked after appending, so the event fires on the step to six digits.
        if (psw.length() == 6) {
            if (tag == 1) {
                EventBus.getDefault().post(EventConfig.EVENT_SCAN_PAY_SEND_PASSWORD);
            }
            if (tag == 2) {
                EventBus.getDefault().post(EventConfig.EVENT_CARD_PAY_SEND_PASSWORD);
            }

            if (tag == 3){
                EventBus.getDefault().post(EventConfig.EVENT_CARD_PAY_MONTHLY_SEND_PASSWORD);
            }
        }
    }

    @OnClick({R.id.iv_close_key, R.id.tv_zero, R.id.rl_undo})
    public void onClick(View view) {
        // Zero shares this handler with close and undo rather than going through onViewClicked
        // with the other digits.
        switch (view.getId()) {
            case R.id.iv_close_key:
                dismiss();
                break;
            case R.id.tv_zero:
                inputNum("0");
                break;
            case R.id.rl_undo:
                deleteNum();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // Clearing after super.dismiss resets psw and every slot, so the next show starts empty.
        super.dismiss();
        clearNum();
    }

    //删除数字
    private void deleteNum() {
        // Clears the slot of the last digit and drops that digit: psw "1234" clears tvFourthNum
        // and becomes "123"; an empty psw changes nothing.
        switch (psw.length()) {
            case 1:
                tvFirstNum.setText("");
                psw = "";
                break;
            case 2:
                tvSecondNum.setText("");
                psw = psw.substring(0, 1);
                break;
            case 3:
                tvThirdNum.setText("");
                psw = psw.substring(0, 2);
                break;
            case 4:
                tvFourthNum.setText("");
                psw = psw.substring(0, 3);
                break;
            case 5:
                tvFifthNum.setText("");
                psw = psw.substring(0, 4);
                break;
            default:
                break;
        }
    }

    /**
     * 清除已输入的数字
     */
    public void clearNum() {
        tvFirstNum.setText("");
        tvSecondNum.setText("");
        tvThirdNum.setText("");
        tvFourthNum.setText("");
        tvFifthNum.setText("");
        tvSixthNum.setText("");
        psw = "";
    }

    @OnClick({R.id.tv_eight, R.id.tv_five, R.id.tv_four, R.id.tv_nine, R.id.tv_one, R.id.tv_seven, R.id.tv_six, R.id.tv_three, R.id.tv_two})
    public void onViewClicked(View view) {
        // Each key id maps to its digit string; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.tv_eight:
                inputNum("8");
                break;
            case R.id.tv_five:
                inputNum("5");
                break;
            case R.id.tv_four:
                inputNum("4");
                break;
            case R.id.tv_nine:
                inputNum("9");
                break;
            case R.id.tv_one:
                inputNum("1");
                break;
            case R.id.tv_seven:
                inputNum("7");
                break;
            case R.id.tv_six:
                inputNum("6");
                break;
            case R.id.tv_three:
                inputNum("3");
                break;
            case R.id.tv_two:
                inputNum("2");
                break;
            default:
                break;
        }
    }
}
