/*
 * Feeds a list view from a JSON array of trade records, one row per array element. getView
 * inflates the row layout once, caches its six text views in a holder stored as the view tag, and
 * on reuse reads them back from the tag. Each row's texts come from the record's string fields.
 * updateData swaps the backing array that getCount, getItem and getView all read.
 */
package com.brirozo.zjsmk.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.data.holders.TradeHistoryBusinessHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述： 交易明细表项Adapater<br/>
 */
public class TradeHistoryBusinessAdapter extends BaseAdapter {
	private JSONArray mList = null;
	private Context context = null;
	public static int BT_DEL = 0;
	public static int BT_DEFAULT = 1;

	public TradeHistoryBusinessAdapter(JSONArray el, Context context) {
		super();
		this.mList = el;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows.
		return mList == null ? 0 : mList.length();
	}

	@Override
	public Object getItem(int position) {
		Object ret = null;
		// An index outside the array makes get throw; the catch leaves ret null.
		try {
			ret = mList == null ? ret : mList.get(position);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradeHistoryBusinessHolder holder = null;

		// Only a fresh view is inflated and bound; a recycled view must already carry its holder
		// tag from this branch.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tradehistory_business, parent, false);
			holder = new TradeHistoryBusinessHolder();
			holder.mBalance = convertView
					.findViewById(R.id.item_tradehistory_business_tv_balance);
			holder.mCardNo = convertView
					.findViewById(R.id.item_tradehistory_business_tv_cardno);
			holder.mDate = convertView
					.findViewById(R.id.item_tradehistory_business_tv_date);
			holder.mMoney = convertView
					.findViewById(R.id.item_tradehistory_business_tv_money);
			holder.mPayMethod = convertView
					.findViewById(R.id.item_tradehistory_business_tv_paymethod);
			holder.mPayNo = convertView
					.findViewById(R.id.item_tradehistory_business_tv_payno);
			convertView.setTag(holder);
		} else {
			holder = (TradeHistoryBusinessHolder) convertView.getTag();
		}

		// A missing or null key shows the field's fallback text.
		try {
			JSONObject tmp = mList.getJSONObject(position);
			if (tmp != null) {
				holder.mPayMethod.setText(tmp.isNull("paymethod") ? "" : tmp
						.getString("paymethod"));
				// Labels differ by case: with payno "P1" the text is "流水号：P1", without it
				// "交易流水号：".
				holder.mPayNo.setText(tmp.isNull("payno") ? "交易流水号："
						: "流水号：" + tmp.getString("payno"));
				holder.mCardNo.setText(tmp.isNull("card_no") ? "交易卡号："
						: "卡号：" + tmp.getString("card_no"));
				holder.mDate.setText(tmp.isNull("date") ? "" : tmp
						.getString("date"));
				holder.mMoney.setText(tmp.isNull("money") ? "" : tmp
						.getString("money"));
				holder.mBalance.setText(tmp.isNull("balance") ? "余额："
						: "余额：" + tmp.getString("balance"));
			}
		} catch (JSONException e) {
			
		}

		return convertView;
	}

	/**
	 * Only replaces the reference; later getCount and getView calls read the new array.
	 */
	public void updateData(JSONArray list) {
		mList = list;
	}
}
