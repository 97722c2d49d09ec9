/*
 * Shows the signed-in user's cards as a paged list fetched from the card-list URL, with
 * pull-to-refresh and load-more. When started with the "callback" extra, tapping a row returns
 * that row's "id" as the activity result and closes the screen. onCreate loads the stored User,
 * sets up the listeners and fires the first request. Every request goes through runTask, which
 * builds the parameters, and GetInfoTask, which posts them off the main thread and then merges the
 * reply into info for the adapter. The listeners and the task's result step share the info and
 * page fields.
 */
package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.JSONTools;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.adapters.SelectCardAdapter;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.LoadMoreView;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

@RouterActivity("select_card")
public class SelectCardActivity extends BaseActivity {

	@BindView(R.id.tb_select)
	Toolbar tbSelect;
	@BindView(R.id.lv_select_card)
	LoadMoreView lvSelectCard;
	@BindView(R.id.swipe_select_card)
	SwipeRefreshLayout swipeSelectCard;

	private SelectCardAdapter adapter;
	/**
	 * Rows gathered over all loaded pages; null until the first reply, and replaced rather than
	 * joined whenever page 1 comes back.
	 */
	private JSONArray info;
	private User user;
	/**
	 * One-based page sent with each request; refresh resets it to 1, and failed or empty later
	 * pages roll it back.
	 */
	private int page;
	/**
	 * When false, tapping a row does nothing.
	 */
	boolean callback = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_card);
		ButterKnife.bind(this);
		Router.inject(this);
		setStatusBarMode(false, tbSelect, R.color.colorWhite);

		callback = getIntent().getBooleanExtra("callback", false);

		swipeSelectCard.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		// runTask reads the id and token from this User's userInfo JSON, so it must be loaded
		// before the first request.
		user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");

		info = null;
		page = 1;
		adapter = new SelectCardAdapter(info, this);
		lvSelectCard.setAdapter(adapter);
		swipeSelectCard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				info = null;
				page = 1;
				// Clearing the load-completed flag lets load-more fire again after an earlier end
				// of list.
				lvSelectCard.setLoadCompleted(false);
				runTask();
			}
		});
		lvSelectCard.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// The page number advances before the request. onPostExecute steps it back if that
				// page is empty or fails, so the next load-more asks for the same page again.
				page++;
				runTask();
			}
		});
		lvSelectCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The tap position indexes info directly, since the adapter was given that
					// same array.
					JSONObject object = info.getJSONObject(position);
					if(callback){
						Intent data = new Intent();
						data.putExtra("id", object.getString("id"));
						setResult(RESULT_OK, data);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
		this.addContentView(emptyView, new DrawerLayout.LayoutParams(
				DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT ));
		// The list shows this view whenever the adapter holds no rows, as after an empty first
		// page.
		lvSelectCard.setEmptyView(emptyView);
		// 设置刷新为真，即显示刷新球
		swipeSelectCard.setRefreshing(true);
		// 任务开始
		runTask();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id == android.R.id.home){
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void runTask(){
		HashMap<String, String> map = new HashMap<>();
		try {
			JSONObject object = new JSONObject(user.userInfo);
			map.put("user_id", object.getString("id"));
			map.put("token", object.getString("token"));
		} catch (JSONException e) {
			// A bad or incomplete userInfo is only logged; the request still goes out with the
			// page and whatever keys were already put.
			e.printStackTrace();
		}
		map.put("page", String.valueOf(page));
		new GetInfoTask().execute(map);
	}

	private class GetInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]>{

		@Override
		protected Object[] doInBackground(HashMap<String, String>... params) {
			try {
				// onPostExecute reads the result as follows: index 0 is a success Boolean, index 1
				// is a message shown on failure, and index 2 is the JSONArray of rows.
				return HttpUtil.postHttp(SelectCardActivity.this, UrlConfig.mycardlistUrl, params[0], "TYPE_FORCE_NETWORK", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object[] objects) {
			swipeSelectCard.setRefreshing(false);
			if((Boolean) objects[0]){
				try {
					JSONArray temp = (JSONArray) objects[2];
					// Example: info holds 20 rows and page 3 brings 10, so the joined array holds
					// 30.
					if(temp.length() > 0){
						if(page == 1){
							info = temp;
						} else {
							// Covers a later page arriving while info is still null.
							if(info == null)
							{
								info = temp;
							} else {
								info = JSONTools.joinJSONArray(info, temp);
							}
						}
					} else {
						// An empty page 1 is stored so the list clears. An empty later page means
						// the end, so an empty page 4 sets page back to 3 and marks loading done.
						if(page == 1){
							info = temp;
						} else {
							page--;
							lvSelectCard.setLoadCompleted(true);
						}
					}
					adapter.updateData(info);
				} catch (Exception e) {
					// A failed cast or parse leaves info and page as they were.
					ToastUtil.showShortToast(SelectCardActivity.this, "数据解析失败");
				}
			} else {
				ToastUtil.showShortToast(SelectCardActivity.this, objects[1].toString());
				// Page 1 is never rolled back; a later page is, so the next load-more asks for it
				// again.
				if (page > 1)
					page--;
			}
		}
	}
}
