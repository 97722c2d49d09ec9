/*
 * Plain holder of one pay-channel row's image, title and radio views.
 */
package com.brirozo.zjsmk.data.holders;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class PaychannelHolder {
	
	public ImageView mImg;
	public TextView mTitle;
	public RadioButton mRB;
}
