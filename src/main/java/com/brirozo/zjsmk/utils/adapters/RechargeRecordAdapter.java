/*
 * Shows a JSONArray of recharge records as list rows, one JSONObject per row, putting its payment
 * channel, order number, time and amount each into its own TextView. Every getView call reads the
 * array in place, so replacing it goes through updateData, which also tells the list to redraw.
 * Rows are recycled: the first getView for a view inflates the layout and stores a
 * ButterKnife-bound holder as its tag, and later calls reuse that tag.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.content.Context;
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

public class RechargeRecordAdapter extends BaseAdapter {

    private JSONArray mList;
    private Context context;


    public RechargeRecordAdapter(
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
        // A null array counts as an empty list instead of throwing.
        return (mList == null) ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        try {
            if (mList != null) {
                // An out-of-range position makes get throw, and the catch turns that into a null
                // result.
                obj = mList.get(position);
            }
        } catch (Exception e) {

        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays with its item only while the array is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the inflated root's layout_ parameters are not applied; the card
            // and business adapters pass the parent instead.
            convertView = View.inflate(context, R.layout.item_tradehistory, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            JSONObject object = mList.getJSONObject(position);
            if (object != null) {
                // A missing or null key shows "未知".
                holder.rechargeType.setText(object.isNull("pay_channel_name") ? "未知" : object.getString("pay_channel_name"));
                holder.rechargeNumber.setText(object.isNull("order_number") ? "未知" : object.getString("order_number"));
                holder.rechargeDate.setText(object.isNull("create_time") ? "未知" : object.getString("create_time"));

                holder.rechargeAmount.setText(!object.isNull("money") ? object.getString("money"):"未知");
            }
        } catch (JSONException e) {

        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.recharge_type)
        TextView rechargeType;
        @BindView(R.id.recharge_number)
        TextView rechargeNumber;
        @BindView(R.id.recharge_date)
        TextView rechargeDate;
        @BindView(R.id.recharge_amount)
        TextView rechargeAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
