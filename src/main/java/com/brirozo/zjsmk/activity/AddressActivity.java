/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list and lets the user open,
 * delete or mark one as default. The list is reloaded through runTask, which posts user_id and
 * token so that InfoTask can replace infos and the adapter's data. runTask runs on create, on
 * restart, on swipe, on a refresh event from EventBus, after a successful delete and after a
 * default request. deleteTask reuses the sweetAlertDialog field opened in click, so a delete
 * always goes through that confirm dialog first. The user id and token are read once, in onCreate,
 * from the stored User.
 */
package com.brirozo.zjsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.adapters.AddressAdapter;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.LoadMoreView;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

@RouterActivity("address")
public class AddressActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, AddressAdapter.Callback {

    @BindView(R.id.my_address_toolbar)
    Toolbar mMyAddressToolbar;


    private User user;
    /**
     * Every request sends user_id and token; each keeps "-1" when the stored user JSON does not
     * supply it.
     */
    private String user_id = "-1";
    private String token = "-1";
    /**
     * Holds the last array InfoTask loaded; click reads rows from it by position, so it must match
     * what the adapter shows. It is set to null before some reloads.
     */
    private JSONArray infos;
    AddressAdapter mAdapter;
    private SweetAlertDialog sweetAlertDialog;

    @BindView(R.id.address_list_view)
    LoadMoreView mListView;
    @BindView(R.id.address_swip)
    SwipeRefreshLayout addressSwip;

    /**
     * Receives String events posted on the default EventBus; only EVENT_REFRESH_ADDRESS reloads,
     * and any other string is ignored. Delivery is on the main thread because runTask starts an
     * AsyncTask whose results touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String
                                       event) {
        if (event.equals(EventConfig.EVENT_REFRESH_ADDRESS)) {
            runTask();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // Binding must come before any use of the toolbar, list or swipe fields below, which are
        // null until then.
        ButterKnife.bind(this);
        Router.inject(this);
        // The registration made here is undone in onDestroy.
        EventBus.getDefault().register(this);
        setStatusBarMode(false, mMyAddressToolbar, R.color.colorWhite);
        mMyAddressToolbar.setOnMenuItemClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped row as the adapter shows it: infos is null while a reload runs.
                    JSONObject jsonObject = (JSONObject) mAdapter.getItem(position);
                    String addressId = jsonObject.getString("id");
                    String contact = jsonObject.getString("contact");
                    String phone = jsonObject.getString("phone");
                    String provinceName = jsonObject.getString("province_name");
                    String cityName = jsonObject.getString("city_name");
                    String areaName = jsonObject.getString("area_name");
                    // The display address joins the three names with no separator; for example,
                    // province "P", city "C" and area "A" give "PCA".
                    String area = provinceName + cityName + areaName;
                    String province_code = jsonObject.getString("province_code");
                    String city_code = jsonObject.getString("city_code");
                    String area_code = jsonObject.getString("area_code");
                    String province_name = jsonObject.getString("province_name");
                    String city_name = jsonObject.getString("city_name");
                    String area_name = jsonObject.getString("area_name");
                    String address = jsonObject.getString("address");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", addressId);
                    bundle.putString("name", contact);
                    bundle.putString("phone", phone);
                    bundle.putString("address", area);
                    bundle.putString("province_code", province_code);
                    bundle.putString("city_code", city_code);
                    // The area code and name go to the change screen under county_ keys.
                    bundle.putString("county_code", area_code);
                    bundle.putString("province_name", province_name);
                    bundle.putString("city_name", city_name);
                    bundle.putString("county_name", area_name);
                    bundle.putString("detail", address);
                    Intent intent = new Intent(AddressActivity.this, AddressChangeActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        infos = null;
        // Loads the User saved under key "User". If userInfo is not valid JSON, or lacks id or
        // token, the exception is logged and whichever value was not read keeps "-1".
        user = DataStorageFactory.getInstance(getApplicationContext(), Context.MODE_PRIVATE).load(User.class, "User");
        try {
            JSONObject userOBJ = new JSONObject(user.userInfo);
            user_id = userOBJ.getString("id");
            token = userOBJ.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter starts with no data; the first InfoTask result fills it.
        mAdapter = new AddressAdapter(infos,this,this);
        mListView.setAdapter(mAdapter);
        // The empty view is laid over the whole content, so the list shows it while it has no
        // rows.
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        addContentView(view, new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT));
        mListView.setEmptyView(view);
        addressSwip.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        addressSwip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the cached rows before the reload; the adapter keeps its old data until
                // InfoTask calls updateData.
                infos=null;
                runTask();
            }
        });
        mListView.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
          @Override
            public void loadMore() {
                // No further page is requested; the handler only calls setLoadCompleted(false) on
                // the list.
                mListView.setLoadCompleted(false);
            }
        });
        runTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back from another screen, such as the add or change screens
        // started from here, so edits made there appear.
        runTask();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_address_menu, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the add item is handled; returning false passes other items on to default handling.
        if (item.getItemId() == R.id.address_add) {
            Router.startActivity(this, "zjsmk://addaddress");
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 加载数据
     */
    private void runTask() {
        // Each call starts a new InfoTask without cancelling earlier ones, and the list shows
        // whichever result is posted last.
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        map.put("token", token);
        new InfoTask().execute(map);
    }

