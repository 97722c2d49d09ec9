package com.brirozo.zjsmk.utils.adapters;

import android.content.Context;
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
 * 首页功能宫格适配器: three per row; the last row is filled up with blank cells, which come
 * after the entries.
 */
public class HomeFunctionGridAdapter extends BaseAdapter {
    private Context context;
    private JSONArray jsonArray;
    private PicassoImageLoader imageLoader = new PicassoImageLoader();

    public HomeFunctionGridAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @Override
    public int getCount() {
        int count = jsonArray == null ? 0 : jsonArray.length();
        return count % 3 == 0 ? count : count + 3 - count % 3;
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
        JSONObject item = jsonArray.optJSONObject(i);
        ((TextView) view.findViewById(R.id.item_home_grid_tv)).setText(item == null ? "" : item.optString("name"));
        ImageView icon = (ImageView) view.findViewById(R.id.item_home_grid_iv);
        icon.setImageDrawable(null);
        imageLoader.displayImage(context, item == null ? null : item.optString("pic_path"), icon);
        return view;
    }
}
