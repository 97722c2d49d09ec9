package com.brirozo.zjsmk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its OnLoadMoreListener for the next page when a scroll comes to rest on the
 * last row. setLoadCompleted(true) marks the end of the data and stops further requests until
 * setLoadCompleted(false) clears it (after a refresh).
 */
public class LoadMoreView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadCompleted;

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadCompleted(boolean completed) {
        this.loadCompleted = completed;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !loadCompleted && onLoadMoreListener != null
                && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            onLoadMoreListener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