    @Override
    public void click(int buttonId,int p) {
        // Copied to a final local so the dialog listeners can read it later.
        final int position=p;
        if (buttonId == AddressAdapter.BT_DEL) {
            // Kept in a field because deleteTask turns this same dialog into the success or error
            // message once the request returns.
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("确认？")
                    .setContentText("此条地址将被删除")
                    .setConfirmText("删除")
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    });
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    try {
                        // The row id is read when the user confirms, from infos as it is at that
                        // moment. A JSON error turns the dialog into an error message without
                        // sending a request.
                        JSONObject jsonObject = infos.getJSONObject(position);
                        String id = jsonObject.getString("id");
                        doDelete(id);
                    } catch (JSONException e1) {
                        sweetAlertDialog.setTitleText("删除失败!")
                                .setContentText("地址删除失败")
                                .setConfirmText("确认")
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                }
            });
            sweetAlertDialog.show();
        }
        if (buttonId == AddressAdapter.BT_DEFAULT) {
            try {
                JSONObject jsonObject = infos.getJSONObject(position);
                String id = jsonObject.getString("id");
                SetDefaultTask t = new SetDefaultTask();
                HashMap map = new HashMap();
                map.put("user_id", user_id);
                map.put("token", token);
                map.put("id", id);
                // AsyncTask.execute runs tasks one after another on a shared serial executor, so
                // the InfoTask started next fetches only after the set-default request has
                // finished.
                t.execute(map);
                runTask();
            } catch (Exception e) {
                e.printStackTrace();
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("设置失败")
                        .setConfirmText("确认")
                        .setConfirmClickListener(null)
                        .show();
            }
        }
    }

    private void doDelete(String id) {
        HashMap map = new HashMap();
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("id", id);
        new deleteTask().execute(map);
    }

    /**
     * All three tasks read the result array the same way: index 0 is a Boolean success flag and
     * index 1 a message, and for the list request index 2 holds the rows.
     */
    private class deleteTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                // Any exception becomes a null result, which onPostExecute handles by returning
                // early.
                return HttpUtil.postHttp(AddressActivity.this, UrlConfig.deleteAddressUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            addressSwip.setRefreshing(false);
            mListView.setLoadCompleted(true);
            // the request failed with an exception
            if (result == null) {
                // On a null result the confirm dialog is left as it was.
                return;
            }
            if ((Boolean) result[0]) {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                sweetAlertDialog.setTitleText("删除成功!")
                        .setContentText("记录删除成功")
                        .setConfirmText("确认")
                        .setConfirmClickListener(null);
                // Clears the rows and reloads, so the deleted address disappears from the list.
                infos = null;
                runTask();
            } else {
                sweetAlertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                // On failure, the server message in result[1] is shown in the dialog.
                sweetAlertDialog.setTitleText("删除失败!")
                        .setContentText(result[1].toString())
                        .setConfirmText("确认")
                        .setConfirmClickListener(null);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onCancelled() {
        }
    }

    private class SetDefaultTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(AddressActivity.this, UrlConfig.setDefaultAddressUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // The loading indicator is hidden before the null check, so it disappears on every
            // outcome.
            cancelLoading();
            // the request failed with an exception
            if (result == null) {
                return;
            }
            if ((Boolean) result[0]) {
                // Success and failure both show the message from result[1].
                ToastUtil.showShortToast(AddressActivity.this, result[1].toString());
            } else {
                ToastUtil.showShortToast(AddressActivity.this, result[1].toString());
            }
        }
    }

    private class InfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(AddressActivity.this, UrlConfig.addressUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object[] result) {
            addressSwip.setRefreshing(false);
            // the request failed with an exception
            if (result == null) {
                return;
            }
            if ((Boolean) result[0]) {
                try {
                    // infos is set before the adapter, so click positions index the same rows the
                    // list shows. If result[2] is not an array, the catch shows a parse-error
                    // toast.
                    infos = (JSONArray) result[2];
                    mAdapter.updateData(infos);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e("exception", e.toString());
                    ToastUtil.showShortToast(AddressActivity.this, "数据解析失败");

                }
            } else {//加载失败
                // Shows the failure message from result[1].
                ToastUtil.showShortToast(AddressActivity.this, result[1].toString());
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onCancelled() {
        }
    }
}
