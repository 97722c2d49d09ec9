package com.brirozo.zjsmk.data.holders;

import android.widget.TextView;

/**
 * Holds one merchant trade row's views so they are found once, when the row is inflated.
 */
public class TradeHistoryBusinessHolder {

	public TextView mBalance;
	public TextView mCardNo;
	public TextView mDate;
	public TextView mMoney;
	public TextView mPayMethod;
	public TextView mPayNo;
}
