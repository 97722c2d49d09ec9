package com.brirozo.zjsmk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures itself to the full height of its rows, so it can sit inside a scroll
 * view and show every row without scrolling itself.
 */
public class SelfAdaptionListView extends ListView {

    public SelfAdaptionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode takes the top two bits, so MAX_VALUE >> 2 is the largest size; AT_MOST lets the
        // list grow to all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
