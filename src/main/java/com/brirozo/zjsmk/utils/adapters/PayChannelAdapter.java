/*
 * Shows payment channels as rows, each with an icon, a name and a radio button, and keeps at most
 * one row selected. Because row views are recycled, selection lives in the states map keyed by
 * position string rather than in the buttons, and each getView redraws its button from that map.
 * The first row is preselected on its first bind. A tap clears every entry, marks the tapped row
 * and redraws the list, and getSelectedID reports the selected row found during the latest redraw.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.utils.PicassoImageLoader;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelAdapter extends BaseAdapter {
    /**
     * Starts at 0, which matches the preselected first row. It changes only in getView, when a row
     * whose state is true is drawn, so it follows a tap only after the list redraws.
     */
    private int selectedID = 0;
    private Context context;
    private JSONArray payChannels;

    public PayChannelAdapter(Context context, JSONArray payChannels) {
        this.context = context;
        this.payChannels = payChannels;
    }

    public int getSelectedID() {
        return selectedID;
    }
    /**
     * Replaces the channel array and notifies observers; the states map and isFirst are left as
     * they were.
     */
    public void updateData(JSONArray payChannels){
        this.payChannels = payChannels;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (payChannels == null) {
            return 0;
        }

        return payChannels.length();
    }

    @Override
    public Object getItem(int i) {
        Object obj = null;
        try {
            if (payChannels != null) {
                obj = payChannels.get(i);
            }
        } catch (Exception ex) {

        }

        return obj;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Stays true until row 0 is first bound; after that the default selection is never applied
     * again.
     */
    boolean isFirst = true;
    /**
     * Selection per row, keyed by String.valueOf(position). After a tap, at most one value is
     * true.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_channel, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            JSONObject obj = payChannels.getJSONObject(position);
            if (obj != null) {
                // A new loader is created on every bind and loads the image at pic_path into the
                // icon.
                new PicassoImageLoader().displayImage(context, obj.getString("pic_path"), holder.itemPayChannelIv);

                holder.itemPayChannelTvTitle.setText(obj.getString("name"));

                // The listener captures this row's position and holder. It reads isChecked after
                // the click has already checked the radio button.
                holder.itemPayChannelRb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 重置，确保最多只有一项被选中
                        for(String key:states.keySet()){
                            // Every known key is set to false before the tapped row is set. For
                            // example, states {0:true, 1:false} with a tap on row 1 becomes
                            // {0:false, 1:true}, and notifyDataSetChanged then redraws both
                            // buttons.
                            states.put(key, false);

                        }
                        states.put(String.valueOf(position), holder.itemPayChannelRb.isChecked());
                        PayChannelAdapter.this.notifyDataSetChanged();
                    }
                });

                // The first bind of row 0 marks it selected and flips isFirst, so later binds of
                // row 0 fall through to the normal branches.
                if (position == 0 && isFirst) {
                    // 默认选中第一项
                    states.put(String.valueOf(position), isFirst);
                    isFirst = !isFirst;
                } else if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
                    // 仅对当前项为false的设置初始值, 确保一个position对应一个数据
                    states.put(String.valueOf(position), false);
                } else {
                    // Reached only for rows whose stored state is true, so drawing the selected
                    // row records its position.
                    selectedID = position;
                }

                // Applied after the map update, so a recycled button shows its current row's
                // state; a missing entry counts as unchecked.
                holder.itemPayChannelRb.setChecked(
                        states.get(String.valueOf(position)) == null ? false : states.get(String.valueOf(position)));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_pay_channel_iv)
        ImageView itemPayChannelIv;
        @BindView(R.id.item_pay_channel_tv_title)
        TextView itemPayChannelTvTitle;
        @BindView(R.id.item_pay_channel_rb)
        RadioButton itemPayChannelRb;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
