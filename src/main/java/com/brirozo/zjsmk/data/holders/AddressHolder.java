package com.brirozo.zjsmk.data.holders;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one address row's views so they are found once, when the row is inflated.
 */
public class AddressHolder {

	public TextView mName;
	public TextView mPhone;
	public TextView mIsdefault;
	public TextView mAddress;
	public Button mDel;
	public Button mDefault;
}
