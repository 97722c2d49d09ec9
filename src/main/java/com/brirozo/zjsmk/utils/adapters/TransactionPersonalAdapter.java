/*
 * Shows a JSONArray of personal transactions in the same row layout as recharge records, putting
 * payment method, card number, payment date and formatted amount into four TextViews. The card
 * number does not come from the records: it is the string passed to the constructor, shown on each
 * row whose payno lookup succeeds. updateData swaps the array and triggers a redraw, and rows are
 * inflated once and reuse their ButterKnife-bound holder through the view tag.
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
import com.brirozo.zjsmk.utils.TextFormatUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionPersonalAdapter extends BaseAdapter {

    private JSONArray mList;
    private Context context;
    /**
     * Fixed at construction; updateData does not change it.
     */
    private String card_number;


    public TransactionPersonalAdapter(
            JSONArray list,
            Context context,
            String card_num
    ) {
        mList = list;
        this.context = context;
        this.card_number = card_num;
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
        // A null array gives zero rows.
        return (mList == null) ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        try {
            if (mList != null) {
                // An exception from get, as for an out-of-range index, is swallowed, and null is
                // returned.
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
            // Inflated with a null parent, so the layout root's parameters are not applied against
            // the list.
            convertView = View.inflate(context, R.layout.item_tradehistory, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            JSONObject object = mList.getJSONObject(position);
            if (object != null) {
                holder.rechargeType.setText(object.getString("paymethod") == null ? "未知" : object.getString("paymethod"));
                // Only the lookup of payno is involved here; the text shown is the constructor's
                // card number after a prefix, the same on every row.
                holder.rechargeNumber.setText(object.getString("payno") == null ? "未知" : "卡号: " + card_number);
                holder.rechargeDate.setText(object.getString("paydate") == null ? "未知" : object.getString("paydate"));
                holder.rechargeAmount.setText(object.getString("money") != null ? TextFormatUtils.formatString(object.getString("money")) : "未知");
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
