/*
 * Shows a payment QR code for one of the user's cards. It raises window brightness while visible
 * and restores the system value on pause. onCreate sizes the image view and decodes a placeholder
 * bitmap. With no routed id it runs DefaultCardTask, and with an id it runs GetCardInfoTask. Both
 * tasks, on success, store the card id, show a name label and start QRCodeInfoTask. QRCodeInfoTask
 * either draws the card's "ewm" string as a QR image or shows the placeholder, and it sets
 * pay_type, which decides where the status button leads. Picking another card goes through
 * SelectCardActivity for a result and repeats the card-info step with the returned id.
 */
package com.brirozo.zjsmk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.client.android.share.BaseShareActivity;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.BitmapUtils;
import com.brirozo.zjsmk.utils.ScreenUtils;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.LoadingDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Reached through the "myqrcode" route.
 */
@RouterActivity("myqrcode")
public class MyQRCodeActivity extends BaseShareActivity {

    @BindView(R.id.code_toolbar)
    Toolbar codeToolbar;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.btn_open_status)
    Button btnOpenStatus;
    @BindView(R.id.tv_pay_custom_name)
    TextView tvPayCustomName;
    @BindView(R.id.ll_card_info)
    LinearLayout llCardInfo;
    /**
     * Filled from the route's "id" parameter; null means the default card is fetched. It is later
     * overwritten by each card response and by a card picked in SelectCardActivity.
     */
    @RouterField("id")
    String id = null;
    /**
     * Shown before each QR request and cancelled when it returns.
     */
    private  LoadingDialog loadingDialog;

    /**
     * Set by QRCodeInfoTask to "2" when tour_status is 1 and to "1" otherwise. While it is still
     * null, the status button matches neither branch and does nothing.
     */
    private  String pay_type;

    @RouterField("title")
    String title;
    private User user;
    private int width;
    /**
     * The placeholder image, decoded once and reused whenever no QR code is available.
     */
    private Bitmap bitmap;
    private int height;
    private JSONObject cardInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        ButterKnife.bind(this);
        // Injection must run before the id check below, which reads the routed id.
        Router.inject(this);
        codeToolbar.setTitle("");
        setSupportActionBar(codeToolbar);
        loadingDialog =new LoadingDialog(MyQRCodeActivity.this,R.style.LoadingDialog);
        // Needs ivQrcode, so it has to follow the view binding.
        getValueAndSetBitmap();
        // Must load before any request map is built from user.userInfo.
        user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        if (id == null) {
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject object = new JSONObject(user.userInfo);
                map.put("user_id", object.getString("id"));
                map.put("token", object.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new DefaultCardTask().execute(map);
        } else {
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject object = new JSONObject(user.userInfo);
                map.put("user_id", object.getString("id"));
                map.put("token", object.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("id", id);
            new GetCardInfoTask().execute(map);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
                case android.R.id.home:
            finish();
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A window-only brightness override of 0.8 on the 0–1 scale; backNormal replaces it on
        // pause.
        setBrightness(0.8f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        backNormal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap=null;
        }

    }


    /**
     * 设置屏幕亮度
     */
    public void setBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness;
        // Only this window's attributes change; the system brightness setting is left untouched.
        getWindow().setAttributes(lp);
    }

    /**
     * 恢复成正常模式
     */
    private void backNormal() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float brightness = 0;
        try {
            // Reads the system brightness setting and writes it back to the window. If the setting
            // is missing, the fallback value 0 is what gets applied.
            brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化二维码控件宽高，加载默认bitmap
     */
    private void getValueAndSetBitmap() {
        // Example: a screen 1080 px wide gives a 540×540 image view and a placeholder decoded for
        // 540×540.
        int width = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = ivQrcode.getLayoutParams();
        layoutParams.height = width / 2;
        layoutParams.width = width / 2;
        ivQrcode.setLayoutParams(layoutParams);
        //未开再扫的默认二维码图
        bitmap = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.no_qrcode, width / 2, width / 2);

    }

    /**
     * 获取二维码的异步任务
     */
    private void runCreateQRCodeTask(String card_id) {
        // The QR request carries user_id, token and card_id, where card_id is the id taken from
        // the latest card response.
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(user.userInfo);
            map.put("user_id", object.getString("id"));
            map.put("token", object.getString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("card_id", card_id);
        new QRCodeInfoTask().execute(map);
    }

    @OnClick(R.id.ll_card_info)
    public void onViewClicked(View view) {
        selectCard();
    }

    @OnClick(R.id.btn_open_status)
    public void onOpenClicked() {
        // "2" opens the select route and "1" opens the tour route. Both pass the current card id
        // and page_type=3.
        if ("2".equals(pay_type)) {
            Router.startActivity(this, "zjsmk://select?card_id=" + id + "&pay_type=" + pay_type + "&page_type=3");
        } else if ("1".equals(pay_type)) {
            Router.startActivity(this, "zjsmk://tour?card_id=" + id + "&pay_type=" + pay_type + "&page_type=3");
        }
    }

    private void selectCard() {
        Intent intent = new Intent(this, SelectCardActivity.class);
        // Opened with a "callback" flag and request code 1.
        intent.putExtra("callback", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Neither the request code nor the result code is checked; any returned intent is read for
        // an "id" extra and reloads the card.
        if (intent != null) {
            id = intent.getExtras().getString("id");
            HashMap<String, String> map = new HashMap<>();
            try {
                JSONObject object = new JSONObject(user.userInfo);
                map.put("user_id", object.getString("id"));
                map.put("token", object.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("id", id);
            new GetCardInfoTask().execute(map);
        }
    }

    private class GetCardInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {

            try {
                return HttpUtil.postHttp(MyQRCodeActivity.this, UrlConfig.carddetailUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {

                try {
                    JSONObject object = (JSONObject) result[2];
                    cardInfo = object;
                    id = object.getString("id") == null ? "" : object.getString("id");
                    String custom_name = object.isNull("custom_name") ? null : object.getString("custom_name");
                    // Example: card number "1234567890" keeps "7890", while a number shorter than
                    // 4 characters is kept whole.
                    String card_no = object.getString("card_no") == null ? "" : object.getString("card_no");
                    if (card_no.length() >= 4) {
                        card_no = card_no.substring(card_no.length() - 4);
                    }
                    // A named card gives e.g. "Bus card(7890)"; a card without a name gets the
                    // fixed unnamed-card text with the same suffix.
                    custom_name = custom_name == null ? "未命名卡(" + card_no + ")" : object.getString("custom_name") + "(" + card_no + ")";
                    tvPayCustomName.setText(custom_name);
                    // The QR request uses the id from this response rather than the one sent.
                    runCreateQRCodeTask(id);
                } catch (Exception e) {
                    ToastUtil.showShortToast(MyQRCodeActivity.this, "数据解析失败");
                }
            } else {
                ToastUtil.showShortToast(MyQRCodeActivity.this, result[1].toString());

            }
        }
    }

    private class DefaultCardTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {

            try {
                return HttpUtil.postHttp(MyQRCodeActivity.this, UrlConfig.getdefaultcardUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                try {
                    JSONObject object = (JSONObject) result[2];
                    // A successful response with no card object means there is no default card, so
                    // the user is sent to the card list and this screen closes.
                    if (object == null) {
                        Router.startActivity(MyQRCodeActivity.this, "zjsmk://mycard");
                        MyQRCodeActivity.this.finish();
                    } else {
                        cardInfo = object;
                        id = object.getString("id") == null ? "" : object.getString("id");
                        String custom_name = object.isNull("custom_name") ? null : object.getString("custom_name");
                        String card_no = object.getString("card_no") == null ? "" : object.getString("card_no");
                        if (card_no.length() >= 4) {
                            card_no = card_no.substring(card_no.length() - 4);
                        }
                        custom_name = custom_name == null ? "未命名卡(" + card_no + ")" : object.getString("custom_name") + "(" + card_no + ")";
                        tvPayCustomName.setText(custom_name);
                        runCreateQRCodeTask(id);
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(MyQRCodeActivity.this, "数据解析失败");
                    // Waits one second so the parse-error toast can be seen, then cancels it and
                    // leaves for the card list.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            ToastUtil.cancelToast();
                            Router.startActivity(MyQRCodeActivity.this, "zjsmk://mycard");
                            MyQRCodeActivity.this.finish();
                        }
                    }, 1000);
                }
            } else {
                // A failed request also goes to the card list, without a toast.
                Router.startActivity(MyQRCodeActivity.this, "zjsmk://mycard");
                MyQRCodeActivity.this.finish();

            }
        }

    }

    private class QRCodeInfoTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every path of onPostExecute cancels this dialog.
            loadingDialog.show();
        }
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {

            try {
                return HttpUtil.postHttp(MyQRCodeActivity.this, UrlConfig.getQRCodeUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                JSONObject object = (JSONObject) result[2];
                loadingDialog.cancel();
                try {
                    int tour_status = object.getInt("tour_status");
                    // When tour_status is 1 the view grows by 50 px on each side, e.g. a 1080 px
                    // screen gives 590×590, and the "ewm" string is rendered as the image.
                    if (tour_status == 1) { //已开通
                        pay_type = "2";
                        btnOpenStatus.setText(R.string.string_renewal);
                        String ewm = object.getString("ewm");
                        int width = ScreenUtils.getScreenWidth(MyQRCodeActivity.this);
                        ViewGroup.LayoutParams layoutParams = ivQrcode.getLayoutParams();
                        layoutParams.height = width / 2 +50;
                        layoutParams.width = width / 2 +50;

                        ivQrcode.setLayoutParams(layoutParams);
                        // The string is passed to the inherited shareText, and the bitmap it
                        // returns is shown.
                        ivQrcode.setImageBitmap(shareText(ewm));
                    } else {
                        // Any other status shrinks the view back to half the screen width and
                        // shows the placeholder.
                        pay_type = "1";
                        btnOpenStatus.setText(R.string.string_open);
                        int width = ScreenUtils.getScreenWidth(MyQRCodeActivity.this);
                        ViewGroup.LayoutParams layoutParams = ivQrcode.getLayoutParams();
                        layoutParams.height = width / 2;
                        layoutParams.width = width / 2;
                        ivQrcode.setLayoutParams(layoutParams);
                        ivQrcode.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    // A JSON error or a missing payload is only logged, so the view keeps its
                    // current size and image.
                    e.printStackTrace();
                }

            } else {
                // On failure the view is reset to half-width with the placeholder image, and the
                // server message is shown.
                loadingDialog.cancel();
                int width = ScreenUtils.getScreenWidth(MyQRCodeActivity.this);
                ViewGroup.LayoutParams layoutParams = ivQrcode.getLayoutParams();
                layoutParams.height = width / 2;
                layoutParams.width =  width/2;
                ivQrcode.setLayoutParams(layoutParams);
                ivQrcode.setImageBitmap(bitmap);
                ToastUtil.showShortToast(MyQRCodeActivity.this, result[1].toString());
            }
        }

    }

}
