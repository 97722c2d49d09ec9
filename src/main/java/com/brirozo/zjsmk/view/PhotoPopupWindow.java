package com.brirozo.zjsmk.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A bottom sheet offering "拍照" (take a photo) and "从相册选择" (pick from the gallery), plus
 * "取消". The two choices run the caller's listeners, which dismiss the popup themselves; cancel
 * and a touch outside dismiss it.
 */
public class PhotoPopupWindow extends PopupWindow {

    public PhotoPopupWindow(Activity context, View.OnClickListener takePhotoListener, View.OnClickListener pickPhotoListener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(button(context, "拍照", takePhotoListener));
        content.addView(button(context, "从相册选择", pickPhotoListener));
        content.addView(button(context, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private static Button button(Activity context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
