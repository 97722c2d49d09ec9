/*
 * Lets the user edit a delivery address and save it to the server. The form is prefilled from
 * intent extras. A background thread parses the bundled area.json into three parallel lists for a
 * province/city/county picker. The handler coordinates the load: onCreate sends MSG_LOAD_DATA, the
 * handler starts the parsing thread once, and initJsonData reports MSG_LOAD_SUCCESS, which sets
 * isLoaded so onArea can open the picker. A picker choice overwrites the stored region codes and
 * names, and changeAddress needs all three codes before it starts ChangeAddressTask. After a
 * successful save, EVENT_REFRESH_ADDRESS is posted and the screen closes.
 */
package com.brirozo.zjsmk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.ProvinceJsonBean;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.GetJsonDataUtil;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Reached through the router path "changeaddress"; the toolbar's save item arrives through the
 * Toolbar.OnMenuItemClickListener interface.
 */
@RouterActivity("changeaddress")
public class AddressChangeActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.my_address_toolbar)
    Toolbar mMyAddressToolbar;
    @BindView(R.id.add_address_name)
    EditText mAddAddressName;
    @BindView(R.id.add_address_phone)
    EditText mAddAddressPhone;
    @BindView(R.id.add_address_area)
    TextView mAddAddressArea;
    @BindView(R.id.add_address_city)
    EditText mAddAddressCity;

    /**
     * Message codes handled by mHandler on the main thread; parseData sends MSG_LOAD_FAILED when
     * parsing throws, and the handler takes no action for it.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Kept so that MSG_LOAD_DATA starts the parse thread at most once, however many times that
     * message arrives.
     */
    private Thread thread;

    /**
     * Set by MSG_LOAD_SUCCESS on the main thread; onArea checks it so the picker does not open
     * before initJsonData has filled the lists.
     */
    private boolean isLoaded = false;

    /**
     * Parallel picker data: options1Items[p] is a province, options2Items[p] holds its cities, and
     * options3Items[p][c] holds the counties of city c, so one index triple (p, c, d) addresses
     * all three levels.
     */
    private ArrayList<ProvinceJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<ProvinceJsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ProvinceJsonBean.CountyBean>>> options3Items = new ArrayList<>();

    /**
     * Filled from the extras or from the latest picker choice; changeAddress refuses to send while
     * any of the three codes is null.
     */
    private String mCountyCode;
    private String mCityCode;
    private String mProvinceCode;

    /**
     * Id of the address being edited, sent as "id"; null when the screen was opened without
     * extras.
     */
    private String address_id;

    /**
     * Names sent alongside the codes as province_name, city_name and area_name.
     */
    private String mProvinceName;
    private String mCityName;
    private String mCountyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        ButterKnife.bind(this);
        Router.inject(this);

        setStatusBarMode(false,mMyAddressToolbar, R.color.colorWhite);

        mMyAddressToolbar.setOnMenuItemClickListener(this);

        // Queued rather than called directly, so the parse thread is started from the main looper
        // after onCreate has returned.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        // Started without extras (AddressAddActivity), the form starts empty and has no id.
        Bundle bundle=getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();

        address_id = bundle.getString("id");
        mProvinceCode = bundle.getString("province_code");
        mCityCode = bundle.getString("city_code");
        mCountyCode = bundle.getString("county_code");
        mProvinceName = bundle.getString("province_name");
        mCityName = bundle.getString("city_name");
        mCountyName = bundle.getString("county_name");

        // The "address" extra fills the area label, and "detail" fills the free-text field that
        // changeAddress sends as "address".
        String contact = bundle.getString("name");
        String phone = bundle.getString("phone");
        String area = bundle.getString("address");
        String address = bundle.getString("detail");

        mAddAddressName.setText(contact);
        mAddAddressPhone.setText(phone);
        mAddAddressArea.setText(area);
        mAddAddressCity.setText(address);
    }

    @OnClick(R.id.add_address_area)
    public void onArea() {
        // Hidden first so that the soft keyboard does not stay open over the picker.
        hideKeyboard();
        if (isLoaded) {
            ShowPickerView();
        } else {
            ToastUtil.showShortToast(this, "数据暂未解析成功，请等待");
        }
    }

    /**
     * Builds a new picker on each call over the three parallel lists; the listener uses the
     * selected index triple to read every level.
     */
    private void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getCity()
                        + options3Items.get(options1).get(options2).get(options3).getCounty();

                // The label joins the names with no separator; for example, indices (0, 1, 2) join
                // province 0, that province's city 1 and that city's county 2.
                mAddAddressArea.setText(tx);

                mProvinceName = options1Items.get(options1).getPickerViewText();
                mCityName = options2Items.get(options1).get(options2).getCity();
                mCountyName = options3Items.get(options1).get(options2).get(options3).getCounty();

                // These codes replace the ones taken from the intent, so the save sends the region
                // that was just picked.
                mProvinceCode=options1Items.get(options1).getProvinceCode();
                mCityCode=options2Items.get(options1).get(options2).getCityCode();
                mCountyCode=options3Items.get(options1).get(options2).get(options3).getCountyCode();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // The nested lists must have matching shapes so that the listener's lookups line up with
        // what the user selected.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();

    }

    /**
     * Does nothing unless the input method is active and the focused view has a window token.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Runs on the worker thread and fills the picker fields, which the main thread reads only
     * after MSG_LOAD_SUCCESS has set isLoaded.
     */
    private void initJsonData() {//解析数据

        GetJsonDataUtil getJson = new GetJsonDataUtil();
        String JsonData = getJson.getJson(this, "area.json");//获取json文件数据

        ArrayList<ProvinceJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<ProvinceJsonBean.CityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<ProvinceJsonBean.CountyBean>> Province_CountyList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCities().size(); c++) {//遍历该省份的所有城市
                ProvinceJsonBean.CityBean city = jsonBean.get(i).getCities().get(c);
                CityList.add(city);//添加城市
                ArrayList<ProvinceJsonBean.CountyBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空项，使三级选项长度保持一致
                if (jsonBean.get(i).getCities().get(c).getCounties() == null
                        || jsonBean.get(i).getCities().get(c).getCounties().size() == 0) {
                    // Picking this blank entry stores an empty county name and code instead of
                    // null.
                    City_AreaList.add(new ProvinceJsonBean.CountyBean("", ""));
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCities().get(c).getCounties().size(); d++) {//该城市对应地区所有数据
                        ProvinceJsonBean.CountyBean county = jsonBean.get(i).getCities().get(c).getCounties().get(d);
                        City_AreaList.add(county);//添加该城市所有地区数据
                    }
                }
                Province_CountyList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_CountyList);
        }
        // Sent through the handler so that isLoaded is written on the main thread, not on this
        // worker thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is converted separately with Gson; if any step throws, this sends
     * MSG_LOAD_FAILED and returns the provinces parsed so far, which may be none.
     */
    public ArrayList<ProvinceJsonBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the main
     * looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_address_menu, menu);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the save item is handled here; any other item returns false, which marks it as not
        // handled.
        if (item.getItemId() == R.id.address_save) {
            changeAddress();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 修改地址
     */
    private void changeAddress() {
        // Reads the user id and token from the stored User's userInfo JSON; if a key is missing,
        // the JSONException shows a re-login toast and nothing is sent.
        try {
            ChangeAddressTask task = new ChangeAddressTask();
            HashMap<String, String> params = new HashMap<>();

            DataStorageFactory mFactory = DataStorageFactory.getInstance(this.getApplicationContext(), 0);
            User mUser = mFactory.load(User.class, "User");
            JSONObject user_info = new JSONObject(mUser.userInfo);
            String user_id = user_info.getString("id");
            String token = user_info.getString("token");

            params.put("user_id", user_id);
            params.put("token", token);

            String contact = mAddAddressName.getText().toString();
            String phone = mAddAddressPhone.getText().toString();
            String address = mAddAddressCity.getText().toString();

            // Name, phone and detail must be non-empty, and all three codes must be non-null; the
            // names are not checked. For example, an untouched area on a new address leaves the
            // codes null, so only the toast appears.
            if (contact.equals("") || phone.equals("") || address.equals("") || mProvinceCode == null || mCityCode == null || mCountyCode == null) {
                ToastUtil.showShortToast(this, "请将信息填写完整");
            }else{
                // Latitude and longitude are always sent as "0".
                params.put("latitude", "0");
                params.put("longitude", "0");
                params.put("contact", contact);
                params.put("phone", phone);
                params.put("province_code", mProvinceCode);
                params.put("city_code", mCityCode);
                params.put("area_code", mCountyCode);
                //加入省市区名称
                params.put("province_name", mProvinceName);
                params.put("city_name", mCityName);
                params.put("area_name", mCountyName);

                params.put("id", address_id);
                params.put("address", address);

                // The map becomes params[0] in doInBackground; a fresh task is created on each
                // save because an AsyncTask runs only once.
                task.execute(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(AddressChangeActivity.this, "用户信息错误，请尝试重新登陆!");
        }
    }

    /**
     * 保存地址
     */
    private class ChangeAddressTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the network call starts.
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] mResults = null;
            try {
                mResults = HttpUtil.postHttp(AddressChangeActivity.this, UrlConfig.saveAddressUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mResults;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            cancelLoading();
            // objects[0] is read as the success flag, and objects[1] is the message shown in both
            // cases.
            if ((Boolean) objects[0]) {
                ToastUtil.showShortToast(AddressChangeActivity.this, objects[1].toString());
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        ToastUtil.cancelToast();
                        EventBus.getDefault().post(EventConfig.EVENT_REFRESH_ADDRESS);
                        finish();
                    }
                };
                // The one-second delay keeps the toast visible before the refresh event is posted
                // and the screen closes.
                handler.postDelayed(runnable, 1000);
            } else {
                ToastUtil.showShortToast(AddressChangeActivity.this, objects[1].toString());
            }
        }
    }
}
