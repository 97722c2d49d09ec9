/*
 * Shows a screen, reached through the "transactionQuery" route, with two buttons that open either
 * the business login or the personal query screen by route URI. The toolbar only gets the status
 * bar styling.
 */
package com.brirozo.zjsmk.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

@RouterActivity("transactionQuery")
public class TransactionActivity extends BaseActivity {

	@BindView(R.id.business_query)
	Button businessQuery;
	@BindView(R.id.personal_query)
	Button personalQuery;
	@BindView(R.id.trade_toolbar)
	Toolbar tradeToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tradequery);
		Router.inject(this);
		ButterKnife.bind(this);
		setStatusBarMode(false, tradeToolbar, R.color.colorWhite);
	}

	@OnClick({R.id.business_query, R.id.personal_query})
	public void onViewClicked(View view) {
		// Both buttons share this handler and are told apart by view id; any other id does
		// nothing.
		switch (view.getId()) {
			case R.id.business_query:
				Router.startActivity(this,"zjsmk://business_login");
				break;
			case R.id.personal_query:
				Router.startActivity(this, "zjsmk://personal_query");
				break;
		}
	}
}
