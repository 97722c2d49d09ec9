/*
 * Renders a JSON array of address objects as list rows, each showing the contact, the phone, the
 * joined full address and a default marker, with delete and set-default buttons. getCount, getItem
 * and getView all read whichever array was last passed in, either through the constructor or
 * through updateData. Button taps are not handled here. Each tap goes to the Callback with a
 * button code and the row position, and the caller decides what to do and supplies a new array.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.data.holders.AddressHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressAdapter extends BaseAdapter{

    /**
     * Codes passed as buttonId to Callback.click, so the receiver can tell the delete button (0)
     * from the set-default button (1).
     */
    public static int BT_DEL = 0;
    public static int BT_DEFAULT = 1;

    private JSONArray mList = null;
    private Context context = null;
    private Callback mCallback;

    public AddressAdapter(JSONArray list, Context mContext, Callback callback){
        mList = list;
        this.context = mContext;
        mCallback = callback;
    }
    /**
     * Replaces the backing array without notifying observers, so the list only redraws once the
     * caller calls notifyDataSetChanged.
     */
    public void updateData(JSONArray list){
        mList = list;
    }
    @Override
    public int getCount() {
        // A null array counts as an empty list, so the adapter can be attached before any data has
        // loaded.
        if(mList == null){
            return 0;
        }
        return mList.length();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        // JSONArray.get throws for an out-of-range position; the exception is swallowed and null
        // is returned instead.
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
        AddressHolder holder;
        // A new row is inflated once and its child views are cached in an AddressHolder tag.
        // Recycled rows reuse that holder, so findViewById runs only when a row is created.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
            holder = new AddressHolder();
            holder.mName = convertView.findViewById(R.id.item_address_name);
            holder.mPhone = convertView.findViewById(R.id.item_address_phone);
            holder.mIsdefault = convertView.findViewById(R.id.item_address_default);
            holder.mAddress = convertView.findViewById(R.id.item_address_address);
            holder.mDel = convertView.findViewById(R.id.item_address_delete);
            holder.mDefault = convertView.findViewById(R.id.item_address_set_default);
            convertView.setTag(holder);
        }else{
            holder = (AddressHolder)convertView.getTag();
        }
        // Any missing field makes getString throw, which stops binding at that point. The rest of
        // the row keeps whatever a recycled view last showed, and the view is still returned.
        try{
            JSONObject obj = mList.getJSONObject(position);
            if(obj != null){
                holder.mName.setText(obj.getString("contact"));
                holder.mPhone.setText(obj.getString("phone"));
                // The full address is the province, city, area and street fields joined with no
                // separator. For example, parts "A", "B", "C" and "12 Road" give "ABC12 Road".
                holder.mAddress.setText(obj.getString("province_name") + obj.getString("city_name") +
                        obj.getString("area_name") +  obj.getString("address"));
                // default_flag is compared as a string, so only the exact value "1" shows the
                // marker. The else branch hides the marker again on a recycled view that showed it
                // before.
                if(obj.getString("default_flag").equals("1")){
                    holder.mIsdefault.setVisibility(View.VISIBLE);
                }else{
                    holder.mIsdefault.setVisibility(View.GONE);
                }
                // Both listeners are set on every bind, so a recycled view reports the position it
                // now shows, not the one it was created for.
                holder.mDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.click(BT_DEL, position);
                    }
                });
                holder.mDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.click(BT_DEFAULT, position);
                    }
                });
            }
        }catch (JSONException ex){

        }
        return convertView;
    }

    /**
     * buttonId is BT_DEL or BT_DEFAULT, and position is the row in the current array.
     */
    public interface Callback{
        public void click(int buttonId, int position);
    }

}
