package com.brirozo.zjsmk.data.holders;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one card row's views so they are found once, when the row is inflated.
 */
public class CardHolder {

	public TextView mCardName;
	public TextView mCardType;
	public TextView mContext;
	public TextView mIsDefault;
	public LinearLayout mBackground;
}
