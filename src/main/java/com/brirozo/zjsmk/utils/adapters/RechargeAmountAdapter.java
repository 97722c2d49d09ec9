/*
 * Shows a JSON array of recharge options as cells, each displaying its object's text field.
 * updateData swaps the array and redraws. getView inflates a cell once, binds it through a
 * ButterKnife ViewHolder and rebinds recycled cells with new text.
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

/**
 * 充值金额适配器
 */

public class RechargeAmountAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * The backing array, replaced by updateData; a null array counts as empty.
     */
    JSONArray jsonArray;
    public RechargeAmountAdapter(JSONArray jsonArray, Context mContext) {
        this.jsonArray=jsonArray;
        this.context = mContext;

    }

    /**
     * 更新数据
     */
    public void updateData(JSONArray jsonArray){
        this.jsonArray = jsonArray;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null array yields zero cells.
        if (jsonArray == null) {
            return 0;
        }
        return jsonArray.length();
    }

    @Override
    public Object getItem(int i) {
        Object obj = null;
        // An out-of-range index makes JSONArray.get throw; the exception is swallowed and null is
        // returned.
        try {
            if (jsonArray != null) {
                obj = jsonArray.get(i);
            }
        } catch (Exception ex) {

        }
        return obj;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        if(view == null){
            // Inflated with no parent view; the holder is stored as the tag for reuse.
            view = View.inflate(context, R.layout.item_grid_recharge_amount, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            // A missing text field prints the error and leaves a recycled cell showing its
            // previous text.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            holder.rechargeAmount.setText(jsonObject.getString("text"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_recharge_amount)
        TextView rechargeAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
