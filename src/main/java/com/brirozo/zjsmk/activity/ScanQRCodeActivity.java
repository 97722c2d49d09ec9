/*
 * Runs a QR-code scanner built on BaseCaptureActivity, with a torch toggle and a loading dialog.
 * When the router field type is "lock", it shows three hint lines read from stored tour JSON. Each
 * decoded code is posted along with the stored user id and token. A successful reply picks a route
 * from parkingType, opens it, posts a finish event and closes this screen. A failed reply shows a
 * dialog that offers a rescan or an exit.
 */
package com.brirozo.zjsmk.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.app.App;
import com.brirozo.zjsmk.data.models.TourInfo;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.LoadingDialog;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

/**
 * Registered with Router as "qrcode". The type field is filled from the route by Router.inject in
 * onCreate.
 */
@RouterActivity("qrcode")
public class ScanQRCodeActivity extends BaseCaptureActivity implements CompoundButton.OnCheckedChangeListener {
    private SurfaceView surfaceView;
    private AutoScannerView autoScannerView;
    protected ImmersionBar mImmersionBar;

    private TextView lockRemind;

    private String lockRemind1, lockRemind2, lockRemind3;

    private ToggleButton btnSplash;
    @RouterField("type")
    String type;

    private LoadingDialog loadingDialog;
    private SweetAlertDialog scanDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        // Must run before type is checked below, or type would still be unset.
        Router.inject(this);
        if (isImmersionBarEnabled())
            initImmersionBar();
        btnSplash = findViewById(R.id.btn_splash);
        // The listener is attached after unchecking, so this first setChecked does not fire
        // onCheckedChanged.
        btnSplash.setChecked(false);
        btnSplash.setOnCheckedChangeListener(this);
        surfaceView = findViewById(R.id.preview_view);
        autoScannerView = findViewById(R.id.auto_scanner_view);
        lockRemind = findViewById(R.id.lock_remind);
        loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);

        // Loads the TourInfo saved under "Tour". Any failure, such as bad JSON or a missing key,
        // is caught and leaves the three hint strings unset.
        TourInfo tourInfo = App.getData().load(TourInfo.class, "Tour");
        try {
            JSONObject jsonObject = new JSONObject(tourInfo.data);
            lockRemind1 = jsonObject.getString("lock_text_1");
            lockRemind2 = jsonObject.getString("lock_text_2");
            lockRemind3 = jsonObject.getString("lock_text_3");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isEmpty also guards against a null type before equals is called.
        if(!TextUtils.isEmpty(type) && type.equals("lock")){
            lockRemind.setText(lockRemind1 + "\n" + lockRemind2 + "\n" + lockRemind3 + "\n");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            cameraManager.setTorch(true);
        } else {
            cameraManager.setTorch(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives the scanner overlay the base class's cameraManager each time the activity resumes.
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unchecking the toggle already calls onCheckedChanged, which turns the torch off, so the
        // explicit setTorch(false) repeats it.
        if (btnSplash.isChecked()) {
            btnSplash.setChecked(false);
            cameraManager.setTorch(false);
        }
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a lookup if the base class asks for the surface before surfaceView has
        // been assigned.
        return surfaceView == null ? findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Called with each decode result. It beeps and vibrates, then sends the decoded text to
        // the server.
        playBeepSoundAndVibrate(true, true);
        runCodeTask(rawResult.getText());
    }

    private void runCodeTask(String code){
        // Reads the stored user JSON for id and token. If that JSON fails to parse, both are left
        // out, but shop_qrcode is still sent.
        User user = DataStorageFactory.getInstance(getApplicationContext(),0).load(User.class,"User");
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject jsonUser = new JSONObject(user.userInfo);
            params.put("user_id", jsonUser.getString("id"));
            params.put("token", jsonUser.getString("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("shop_qrcode", code);
        new QRCodeTask().execute(params);
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Sends the scanned code for analysis. The reply array is read as element 0 for success,
     * element 1 for the message and element 2 for a JSONObject of data.
     */
    private class QRCodeTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute () {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected Object[] doInBackground (HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(ScanQRCodeActivity.this, UrlConfig.qrCodeAnalysisUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        @Override
        protected void onPostExecute (Object[] result) {

            loadingDialog.cancel();
            if ((boolean) result[0]) {
                JSONObject dataInfoObject = (JSONObject) result[2];
                try {
                    String parkingType;
                    // isNull is true for a missing key as well as a JSON null, and both count the
                    // same as "0".
                    if(dataInfoObject.isNull("parkingType")){
                         parkingType = null;
                    }else{
                         parkingType = dataInfoObject.getString("parkingType");
                    }

                    String payUrl = dataInfoObject.getString("payUrl");
                    if (parkingType == null || parkingType.equals("0")) {
                        Router.startActivity(ScanQRCodeActivity.this, payUrl);

                    } else if (parkingType.equals("1")) {
                        String ewm = dataInfoObject.getString("ewm");
                        Router.startActivity(ScanQRCodeActivity.this, "zjsmk://select?shop_qrcode=" + ewm+"&page_type=1");
                    }
                    EventBus.getDefault().post(EventConfig.EVENT_FINISH_PARKING_ACTIVITY);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();


                }
            } else {
                // Reuses a dialog that is still open. Both buttons clear scanDialog, so the next
                // failure builds a fresh one.
                if (scanDialog == null) {
                    scanDialog = new SweetAlertDialog(ScanQRCodeActivity.this, SweetAlertDialog.NORMAL_TYPE);
                }

                scanDialog.setTitleText(result[1].toString())
                        .setConfirmText("重扫")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        scanDialog = null;
                        // reScan comes from the base class and restarts decoding after the dialog
                        // closes.
                        reScan();
                    }
                }).setCancelText("退出")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        scanDialog = null;
                        finish();
                    }
                });
                scanDialog.show();
            }
        }
    }
}
