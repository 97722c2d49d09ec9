// Stands in for the Android-PickerView library's TimePickerView: a framework DatePickerDialog
// (year/month/day, the only wheels the callers switch on) that hands the chosen date, and the view
// given to show(View), to the caller's listener.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar start;
        private Calendar end;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Year, month, day, hour, minute, second; only the date part is offered. */
        public Builder setType(boolean[] type) {
            return this;
        }

        /** The framework DatePicker offers no divider colour; accepted and not applied. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;
    /** The date the picker opens on: the set date, then the last one chosen. */
    private final Calendar current;

    private TimePickerView(Builder builder) {
        this.b = builder;
        this.current = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
    }

    public void show() {
        show(null);
    }

    public void show(final View v) {
        DatePickerDialog dialog = new DatePickerDialog(b.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                current.set(year, month, dayOfMonth);
                if (b.listener != null) b.listener.onTimeSelect(current.getTime(), v);
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        if (b.start != null) dialog.getDatePicker().setMinDate(b.start.getTimeInMillis());
        if (b.end != null) dialog.getDatePicker().setMaxDate(b.end.getTimeInMillis());
        dialog.show();
    }
}
