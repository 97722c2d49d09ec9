/*
 * Lists a JSONArray of cards as selectable rows, showing each card's custom name and card number,
 * with fallback text when either is absent. updateData swaps the array and asks the list to
 * redraw; getCount, getItem and getView all read whichever array is current. Each row view is
 * inflated once, given a ButterKnife-bound holder as its tag, and reused on later getView calls.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.zjsmk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCardAdapter extends BaseAdapter {

    private JSONArray mList = null;
    private Context context = null;
    public static int BT_DEFAULT = 0x01;
    public static int BT_DEL = 0x00;

    public SelectCardAdapter(
            JSONArray list,
            Context context
    ) {
        mList = list;
        this.context = context;
    }

    /**
     * 更新要显示的内容
     */
    public void updateData(JSONArray list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array yields zero rows.
        return (mList == null) ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        try {
            if (mList != null) {
                // Any exception, such as one from an out-of-range position, leaves obj null.
                obj = mList.get(position);
            }
        } catch (Exception e) {

        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the row root's layout parameters
            // without adding the row to the list; the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            JSONObject object = mList.getJSONObject(position);
            if (object != null) {
                // A missing or null name or number shows its fallback text.
                holder.itemCardName.setText(object.isNull("custom_name") ? "未命名卡" : object.getString("custom_name"));
                holder.itemCardNumber.setText(object.isNull("card_no") ? "未知卡号" : object.getString("card_no"));
            }
        } catch (JSONException e) {
            // getJSONObject throws when the entry at position is not a JSONObject; the trace is
            // printed, and the view is returned without new text.
            e.printStackTrace();
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_card_name)
        TextView itemCardName;
        @BindView(R.id.item_card_number)
        TextView itemCardNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
