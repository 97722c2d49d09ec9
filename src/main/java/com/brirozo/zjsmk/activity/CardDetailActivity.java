/*
 * Shows one citizen card's details and runs the actions offered for it. On creation it loads
 * either the card whose id arrived through the router or, when none arrived, the account's default
 * card. Both load paths fill the same views, the service status and time fields, info and id.
 * Every server call runs in an AsyncTask that posts a form built from the stored user's id and
 * token plus the card id, and gets back an Object[] whose first entry is a success flag. The click
 * handlers read info and those fields, so what they offer depends on a load having finished. A
 * swipe or an EventBus string event reloads the card.
 */
package com.brirozo.zjsmk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.TextFormatUtils;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * 市民卡详情
 */
@RouterActivity("carddetail")
public class CardDetailActivity extends BaseActivity {

    /**
     * Router.inject fills this from the route's "id" parameter; it stays null when the route has
     * none, and onCreate then asks for the default card. Each successful load overwrites it with
     * the id from the response, so runTask and the tour routes use the last loaded card.
     */
    @RouterField("id")
    String id = null;

    /**
     * Pull-to-refresh container. Its spinner is started by the swipe gesture itself, by onCreate
     * when an id arrived, and by the alias and default tasks on success; CardInfoTask,
     * setDefaultTask and editCustomNameTask stop it in onPostExecute.
     */
    @BindView(R.id.carddetail_swipe)
    SwipeRefreshLayout mSwip;

    /**
     * This row, ll_recharge, ll_loss, ll_unbind and tv_setdefault are shown or hidden after each
     * load by their matching operate_* field.
     */
    @BindView(R.id.carddetail_ll_bussinessquery)
    LinearLayout ll_bussinessquery;
    @BindView(R.id.carddetail_ll_recharge)
    LinearLayout ll_recharge;
    @BindView(R.id.carddetail_tv_cardno)
    TextView tv_cardno;
    @BindView(R.id.carddetail_tv_customname)
    TextView tv_customname;
    @BindView(R.id.carddetail_tv_idcardno)
    TextView tv_idcardno;
    @BindView(R.id.carddetail_tv_bindname)
    TextView tv_bindname;
    @BindView(R.id.carddetail_tv_setdefault)
    TextView tv_setdefault;
    /**
     * Shows the sum of balance and back_balance from the last load.
     */
    @BindView(R.id.carddetail_tv_restmoney)
    TextView tv_restmoney;
    /**
     * Service rows whose clicks open the status dialogs. The icon and label pairs below switch to
     * the selected drawable and the highlight colour when the matching status is "01".
     */
    @BindView(R.id.card_ll_bus)
    LinearLayout cardLlBus;
    @BindView(R.id.card_ll_tour)
    LinearLayout cardLlTour;
    @BindView(R.id.card_ll_bike)
    LinearLayout cardLlBike;
    @BindView(R.id.card_ll_care)
    LinearLayout cardLlCare;
    @BindView(R.id.carddetail_ll_loss)
    LinearLayout ll_loss;
    @BindView(R.id.carddetail_ll_unbind)
    LinearLayout ll_unbind;
    @BindView(R.id.account_balance)
    TextView accountBalance;
    @BindView(R.id.wallet_balance)
    TextView walletBalance;
    @BindView(R.id.card_detail_iv_bus)
    ImageView cardDetailIvBus;
    @BindView(R.id.card_detail_tv_bus)
    TextView cardDetailTvBus;
    @BindView(R.id.card_detail_iv_garden)
    ImageView cardDetailIvGarden;
    @BindView(R.id.card_detail_tv_garden)
    TextView cardDetailTvGarden;
    @BindView(R.id.card_detail_iv_bicycle)
    ImageView cardDetailIvBicycle;
    @BindView(R.id.card_detail_tv_bicycle)
    TextView cardDetailTvBicycle;
    @BindView(R.id.card_detail_iv_medical_care)
    ImageView cardDetailIvMedicalCare;
    @BindView(R.id.card_detail_tv_medical_care)
    TextView cardDetailTvMedicalCare;
    @BindView(R.id.carddetail_ll_1)
    LinearLayout carddetailLl1;
    /**
     * Loaded once in onCreate. Its userInfo is a JSON string whose "id" and "token" go into every
     * request as user_id and token.
     */
    private User user;

