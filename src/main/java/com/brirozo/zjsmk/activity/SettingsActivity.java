/*
 * The stored "User" record's JSON is the single source for every request's user_id and token and
 * for the nick and icon shown, so logging out or a failed read silently turns every action into a
 * no-op. Network work runs in AsyncTasks whose onPostExecute updates views on the main thread;
 * after any free-to-pay save the state is read back with FlagTask so the switch shows what the
 * server kept. The icon change runs popup, permission, camera or gallery, onActivityResult,
 * upload, then stores the returned head_pic and posts EVENT_ACCOUNT_INFO. The EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.brirozo.zjsmk.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brirozo.zjsmk.BuildConfig;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.app.App;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.PicassoImageLoader;
import com.brirozo.zjsmk.utils.TextValidateUtil;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.EventConfig;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.PhotoPopupWindow;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallaria.router.ModifyNickActivityHelper;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 设置: the icon (a photo or a picture from the gallery, uploaded to uploadHeadPicture), the nick
 * name and password screens, the free-to-pay switch and amount (judgeFlagUrl reads them,
 * setFlagUrl sets them), clearing the cache and logging out. Views and the five rows'
 * clicks (linearClick) are bound by SettingsActivity_ViewBinding.
 */
@RouterActivity("settings")
public class SettingsActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery one.
     */
    private static final int CODE_TAKE_PHOTO = 1;
    private static final int CODE_SELECT_IMAGE = 2;
    /**
     * The name is reused for both the photo on external storage and the gallery copy in the cache,
     * so each new image overwrites the last.
     */
    private static final String IMAGE_FILE_NAME = "head.jpg";

    Toolbar mSettingsToolbar;
    LinearLayout mSettingsLlChangePwd;
    LinearLayout mSettingsLlChangeNick;
    TextView settingTvNick;
    RoundedImageView mSettingsIvIcon;
    LinearLayout mSettingsLlChangeIcon;
    LinearLayout mSettingsLlClear;
    LinearLayout mSettingsLlExit;
    TextView tvMmMoney;
    Switch stOpenFreeToPay;

    private PhotoPopupWindow mPhotoPopupWindow;

    /**
     * Turning the switch saves it; the switch set from the server's answer saves nothing.
     */
    private final CompoundButton.OnCheckedChangeListener flagListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // With no stored user nothing is sent and the switch keeps its new position without
            // saving.
            HashMap<String, String> param = userParams();
            if (param == null)
                return;
            // Only mm_flag goes with this request; min_money is sent only from the amount dialog.
            param.put("mm_flag", isChecked ? "1" : "0");
            new SetFlagTask().execute(param);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Router fields are injected and views bound after setContentView, since binding looks
        // views up in the inflated layout.
        Router.inject(this);
        ButterKnife.bind(this);
        setStatusBarMode(false, mSettingsToolbar, R.color.colorWhite);
        // Registered before any event can be posted, and paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        showUser();
        HashMap<String, String> param = userParams();
        // Loads the switch and amount from the server; until it succeeds, the views keep the
        // layout's values.
        if (param != null)
            new FlagTask().execute(param);
        tvMmMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editFreeToPayMoney();
            }
        });
    }

    /**
     * Asks for the free-to-pay amount and saves it with the switch's state.
     */
    private void editFreeToPayMoney() {
        final EditText editText = (EditText) LayoutInflater.from(this).inflate(R.layout.popup_edittext, null);
        editText.setHint("请输入免密额度（元）");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Starts from the amount currently shown, so confirming unchanged input saves the same
        // amount again.
        editText.setText(tvMmMoney.getText());
        new AlertDialog.Builder(this).setTitle("免密额度").setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String money = editText.getText().toString().trim();
                        HashMap<String, String> param = userParams();
                        // Double.parseDouble runs only after isDouble accepts the text, thanks to
                        // the short-circuit; "0" or "-5" is refused, while "50.5" is sent with the
                        // switch's current mm_flag.
                        if (!TextValidateUtil.isDouble(money) || Double.parseDouble(money) <= 0) {
                            ToastUtil.showShortToast(SettingsActivity.this, "请输入正确金额");
                        } else if (param != null) {
                            param.put("mm_flag", stOpenFreeToPay.isChecked() ? "1" : "0");
                            param.put("min_money", money);
                            new SetFlagTask().execute(param);
                        }
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Any other string posted on the bus is ignored; after a nick change the nick is read
        // again from storage.
        if (event.equals(EventConfig.EVENT_MODIFY_NICK_SUCCESS))
            showUser();
    }

    /**
     * user_id and token of the stored user, or null when there is none (also for ModifyNick and
     * ModifyPassword).
     */
    static HashMap<String, String> userParams() {
        try {
            // Any throw here, such as unparsable JSON or a missing "id" or "token" key (getString
            // throws), falls to the catch and yields null.
            JSONObject userJSON = new JSONObject(App.getData().load(User.class, "User").userInfo);
            HashMap<String, String> param = new HashMap<>();
            param.put("user_id", userJSON.getString("id"));
            param.put("token", userJSON.getString("token"));
            return param;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Nick name and icon as the stored user has them.
     */
    private void showUser() {
        try {
            JSONObject userJSON = new JSONObject(App.getData().load(User.class, "User").userInfo);
            settingTvNick.setText(userJSON.optString("nick_name"));
            // optString gives "" for a missing key, so with no head_pic the icon view is left as
            // it is.
            if (!userJSON.optString("head_pic").equals(""))
                new PicassoImageLoader().displayImage(this, userJSON.getString("head_pic"), mSettingsIvIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a key of the stored user's JSON.
     */
    static void storeUserValue(String key, String value) {
        try {
            // Loads, edits and stores the whole record, so the other keys in userInfo are kept; on
            // failure nothing is stored and only the stack trace is printed.
            User user = App.getData().load(User.class, "User");
            JSONObject userJSON = new JSONObject(user.userInfo);
            userJSON.put(key, value);
            user.userInfo = userJSON.toString();
            App.getData().storeOrUpdate(user, "User");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void linearClick(LinearLayout view) {
        // Rows are told apart by id; an id not listed here does nothing.
        switch (view.getId()) {
            case R.id.settings_ll_change_icon:
                showWindow();
                break;
            case R.id.settings_ll_change_nick:
                new ModifyNickActivityHelper().withNick_name(settingTvNick.getText().toString()).start(this);
                break;
            case R.id.settings_ll_change_pwd:
                Router.startActivity(this, "zjsmk://modify_password");
                break;
            case R.id.settings_ll_clear:
                // Empties the app's cache folder, which also removes the gallery copy made in
                // onActivityResult.
                delete(getCacheDir());
                ToastUtil.showShortToast(this, "缓存已清除");
                break;
            case R.id.settings_ll_exit:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定退出登录？")
                        .setCancelText("取消")
                        .setConfirmText("退出")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Deleting the stored user makes userParams return null from then
                                // on; EVENT_LOGOUT lets subscribers react before this screen
                                // closes.
                                App.getData().delete(User.class, "User");
                                EventBus.getDefault().post(EventConfig.EVENT_LOGOUT);
                                finish();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Deletes what is inside the folder, keeping the folder.
     */
    private void delete(File dir) {
        // listFiles returns null when the path is not a directory or cannot be read, which ends
        // the recursion.
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            // Children are removed first because File.delete fails on a folder that still has
            // files.
            if (file.isDirectory())
                delete(file);
            file.delete();
        }
    }

    private void showWindow() {
        // The first listener is the camera choice and the second the gallery choice; a new popup
        // replaces the field on every call.
        mPhotoPopupWindow = new PhotoPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo is written to shared storage, so storage is asked for with the camera.
                if (ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(SettingsActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The popup stays open while the request is pending;
                    // onRequestPermissionsResult closes it and takes the photo only if both are
                    // granted. Code 300 must match the check there.
                    ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                } else {
                    mPhotoPopupWindow.dismiss();
                    takePhoto();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, CODE_SELECT_IMAGE);
            }
        });
        mPhotoPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private File photoFile() {
        // Both takePhoto and onActivityResult call this, so they agree on the file the camera
        // writes and the one uploaded.
        return new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The camera app writes the photo through this URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".fileProvider", photoFile());
        } else {
            uri = Uri.fromFile(photoFile());
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CODE_TAKE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 300 && mPhotoPopupWindow != null) {
            mPhotoPopupWindow.dismiss();
            // grantResults is empty when the request is interrupted, and then no photo is taken.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                takePhoto();
        }
    }

    /**
     * A photo is uploaded from its file; a gallery picture is first copied to the cache.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker returns something other than RESULT_OK and leaves the icon
        // unchanged.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == CODE_TAKE_PHOTO) {
            upload(photoFile());
        } else if (requestCode == CODE_SELECT_IMAGE && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), IMAGE_FILE_NAME);
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                FileOutputStream out = new FileOutputStream(file);
                // The picked content may not be a plain file, so it is copied in 8192-byte chunks
                // until read returns -1.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                in.close();
                out.close();
                upload(file);
            } catch (Exception e) {
                ToastUtil.showShortToast(this, "图片读取失败");
            }
        }
    }

    private void upload(File file) {
        // With no stored user the chosen image is dropped without a message.
        HashMap<String, String> param = userParams();
        if (param == null)
            return;
        HashMap<String, File> files = new HashMap<>();
        // The image travels as the multipart part named "file".
        files.put("file", file);
        new UploadTask(param, files).execute();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissing a still-open popup keeps its window from outliving the activity.
        if (mPhotoPopupWindow != null && mPhotoPopupWindow.isShowing())
            mPhotoPopupWindow.dismiss();
        super.onDestroy();
    }

    /**
     * The free-to-pay state: mm_flag ("1" = on) and min_money, the amount paid without a PIN.
     */
    private class FlagTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            // Callers read the result as [0] success flag, [1] message and [2] the data JSON
            // object.
            return HttpUtil.postHttp(SettingsActivity.this, UrlConfig.judgeFlagUrl, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if (!(boolean) result[0]) {
                ToastUtil.showShortToast(SettingsActivity.this, result[1].toString());
                return;
            }
            try {
                JSONObject data = (JSONObject) result[2];
                tvMmMoney.setText(data.getString("min_money"));
                // The listener is detached while the switch is set from the answer, so this change
                // is not sent straight back as a save.
                stOpenFreeToPay.setOnCheckedChangeListener(null);
                stOpenFreeToPay.setChecked(data.getString("mm_flag").equals("1"));
                stOpenFreeToPay.setOnCheckedChangeListener(flagListener);
            } catch (Exception e) {
                ToastUtil.showShortToast(SettingsActivity.this, "数据解析失败");
            }
        }
    }

    /**
     * Saves the switch (and the amount, when it was edited), then shows the saved state.
     */
    private class SetFlagTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            // Blocks the screen with the loading view until the server answers.
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            return HttpUtil.postHttp(SettingsActivity.this, UrlConfig.setFlagUrl, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            // The server's message is shown whether the save worked or not.
            ToastUtil.showShortToast(SettingsActivity.this, result[1].toString());
            // Shows what the server kept, so a refused change is turned back.
            HashMap<String, String> param = userParams();
            if (param != null)
                new FlagTask().execute(param);
        }
    }

    private class UploadTask extends AsyncTask<Void, Integer, Object[]> {
        private final HashMap<String, String> param;
        private final HashMap<String, File> files;

        UploadTask(HashMap<String, String> param, HashMap<String, File> files) {
            this.param = param;
            this.files = files;
        }

        @Override
        protected void onPreExecute() {
            // Shown until onPostExecute, whatever the upload's outcome.
            showLoading();
        }

        @Override
        protected Object[] doInBackground(Void... voids) {
            return HttpUtil.postHttpJPG(SettingsActivity.this, UrlConfig.uploadHeadPicture, param, files);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            ToastUtil.showShortToast(SettingsActivity.this, result[1].toString());
            if (!(boolean) result[0])
                return;
            try {
                // The new head_pic goes into the stored user first, so showUser and the screens
                // that receive EVENT_ACCOUNT_INFO both see the new picture.
                storeUserValue("head_pic", ((JSONObject) result[2]).getString("head_pic"));
                showUser();
                EventBus.getDefault().post(EventConfig.EVENT_ACCOUNT_INFO);
            } catch (Exception e) {
                ToastUtil.showShortToast(SettingsActivity.this, "数据解析失败");
            }
        }
    }
}
