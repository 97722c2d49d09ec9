// Stands in for the Android-PickerView library's OptionsPickerView: a dialog of framework
// NumberPickers (one to three linked wheels) that hands the chosen indices to the caller's listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Shows the wheels in a framework AlertDialog with cancel and confirm buttons, while the library's
 * picker slides up from the bottom of the screen with its own wheel views.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private Integer textColor;
        private int textSize;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** The framework NumberPicker offers no divider colour; accepted and not applied. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            this.textSize = sp;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder b;
    private List options1;
    private List<List> options2;
    private List<List<List>> options3;
    private final NumberPicker[] wheels = new NumberPicker[3];

    private OptionsPickerView(Builder builder) {
        this.b = builder;
    }

    public void setPicker(List items) {
        setPicker(items, null, null);
    }

    public void setPicker(List items1, List items2, List items3) {
        options1 = items1;
        options2 = items2;
        options3 = items3;
    }

    public void show() {
        LinearLayout row = new LinearLayout(b.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            wheels[i] = null;
            if (i >= count) continue;
            NumberPicker wheel = new NumberPicker(b.context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Text colour and size reach the wheels only on Android 10 (API 29) and later, where
            // NumberPicker gained these setters; the library's own wheels take them on any
            // version.
            if (Build.VERSION.SDK_INT >= 29) {
                if (b.textColor != null) wheel.setTextColor(b.textColor);
                if (b.textSize > 0) wheel.setTextSize(b.textSize * b.context.getResources().getDisplayMetrics().scaledDensity);
            }
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        fill(wheels[0], options1);
        follow();
        // The second and third wheels follow the first (and the third the second).
        for (int i = 0; i < 2; i++) {
            if (wheels[i] == null) continue;
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A new choice higher up starts the wheels below it at their first item.
                    if (picker == wheels[0] && wheels[1] != null) wheels[1].setValue(0);
                    if (wheels[2] != null) wheels[2].setValue(0);
                    follow();
                }
            });
        }
        AlertDialog dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // An empty first list offers nothing to choose, so nothing is handed back.
                        if (options1 == null || options1.isEmpty() || b.listener == null) return;
                        // The view argument here is always null, while the library passes the view
                        // that was given to its show(View).
                        b.listener.onOptionsSelect(value(0), value(1), value(2), null);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        dialog.show();
    }

    /** Refills the second and third wheels from the items under the current first/second choice. */
    private void follow() {
        if (wheels[1] != null) fill(wheels[1], sub(options2, value(0)));
        if (wheels[2] != null) fill(wheels[2], sub(sub(options3, value(0)), value(1)));
    }

    private int value(int i) {
        return wheels[i] == null ? 0 : wheels[i].getValue();
    }

    private static List sub(List list, int index) {
        return list == null || index >= list.size() ? null : (List) list.get(index);
    }

    private static void fill(NumberPicker wheel, List items) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(n, 1)];
        labels[0] = "";
        for (int i = 0; i < n; i++) labels[i] = label(items.get(i));
        int keep = Math.min(wheel.getValue(), labels.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(keep);
        wheel.setWrapSelectorWheel(false);
    }

    private static String label(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }
}
