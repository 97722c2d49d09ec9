/*
 * Renders a JSON array of card objects as list rows. Each row shows a name, number and type text,
 * a status label, and a background chosen from the default flag and the status code. updateData
 * swaps the array and notifies observers, so the list redraws from the new data at once. getView
 * fills each row step by step, and a later step can override an earlier one: the status check runs
 * after the default check and can replace its background.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.data.holders.CardHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardAdapter extends BaseAdapter {
    public static int BT_DEL = 0;
    public static int BT_DEFAULT = 1;

    private JSONArray mList = null;
    private Context context = null;

    public CardAdapter(JSONArray list, Context mContext){
        mList = list;
        this.context = mContext;
    }
    /**
     * Replaces the array and calls notifyDataSetChanged, so any attached list redraws immediately.
     */
    public void updateData(JSONArray list){
        mList = list;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null array is treated as zero rows.
        if(mList == null){
            return 0;
        }
        return mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // An out-of-range position makes JSONArray.get throw; the exception is swallowed and null
        // is returned.
        try{
            if(mList != null){
                obj = mList.get(position);
            }
        }catch (Exception ex){

        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CardHolder holder;
        // A new row is inflated once and its views are cached in a CardHolder tag, which recycled
        // rows reuse.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
            holder = new CardHolder();
            holder.mCardName = convertView.findViewById(R.id.item_card_tv_cardname);
            holder.mCardType = convertView.findViewById(R.id.item_card_tv_cardtype);
            holder.mContext = convertView.findViewById(R.id.item_card_tv_context);
            holder.mBackground = convertView.findViewById(R.id.item_card_ll_bg);
            holder.mIsDefault = convertView.findViewById(R.id.item_card_tv_isdefault);
            convertView.setTag(holder);
        }else{
            holder = (CardHolder)convertView.getTag();
        }
        try{
            JSONObject obj = mList.getJSONObject(position);
            if(obj != null){
                // isNull is true for both an absent key and a JSON null, so either case shows the
                // placeholder name.
                holder.mCardName.setText(obj.isNull("custom_name") ? "未命名卡" : obj.getString("custom_name"));
                String str = "";
                // JSONObject.get throws JSONException for an absent key rather than returning
                // null, so a missing card_no or card_name ends the bind here. When both fields
                // exist, the text has two lines: the number, then the type.
                if(obj.get("card_no") != null){
                    str += "卡号：" + obj.getString("card_no");
                }
                if(obj.get("card_name") != null){
                    str += "\n卡类型：" + obj.getString("card_name");
                }
                holder.mContext.setText(str);
                // A default_flag of 1 picks the default background and shows the label. Any other
                // value picks the normal background and hides the label, which clears it on
                // recycled rows.
                if(obj.getInt("default_flag") == 1){
                    holder.mBackground.setBackgroundResource(R.drawable.shape_corner_up_blue_default);
                    holder.mIsDefault.setVisibility(View.VISIBLE);
                    holder.mIsDefault.setText("默认卡");
                }else{
                    holder.mBackground.setBackgroundResource(R.drawable.shape_corner_up_blue_normal);
                    holder.mIsDefault.setVisibility(View.GONE);
                }
                // This runs after the default check, so a card whose status_code is not 1 always
                // gets the lost background. For example, default_flag 1 with status_code 2 shows
                // the lost background but still shows the default label.
                if(obj.getInt("status_code") != 1){
                    holder.mBackground.setBackgroundResource(R.drawable.shape_corner_up_blue_lost);
                }
                // The status label is made visible on every bind and filled from status_name,
                // whatever the status code.
                holder.mCardType.setVisibility(View.VISIBLE);
                holder.mCardType.setText(obj.getString("status_name"));
            }
        }catch (JSONException ex){

        }
        return convertView;
    }

}
