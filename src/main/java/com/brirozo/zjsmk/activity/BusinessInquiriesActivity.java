/*
 * Lets the user pick a start and an end date, then opens the merchant transaction list for the
 * routed account over that range. Both date fields share one picker: a click on either field
 * records which one is active in datetype and shows pvTime, and the picker's callback writes the
 * chosen day into that field. The OK button checks that both fields hold text and then routes to
 * businessinquirieslist, with account, start_date and end_date in the query string.
 */
package com.brirozo.zjsmk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 商户交易查询
 */
@RouterActivity("businessinquiries")
public class BusinessInquiriesActivity extends BaseActivity {
    /**
     * Tags compared against datetype so the shared picker callback knows which TextView to fill.
     */
    private  static String  TYPE_STARTDATE = "TYPE_STARTDATE";
    private  static String  TYPE_ENDDATE = "TYPE_ENDDATE";
    /**
     * Set by onStartDate or onEndDate just before pvTime.show(), and read back in onTimeSelect.
     */
    private String  datetype;
    @RouterField("account")
    String account=null;
    @BindView(R.id.trade_business_toolbar)
    Toolbar mTradeToolbar;
    @BindView(R.id.tradequery_business_tv_startdate)
    TextView tv_startdate;
    @BindView(R.id.tradequery_business_tv_enddate)
    TextView tv_enddate;
    @BindView(R.id.tradequery_business_bt_ok)
    Button tradequeryBusinessBtOk;
    /**
     * Built once in initTimePicker, which onCreate runs before any click can reach onStartDate or
     * onEndDate.
     */
    private TimePickerView pvTime;




    @OnClick(R.id.tradequery_business_tv_startdate)
    public void  onStartDate(){
        datetype=TYPE_STARTDATE;
        pvTime.show();
    }

    @OnClick(R.id.tradequery_business_tv_enddate)
    public void onEndDate(){
        datetype=TYPE_ENDDATE;
        pvTime.show();
    }


    /**
     * Opens on today and allows 23 January 2013 through today, showing only the year, month and
     * day columns.
     */
    private void initTimePicker() {
        //时间选择器
        //时间选择器->时间范围
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January. The hour and minute keep the current
        // time.
        startDate.set(2013,0,23);
        Calendar endDate = Calendar.getInstance();

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (datetype.equals(TYPE_STARTDATE)){
                    tv_startdate.setText(getTime(date));
                }
                if (datetype.equals(TYPE_ENDDATE)){
                    tv_enddate.setText(getTime(date));
                }

            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();



    }
    /**
     * Formats with the default locale and time zone, e.g. 23 January 2013 becomes "20130123".
     * Those eight digits go straight into the route URI.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradequery_business);
        ButterKnife.bind(this);
        Router.inject(this);
        setStatusBarMode(false, mTradeToolbar, R.color.colorWhite);
        initTimePicker();


    }








    @OnClick(R.id.tradequery_business_bt_ok)
    public void onViewClicked() {
        if (tv_startdate.getText().toString().trim().equals("") ||tv_enddate.getText().toString().equals("")){
            ToastUtil.showShortToast(this,"请选择查询时间段");
        }else {
            Router.startActivity(this,"zjsmk://businessinquirieslist?" + "account=" + account + "&"
                            + "start_date=" + tv_startdate.getText().toString() + "&"
                            + "end_date=" + tv_enddate.getText().toString());
        }
    }
}