    /**
     * Card JSON from the last successful load; null until then. The click handlers that read it
     * either check for null or catch the exception.
     */
    private JSONObject info;
    /**
     * One slot shared by every dialog on this screen. reportLossTask and unbindTask reshape
     * whatever dialog it holds when they finish. That is the confirmation opened by onLoss or
     * onUnbind, unless another dialog was opened in between.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * Raw service status strings from the response; "01" marks a service as open, as the load
     * tasks test it.
     */
    private String bus_status;
    private String garden_status;
    private String bicycle_status;
    private String medical_care_status;
    /**
     * Service time strings shown in the dialogs. tour_time also decides between the opening offer
     * and the renewal offer in onCardLlTourClicked.
     */
    private String bus_time;
    private String bike_time;
    private String tour_time;
    private String care_time;
    /**
     * Set from the status fields by the load tasks, which only ever set them to true. Nothing in
     * the class resets them, so once true they stay true while the activity lives.
     */
    private boolean bus_open;
    private boolean tour_open;
    private boolean bike_open;
    private boolean care_open;
    /**
     * Copied from the response's start_time and end_time, and shown together in both tour renewal
     * dialogs.
     */
    private String tour_start_time;
    private String tour_end_time;
    /**
     * Passed as the pay_type query value in the tour routes: "1" when opening, "2" when renewing.
     */
    private String pay_type;

