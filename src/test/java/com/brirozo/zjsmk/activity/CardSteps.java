package com.brirozo.zjsmk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brirozo.zjsmk.TestSupport;
import com.brirozo.zjsmk.view.LoadMoreView;

import org.robolectric.shadows.ShadowDialog;

/** Steps the card and query tests share: clicks on a text, picking a date, returning a result. */
final class CardSteps {
    private CardSteps() {
    }

    /** Clicks the first visible view under root showing exactly this text, then settles. */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null)
            throw new AssertionError("no \"" + text + "\" in " + TestSupport.texts(root));
        v.performClick();
        TestSupport.settle();
    }

    static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the row of the list that shows this text, then settles. */
    static void clickRow(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (find(list.getChildAt(i), text) != null) {
                int position = list.getPositionForView(list.getChildAt(i));
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                TestSupport.settle();
                return;
            }
        throw new AssertionError("no row \"" + text + "\" in " + TestSupport.texts(list));
    }

    /** Scrolls the list to its last row and lets the scroll come to rest there (load-more); no settle. */
    static void scrollToEnd(LoadMoreView list) {
        list.setSelection(list.getCount() - 1);
        TestSupport.advance(100);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null)
                    return hit;
            }
        return null;
    }

    /** Clicks a date field, picks the date in the picker it opens and confirms it. */
    static void pickDate(View field, int year, int month, int day) {
        field.performClick();
        TestSupport.settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    /** Hands the result the picked screen set back to the screen that started it for a result. */
    static void returnResult(Activity from, Activity picked) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
        TestSupport.settle();
    }
}
