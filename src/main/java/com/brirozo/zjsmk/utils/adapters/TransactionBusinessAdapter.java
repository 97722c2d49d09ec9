/*
 * Shows a JSONArray of transaction records as list rows, filling payment method, serial number,
 * card number, date, amount and balance from each JSONObject. Instead of using ButterKnife, it
 * keeps a TradeHistoryBusinessHolder. The holder's six view fields are looked up once with
 * findViewById when a row is first inflated, and the holder is stored as the view's tag for reuse.
 * updateData replaces the array and triggers a redraw, and every other method reads whichever
 * array is current.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.data.holders.TradeHistoryBusinessHolder;
import com.brirozo.zjsmk.utils.TextFormatUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionBusinessAdapter extends BaseAdapter {

    private JSONArray mList = null;
    private Context context = null;
    public static int BT_DEFAULT = 0x01;
    public static int BT_DEL = 0x00;

    public TransactionBusinessAdapter(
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
        // A null array means no rows.
        return (mList == null) ? 0 : mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        try {
            if (mList != null) {
                // The broad catch returns null for an out-of-range position.
                obj = mList.get(position);
            }
        } catch (Exception e) {

        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow its item if the array is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeHistoryBusinessHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tradehistory_business, parent, false);
            holder = new TradeHistoryBusinessHolder();
            // These lookups run only for a new view; a recycled view brings its filled holder back
            // through getTag.
            holder.mBalance = convertView.findViewById(R.id.item_tradehistory_business_tv_balance);
            holder.mCardNo = convertView.findViewById(R.id.item_tradehistory_business_tv_cardno);
            holder.mDate = convertView.findViewById(R.id.item_tradehistory_business_tv_date);
            holder.mMoney = convertView.findViewById(R.id.item_tradehistory_business_tv_money);
            holder.mPayMethod = convertView.findViewById(R.id.item_tradehistory_business_tv_paymethod);
            holder.mPayNo = convertView.findViewById(R.id.item_tradehistory_business_tv_payno);
            convertView.setTag(holder);
        } else {
            holder = (TradeHistoryBusinessHolder) convertView.getTag();
        }
        try {
            JSONObject object = mList.getJSONObject(position);
            if (object != null) {
                // A missing or null key shows the field's fallback text.
                holder.mPayMethod.setText(object.isNull("paymethod") ? "" : object.getString("paymethod"));
                // When payno or card_no is absent, only a label is shown; when present, the value
                // follows a shorter prefix, so neither TextView is left empty.
                holder.mPayNo.setText(object.isNull("payno") ? "交易流水号：" : "流水号: "+object.getString("payno"));
                holder.mCardNo.setText(object.isNull("card_no") ? "交易卡号：" : "卡号: "+object.getString("card_no"));
                holder.mDate.setText(object.isNull("date") ? "" : object.getString("date"));
                // The money and balance strings pass through TextFormatUtils.formatString before
                // display; a missing balance still shows its label, with no number.
                holder.mMoney.setText(!object.isNull("money") ? TextFormatUtils.formatString(object.getString("money")) :"");
                holder.mBalance.setText(!object.isNull("balance") ? "余额: "+ TextFormatUtils.formatString(object.getString("balance")) :"余额: ");
            }
        } catch (JSONException e) {

        }
        return convertView;
    }

}