    /**
     * Runs on the main thread for every String posted to the default EventBus, including the
     * events this activity posts itself. Only the refresh event triggers a reload; any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals(EventConfig.EVENT_REFRESH_CARD_DETAIL)) {
            runTask();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        // This must run before the id check below, because it is what fills id from the route.
        Router.inject(this);
        // Binding must come before any use of mSwip or the other bound views, which would
        // otherwise still be null.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);
        setStatusBarMode(true, null, R.color.colorCardDetailBlue);
        mSwip.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Reads the stored User saved under the key "User"; runTask and the action handlers parse
        // its userInfo each time.
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        // A swipe reloads the card by its current id. CardInfoTask stops the spinner the gesture
        // started.
        mSwip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                runTask();
            }
        });

        // With no id from the route, the server is asked for the default card. That response sets
        // id, so later swipes and refresh events go through runTask.
        if (id == null) {
            //查询默认卡
            HashMap<String, String> hashMap = new HashMap<String, String>();
            // A JSONException here leaves user_id or token out of the map, but the request is
            // still sent.
            try {
                JSONObject object = new JSONObject(user.userInfo);
                hashMap.put("user_id", object.getString("id"));
                hashMap.put("token", object.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // No spinner is started on this path, and getDefaultCardTask does not touch it.
            new getDefaultCardTask().execute(hashMap);
        } else {
            //查询市民卡
            mSwip.setRefreshing(true);
            // The spinner is started first so the first load shows progress; CardInfoTask clears
            // it whether or not the load succeeds.
            runTask();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询市民卡异步任务
     */
    private void runTask() {
        // Builds the card query from userInfo's id and token plus the current id, and hands it to
        // CardInfoTask. id can still be null here if the default-card lookup has not returned yet.
        // It is called by the swipe, the refresh event and onCreate, and after an alias or default
        // change succeeds.
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject object = new JSONObject(user.userInfo);
            hashMap.put("user_id", object.getString("id"));
            hashMap.put("token", object.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("id", id);
        // Debug log of the card id being queried.
        Log.d("id", "runTask: 市民卡id=" + id);
        new CardInfoTask().execute(hashMap);

    }

    /**
     * 返回按钮监听事件
     */
    @OnClick(R.id.carddetail_iv_back)
    public void onBack() {
        finish();
    }

    /**
     * 编辑卡别名
     */
    @OnClick(R.id.carddetail_tv_customname)
    public void editCustomName() {
        try {
            // Only operate_edit equal to 1 allows editing. Any other value, a missing key or a
            // card not loaded yet shows the not-allowed toast.
            if (info != null && info.getInt("operate_edit") == 1) {
                // Inflated with no parent, so the root of popup_edittext must itself be an
                // EditText for this cast to hold.
                final EditText inputName = (EditText) LayoutInflater.from(CardDetailActivity.this).inflate(R.layout.popup_edittext, null);
                // A JSON null custom_name starts the field empty rather than showing the text
                // "null".
                inputName.setText(info.isNull("custom_name") ? "" : info.getString("custom_name"));
                inputName.setFocusable(true);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder.setTitle("修改卡别名").setView(inputName)
                        .setNegativeButton("取消", null);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is sent as typed, with no trimming and no check for an empty
                        // alias.
                        String editName = inputName.getText().toString();
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        try {
                            JSONObject object = new JSONObject(user.userInfo);
                            hashMap.put("user_id", object.getString("id"));
                            hashMap.put("token", object.getString("token"));
                            // The catch below is empty, so if this throws, the request still goes
                            // out with whatever keys were already put.
                            hashMap.put("id", info.getString("id"));
                        } catch (JSONException e) {
                        }
                        hashMap.put("name", editName);
                        // On success editCustomNameTask reloads the card so the new alias shows.
                        new editCustomNameTask().execute(hashMap);
                    }
                });
                builder.show();
            } else {
                ToastUtil.showShortToast(CardDetailActivity.this, "无法进行当前操作");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(CardDetailActivity.this, "无法进行当前操作");
        }
    }

    /**
     * 设为默认卡
     */
    @OnClick(R.id.carddetail_tv_setdefault)
    public void setDefault() {
        try {
            // Only operate_default equal to 1 allows the request. A missing key goes to the catch
            // and shows the same toast, as does a card not loaded yet.
            if (info != null && info.getInt("operate_default") == 1) {
                // Builds the same credential map as runTask, but with the card id taken from info
                // rather than from the id field.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                try {
                    JSONObject object = new JSONObject(user.userInfo);
                    hashMap.put("user_id", object.getString("id"));
                    hashMap.put("token", object.getString("token"));
                    hashMap.put("id", info.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success setDefaultTask posts the set-default event and reloads this card.
                new setDefaultTask().execute(hashMap);
            } else {
                ToastUtil.showShortToast(CardDetailActivity.this, "无法进行当前操作");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(CardDetailActivity.this, "无法进行当前操作");
        }

    }

    /**
     * 充值
     */
    @OnClick(R.id.carddetail_ll_recharge)
    public void onRecharge() {
        try {
            // If info is still null or lacks "id", the exception is caught and the tap does
            // nothing. Otherwise the recharge route receives the card id as its query value.
            Router.startActivity(CardDetailActivity.this, "zjsmk://recharge?id=" + info.getString("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前市民卡所属人交易查询
     */
    @OnClick(R.id.carddetail_ll_bussinessquery)
    public void onBusinessQuery() {
        try {
            // Same guard as onRecharge; it opens the transaction query route for this card's id.
            Router.startActivity(CardDetailActivity.this, "zjsmk://personal_query?id=" + info.getString("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除绑定
     */
    @OnClick(R.id.carddetail_ll_unbind)
    public void onUnbind() {
        // The warning dialog is kept in sweetAlertDialog so unbindTask can turn it into an error
        // dialog if the server refuses.
        sweetAlertDialog = new SweetAlertDialog(CardDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确认？")
                .setContentText("此卡将与本账户解除绑定")
                .setConfirmText("确认解绑")
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Cancel only dismisses; no request is made.
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        try {
                            JSONObject object = new JSONObject(user.userInfo);
                            hashMap.put("user_id", object.getString("id"));
                            hashMap.put("token", object.getString("token"));
                            // Before the first load, info is null and the id is sent as null.
                            hashMap.put("id", info == null ? null : info.getString("id"));
                        } catch (JSONException e) {
                            // This only reshapes the dialog. The request below still runs with the
                            // keys collected so far.
                            sDialog.setTitleText("解绑失败!")
                                    .setContentText("解除绑定失败")
                                    .setConfirmText("确认")
                                    .setConfirmClickListener(null)
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                        // The dialog stays open while the request runs. unbindTask then either
                        // closes the screen or rewrites the dialog with the server's message.
                        new unbindTask().execute(hashMap);
                    }
                });
        sweetAlertDialog.show();
    }

    /**
     * 挂失
     */
    @OnClick(R.id.carddetail_ll_loss)
    public void onLoss() {
        // The warning dialog is kept in sweetAlertDialog so reportLossTask can turn it into an
        // error dialog on failure.
        sweetAlertDialog = new SweetAlertDialog(CardDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确认？")
                .setContentText("此卡将被挂失，您可以去就近网点解除挂失")
                .setConfirmText("确认挂失")
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        try {
                            JSONObject object = new JSONObject(user.userInfo);
                            hashMap.put("user_id", object.getString("id"));
                            hashMap.put("token", object.getString("token"));
                            // Before the first load, info is null and the id is sent as null.
                            hashMap.put("id", info == null ? null : info.getString("id"));
                        } catch (JSONException e) {
                            sDialog.setTitleText("挂失失败!")
                                    .setContentText("卡片挂失失败")
                                    .setConfirmText("确认")
                                    .setConfirmClickListener(null)
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                        // reportLossTask decides what happens to the open dialog once the server
                        // answers.
                        new reportLossTask().execute(hashMap);
                    }
                });
        sweetAlertDialog.show();
    }

    /**
     * 公交开通
     */
    @OnClick(R.id.card_ll_bus)
    public void onCardLlBusClicked() {
        // There are three outcomes. If open, bus_time is shown as the opening time. If not open
        // but bus_time is non-empty, it is shown as an end time. Otherwise the not-opened message
        // appears. Before any load, bus_open is false and bus_time is null, so a tap gives the
        // third case.
        if (bus_open == true) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("公交车")
                    .setContentText("开通时间:" + bus_time)
                    .setConfirmText("确认")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
            sweetAlertDialog.show();
        } else {
            // Both null and "" count as no time here.
            if (bus_time != null && !"".equals(bus_time)) {
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("公交车")
                        .setContentText("结束时间:" + bus_time)
                        .setConfirmText("确认")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
            } else {
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("公交车")
                        .setContentText("暂未开通")
                        .setConfirmText("确认")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
            }
            // One show call covers both of the not-open dialogs built above.
            sweetAlertDialog.show();
        }
    }

    /**
     * 游园开通
     */
    @OnClick(R.id.card_ll_tour)
    public void onCardLlTourClicked() {

        // With no tour_time, the dialog offers to open the service: confirm routes to tour with
        // pay_type "1". Any non-empty tour_time leads to a renewal offer instead, whatever the
        // status.
        if (tour_time == null || "".equals(tour_time)) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("游园")
                    .setContentText("暂未开通")
                    .setConfirmText("开通")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            pay_type = "1";
                            // id is the route's card id or the one from the last load, and it is
                            // null if nothing has loaded yet.
                            Router.startActivity(CardDetailActivity.this, "zjsmk://tour?card_id=" + id + "&pay_type=" + pay_type + "&page_type=3");
                            sDialog.dismiss();
                        }
                    })
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
            sweetAlertDialog.show();
        } else {
            // Both branches build the same dialog, showing start and end times and offering
            // renewal through the select route with pay_type "2". tour_open does not change what
            // is shown.
            if (tour_open == true) {
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("游园")
                        .setContentText("开通时间:" + tour_start_time + "\n" + "结束时间:" + tour_end_time)
                        .setConfirmText("续费")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                pay_type = "2";
                                // pay_type is set just before routing, so it always matches the
                                // offer just confirmed.
                                Router.startActivity(CardDetailActivity.this, "zjsmk://select?card_id=" + id + "&pay_type=" + pay_type + "&page_type=3");
                                sDialog.dismiss();
                            }
                        })
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
                sweetAlertDialog.show();
            } else {
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("游园")
                        .setContentText("开通时间:" + tour_start_time + "\n" + "结束时间:" + tour_end_time)
                        .setConfirmText("续费")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                pay_type = "2";
                                Router.startActivity(CardDetailActivity.this, "zjsmk://select?card_id=" + id + "&pay_type=" + pay_type + "&page_type=3");
                                sDialog.dismiss();
                            }
                        })
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
                sweetAlertDialog.show();
            }
        }

    }

    /**
     * 自行车开通
     */
    @OnClick(R.id.card_ll_bike)
    public void onCardLlBikeClicked() {
        // Same three outcomes as the bus row, using bike_open and bike_time: opening time, end
        // time, or not opened.
        if (bike_open == true) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("自行车")
                    .setContentText("开通时间:" + bike_time)
                    .setConfirmText("确认")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
            sweetAlertDialog.show();
        } else {
            // Both null and "" count as no time here.
            if (bike_time != null && !"".equals(bike_time)) {
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("自行车")
                        .setContentText("结束时间:" + bike_time)
                        .setConfirmText("确认")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
            } else {
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("自行车")
                        .setContentText("暂未开通")
                        .setConfirmText("确认")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
            }
            sweetAlertDialog.show();
        }
    }

    /**
     * 医疗开通
     */
    @OnClick(R.id.card_ll_care)
    public void onCardLlCareClicked() {
        // Same three outcomes as the bus row, using care_open and care_time, which is filled from
        // the response's medical_time.
        if (care_open == true) {
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("医疗")
                    .setContentText("开通时间:" + care_time)
                    .setConfirmText("确认")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
            sweetAlertDialog.show();
        } else {
            // Both null and "" count as no time here.
            if (care_time != null && !"".equals(care_time)) {
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("医疗")
                        .setContentText("结束时间:" + care_time)
                        .setConfirmText("确认")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
            } else {
                sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("医疗")
                        .setContentText("暂未开通")
                        .setConfirmText("确认")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
            }
            sweetAlertDialog.show();
        }

    }

    /**
     * 挂失异步任务
     */
    private class reportLossTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] objects = null;
            try {
                // Every task in this class passes "TYPE_FORCE_NETWORK" and 0. Any exception is
                // printed and the method returns null.
                objects = HttpUtil.postHttp(CardDetailActivity.this, UrlConfig.reportlossUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return objects;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // objects[0] is read as the success Boolean; on failure, objects[1] holds the message
            // shown to the user.
            if ((boolean) objects[0]) {
                ToastUtil.showShortToast(CardDetailActivity.this, "已挂失");
                // Posted immediately, so other subscribers get the event before this screen
                // closes. This activity's own handler ignores it.
                EventBus.getDefault().post(EventConfig.EVENT_BIND_CARD_SUCCESS);
                // The 1000 ms delay leaves the toast visible before the runnable cancels it and
                // finishes the screen.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToastUtil.cancelToast();
                        finish();
                    }
                }, 1000);
            } else {
                // Reuses the dialog in sweetAlertDialog as an error with the server's message.
                // Clearing the confirm listener stops a second tap from sending the request again.
                sweetAlertDialog.setTitleText("挂失失败!")
                        .setContentText(objects[1].toString())
                        .setConfirmText("确认")
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        }

    }

    /**
     * 解绑异步任务
     */
    private class unbindTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] objects = null;
            try {
                objects = HttpUtil.postHttp(CardDetailActivity.this, UrlConfig.unbindUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return objects;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            if ((boolean) objects[0]) {
                ToastUtil.showShortToast(CardDetailActivity.this, "已解绑");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToastUtil.cancelToast();
                        // Posted only after the 1000 ms delay, together with finish, so
                        // subscribers hear of the unbind as the screen closes.
                        EventBus.getDefault().post(EventConfig.EVENT_BIND_CARD_SUCCESS);
                        finish();
                    }
                }, 1000);
            } else {
                // Same error conversion as in reportLossTask; the cleared listener keeps confirm
                // from resending the unbind.
                sweetAlertDialog.setTitleText("解绑失败!")
                        .setContentText(objects[1].toString())
                        .setConfirmText("确认")
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        }

    }

    /**
     * 查询默认卡
     */
    private class getDefaultCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] objects = null;
            try {
                objects = HttpUtil.postHttp(CardDetailActivity.this, UrlConfig.getdefaultcardUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return objects;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // On success, objects[2] is the card JSON. A failed cast or a missing field throws
            // into the catch below.
            if ((boolean) objects[0]) {
                try {
                    JSONObject object = (JSONObject) objects[2];
                    info = object;
                    // Storing the id here is what lets later swipes and refresh events query this
                    // same card through runTask.
                    id = object.getString("id");
                    //默认操作
                    if (!object.getString("operate_default").equals("0")) {
                        tv_setdefault.setVisibility(View.VISIBLE);
                    } else {
                        tv_setdefault.setVisibility(View.GONE);
                    }
                    //充值操作
                    if (!object.getString("operate_recharge").equals("0")) {
                        ll_recharge.setVisibility(View.VISIBLE);
                    } else {
                        ll_recharge.setVisibility(View.GONE);
                    }
                    //交易记录操作
                    if (!object.getString("operate_transaction").equals("0")) {
                        ll_bussinessquery.setVisibility(View.VISIBLE);
                    } else {
                        ll_bussinessquery.setVisibility(View.GONE);
                    }
                    //挂失操作
                    if (!object.getString("operate_loss").equals("0")) {
                        ll_loss.setVisibility(View.VISIBLE);
                    } else {
                        ll_loss.setVisibility(View.GONE);
                    }
                    //解绑操作
                    if (!object.getString("operate_unbind").equals("0")) {
                        ll_unbind.setVisibility(View.VISIBLE);
                    } else {
                        ll_unbind.setVisibility(View.GONE);
                    }
                    //别名
                    tv_customname.setText(object.isNull("custom_name") ? "未命名卡" : object.getString("custom_name"));
                    //卡号
                    tv_cardno.setText(object.getString("card_no") == null ? "" : object.getString("card_no"));
                    //身份证号码
                    tv_idcardno.setText(object.getString("id_number") == null ? "" : object.getString("id_number"));
                    tv_bindname.setText(object.getString("real_name") != null ? object.getString("real_name") : "");
                    //账户余额
                    accountBalance.setText(object.getString("balance") == null ? "0.00" : TextFormatUtils.formatString(object.getString("balance")));
                    //电子钱包余额
                    walletBalance.setText(object.getString("back_balance") != null ? TextFormatUtils.formatString(object.getString("back_balance")) : "0.00");
                    //总金额
                    float sum = Float.parseFloat(object.getString("balance")) + Float.parseFloat(object.getString("back_balance"));
                    // An exact zero sum, for example from "0" and "0.00", shows "00.00" instead of
                    // going through formatFloat.
                    tv_restmoney.setText(sum == 0.00f ? "00.00" : TextFormatUtils.formatFloat(sum));
                    // These raw statuses and times are kept for the service click handlers; the
                    // mapping from tour_status, medical_status, start_time and end_time is by
                    // field name.
                    bus_status = object.getString("bus_status");
                    garden_status = object.getString("tour_status");
                    bicycle_status = object.getString("bike_status");
                    medical_care_status = object.getString("medical_status");
                    bus_time = object.getString("bus_time");
                    bike_time = object.getString("bike_time");
                    tour_time = object.getString("tour_time");
                    care_time = object.getString("medical_time");
                    tour_start_time = object.getString("start_time");
                    tour_end_time = object.getString("end_time");
                    //判断公交是否开通
                    if ("01".equals(bus_status)) {
                        bus_open = true;
                        cardDetailIvBus.setImageResource(R.drawable.service1_selected);
                        cardDetailTvBus.setTextColor(Color.parseColor("#6DBBF9"));
                    }
                    // 判断游园是否开通
                    if ("01".equals(garden_status)) {
                        tour_open = true;
                        cardDetailIvGarden.setImageResource(R.drawable.service2_selected);
                        cardDetailTvGarden.setTextColor(Color.parseColor("#6DBBF9"));
                    }
                    // 判断自行车是否开通
                    if ("01".equals(bicycle_status)) {
                        bike_open = true;
                        cardDetailIvBicycle.setImageResource(R.drawable.service3_selected);
                        cardDetailTvBicycle.setTextColor(Color.parseColor("#6DBBF9"));
                    }
                    // 判断医疗是否开通
                    if ("01".equals(medical_care_status)) {
                        care_open = true;
                        cardDetailIvMedicalCare.setImageResource(R.drawable.service4_selected);
                        cardDetailTvMedicalCare.setTextColor(Color.parseColor("#6DBBF9"));
                    }
                } catch (Exception e) {
                    // On a parse failure the card list route opens, but this screen is not
                    // finished. Its views stay filled up to the field that failed.
                    ToastUtil.showShortToast(CardDetailActivity.this, "数据解析失败");
                    Router.startActivity(CardDetailActivity.this, "zjsmk://mycard");
                }
            } else {
                // On a server refusal, the message is toasted, the card list opens and this screen
                // finishes. The handler cancels the toast 500 ms later, after the activity is
                // already gone.
                ToastUtil.showShortToast(CardDetailActivity.this, objects[1].toString());
                Router.startActivity(CardDetailActivity.this, "zjsmk://mycard");
                finish();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ToastUtil.cancelToast();
                    }
                }, 500);
            }
        }
    }

    /**
     * 设置默认卡异步任务
     */
    private class setDefaultTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] objects = null;
            try {
                objects = HttpUtil.postHttp(CardDetailActivity.this, UrlConfig.setdefaultcardUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
            }
            return objects;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // The spinner is stopped first, then restarted on success because the reload from
            // runTask stops it again when CardInfoTask finishes.
            mSwip.setRefreshing(false);
            if ((boolean) objects[0]) {
                mSwip.setRefreshing(true);
                // Other subscribers hear about the new default; this activity's own handler
                // ignores the event.
                EventBus.getDefault().post(EventConfig.EVENT_SET_DEFAULT_CARD_SUCCESS);
                runTask();
            } else {
                // On failure, objects[1] holds the server message.
                ToastUtil.showShortToast(CardDetailActivity.this, objects[1].toString());
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * 编辑卡别名异步任务
     */
    private class editCustomNameTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] objects = null;
            try {
                objects = HttpUtil.postHttp(CardDetailActivity.this, UrlConfig.editcustomnameUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
            }
            return objects;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // Same spinner sequence as setDefaultTask: stop now, restart on success, and let the
            // reload stop it.
            mSwip.setRefreshing(false);
            if ((boolean) objects[0]) {
                mSwip.setRefreshing(true);
                runTask();
            } else {
                // On failure, objects[1] holds the server message.
                ToastUtil.showShortToast(CardDetailActivity.this, objects[1].toString());
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onCancelled() {

        }
    }


    /**
     * 查询市民卡异步任务
     */
    private class CardInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            Object[] objects = null;
            try {
                objects = HttpUtil.postHttp(CardDetailActivity.this, UrlConfig.carddetailUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
            }
            return objects;
        }

        @Override
        protected void onPostExecute(Object[] objects) {
            // Stops the spinner whether the load succeeded or not, including the one started by
            // the swipe gesture.
            mSwip.setRefreshing(false);
            if ((boolean) objects[0]) {
                try {
                    JSONObject object = (JSONObject) objects[2];
                    // info and id are replaced before the rest is parsed, so a later parse error
                    // leaves info holding the new response while some views still show old values.
                    info = object;
                    id = object.getString("id");
                    //默认操作
                    if (!object.getString("operate_default").equals("0")) {
                        tv_setdefault.setVisibility(View.VISIBLE);
                    } else {
                        tv_setdefault.setVisibility(View.GONE);
                    }
                    //充值操作
                    if (!object.getString("operate_recharge").equals("0")) {
                        ll_recharge.setVisibility(View.VISIBLE);
                    } else {
                        ll_recharge.setVisibility(View.GONE);
                    }
                    //交易记录操作
                    if (!object.getString("operate_transaction").equals("0")) {
                        ll_bussinessquery.setVisibility(View.VISIBLE);
                    } else {
                        ll_bussinessquery.setVisibility(View.GONE);
                    }
                    //挂失操作
                    if (!object.getString("operate_loss").equals("0")) {
                        ll_loss.setVisibility(View.VISIBLE);
                    } else {
                        ll_loss.setVisibility(View.GONE);
                    }
                    //解绑操作
                    if (!object.getString("operate_unbind").equals("0")) {
                        ll_unbind.setVisibility(View.VISIBLE);
                    } else {
                        ll_unbind.setVisibility(View.GONE);
                    }
                    //别名
                    tv_customname.setText(object.isNull("custom_name") ? "未命名卡" : object.getString("custom_name"));
                    //卡号
                    tv_cardno.setText(object.getString("card_no") == null ? "" : object.getString("card_no"));
                    //身份证号码
                    tv_idcardno.setText(object.getString("id_number") == null ? "" : object.getString("id_number"));
                    tv_bindname.setText(object.getString("real_name") != null ? object.getString("real_name") : "");
                    //账户余额
                    accountBalance.setText(object.getString("balance") == null ? "0.00" : TextFormatUtils.formatString(object.getString("balance")));
                    //电子钱包余额
                    walletBalance.setText(object.getString("back_balance") != null ? TextFormatUtils.formatString(object.getString("back_balance")) : "0.00");
                    //总金额
                    float sum = Float.parseFloat(object.getString("balance")) + Float.parseFloat(object.getString("back_balance"));
                    tv_restmoney.setText(sum == 0.00f ? "00.00" : TextFormatUtils.formatFloat(sum));
                    bus_status = object.getString("bus_status");
                    garden_status = object.getString("tour_status");
                    bicycle_status = object.getString("bike_status");
                    medical_care_status = object.getString("medical_status");
                    bus_time = object.getString("bus_time");
                    bike_time = object.getString("bike_time");
                    tour_time = object.getString("tour_time");
                    care_time = object.getString("medical_time");
                    tour_start_time = object.getString("start_time");
                    tour_end_time = object.getString("end_time");
                    //判断公交是否开通
                    if ("01".equals(bus_status)) {
                        bus_open = true;
                        cardDetailIvBus.setImageResource(R.drawable.service1_selected);
                        cardDetailTvBus.setTextColor(Color.parseColor("#6DBBF9"));
                    }
                    // 判断游园是否开通
                    if ("01".equals(garden_status)) {
                        tour_open = true;
                        cardDetailIvGarden.setImageResource(R.drawable.service2_selected);
                        cardDetailTvGarden.setTextColor(Color.parseColor("#6DBBF9"));
                    }
                    // 判断自行车是否开通
                    if ("01".equals(bicycle_status)) {
                        bike_open = true;
                        cardDetailIvBicycle.setImageResource(R.drawable.service3_selected);
                        cardDetailTvBicycle.setTextColor(Color.parseColor("#6DBBF9"));
                    }
                    // 判断医疗是否开通
                    if ("01".equals(medical_care_status)) {
                        care_open = true;
                        cardDetailIvMedicalCare.setImageResource(R.drawable.service4_selected);
                        cardDetailTvMedicalCare.setTextColor(Color.parseColor("#6DBBF9"));
                    }
                } catch (Exception e) {
                    // Unlike getDefaultCardTask, a parse failure here only shows a toast; the
                    // screen stays on whatever was already filled.
                    ToastUtil.showShortToast(CardDetailActivity.this, "数据解析失败");
                }
            } else {
                // A server refusal shows its message and leaves the previous data on screen.
                ToastUtil.showShortToast(CardDetailActivity.this, objects[1].toString());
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
