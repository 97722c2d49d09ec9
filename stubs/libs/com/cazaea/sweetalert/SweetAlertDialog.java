// Stands in for the sweet-alert-dialog library's SweetAlertDialog: a plain android.app.Dialog built
// in code (type sign or spinner, title, content, cancel/confirm buttons) whose type can change while
// it is showing.
package com.cazaea.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Signs are drawn as coloured text glyphs with no animation, while the library animates its error,
 * success and warning icons.
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /** Colours the spinner shown in PROGRESS_TYPE. */
    public class ProgressHelper {
        public void setBarColor(int color) {
            // Before Android 5.0 (API 21) the spinner keeps its default colour, because tint lists
            // are not available there; the library's spinner takes the colour on any version.
            if (Build.VERSION.SDK_INT >= 21) progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    private final TextView sign;
    private final ProgressBar progressBar;
    private final TextView title;
    private final TextView content;
    private final Button cancel;
    private final Button confirm;
    private final ProgressHelper progressHelper = new ProgressHelper();
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(pad * 16);
        sign = new TextView(context);
        sign.setTextSize(36);
        sign.setGravity(Gravity.CENTER);
        root.addView(sign);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        root.addView(progressBar);
        title = new TextView(context);
        title.setTextSize(20);
        title.setTextColor(Color.DKGRAY);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        content = new TextView(context);
        content.setTextSize(15);
        content.setTextColor(Color.GRAY);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, pad / 2, 0, 0);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, pad, 0, 0);
        cancel = new Button(context);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the dialog closes at once, while the library's default
                // closes it with an animation.
                if (cancelListener != null) cancelListener.onClick(SweetAlertDialog.this);
                else dismiss();
            }
        });
        buttons.addView(cancel);
        confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onClick(SweetAlertDialog.this);
                else dismiss();
            }
        });
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
        setTitleText(null);
        setContentText(null);
        cancel.setVisibility(View.GONE);
        changeAlertType(alertType);
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancel.setText(text);
        cancel.setVisibility(TextUtils.isEmpty(text) && cancelListener == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        if (listener != null) cancel.setVisibility(View.VISIBLE);
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /** Shows the sign (or spinner) of the given type; works on a dialog that is already showing. */
    public void changeAlertType(int type) {
        String[] signs = {"", "✕", "✓", "!"};
        int[] colors = {Color.TRANSPARENT, Color.rgb(0xF2, 0x74, 0x74), Color.rgb(0x8C, 0xC0, 0x5A), Color.rgb(0xF8, 0xBB, 0x86)};
        boolean hasSign = type >= ERROR_TYPE && type <= WARNING_TYPE;
        sign.setVisibility(hasSign ? View.VISIBLE : View.GONE);
        if (hasSign) {
            sign.setText(signs[type]);
            sign.setTextColor(colors[type]);
        }
        progressBar.setVisibility(type == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        confirm.setVisibility(type == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
    }
}
