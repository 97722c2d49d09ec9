package com.brirozo.zjsmk.utils.adapters;

import android.content.Context;

import org.json.JSONArray;

/**
 * 首页功能宫格适配器: the top grid's cells in the layout's text colour, three per row; the last
 * row is filled up with blank cells, which come after the entries.
 */
public class HomeFunctionGridAdapter extends HomeTopGridAdapter {

    public HomeFunctionGridAdapter(Context context, JSONArray jsonArray) {
        super(context, jsonArray);
        titleColor = null;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count % 3 == 0 ? count : count + 3 - count % 3;
    }
}
