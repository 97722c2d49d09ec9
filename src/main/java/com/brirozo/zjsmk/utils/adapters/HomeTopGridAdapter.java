/*
 * Maps a JSON array of entries onto grid cells: getCount follows the array (0 when it is null),
 * and getView reuses or inflates an item_home_grid cell, then fills its title and icon from the
 * object at that position.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.utils.PicassoImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页顶部入口适配器: each entry's icon ("pic_path") and title ("name"), in white on the
 * coloured top bar.
 */
public class HomeTopGridAdapter extends BaseAdapter {
    private Context context;
    private JSONArray jsonArray;
    private PicassoImageLoader imageLoader = new PicassoImageLoader();
    /** The titles' colour; null keeps the layout's. */
    Integer titleColor = Color.WHITE;

    public HomeTopGridAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @Override
    public int getCount() {
        return jsonArray == null ? 0 : jsonArray.length();
    }

    @Override
    public Object getItem(int i) {
        return jsonArray.opt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = View.inflate(context, R.layout.item_home_grid, null);
        // Past the array's end optJSONObject gives null, which yields a blank cell; the subclass
        // relies on this for its padding cells.
        JSONObject item = jsonArray.optJSONObject(i);
        TextView title = view.findViewById(R.id.item_home_grid_tv);
        // With null the colour is left untouched, so cells keep the layout's colour.
        if (titleColor != null)
            title.setTextColor(titleColor);
        title.setText(item == null ? "" : item.optString("name"));
        ImageView icon = view.findViewById(R.id.item_home_grid_iv);
        // Cleared first because a reused cell would otherwise keep the previous entry's icon while
        // loading or when the path is blank.
        icon.setImageDrawable(null);
        imageLoader.displayImage(context, item == null ? null : item.optString("pic_path"), icon);
        return view;
    }
}
