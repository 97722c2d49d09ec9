/*
 * Collects an applicant's name, ID number, sex and household location, plus up to four images,
 * uploads each image, and then submits an application before routing on to a "select" screen. At
 * startup, stored TourInfo supplies the prompt text and two example URLs, and two DictTask calls
 * fill the sex and location pickers. Tapping an image view sets `tag` to a slot from 1 to 4 and
 * opens a photo popup. The camera or gallery result goes through a crop step, and the cropped file
 * is uploaded with that slot as its type. The `tag` field and the static `imageUri` carry state
 * across these separate activity results, so the pick, crop and upload steps must happen in that
 * order.
 */
package com.brirozo.zjsmk.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.brirozo.zjsmk.BuildConfig;
import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.data.models.TourInfo;
import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.utils.CheckUtil;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.LoadingDialog;
import com.brirozo.zjsmk.view.PhotoPopupWindow;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;
import com.rallaria.router.RouterField;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaofei.library.datastorage.DataStorageFactory;

@RouterActivity("tour")
public class OpenTourActivity extends BaseActivity {
    @BindView(R.id.pay_toolbar)
    Toolbar payToolbar;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_id_card_example)
    TextView tvIdCardExample;
    @BindView(R.id.tv_person_example)
    TextView tvPersonExample;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.et_id_no)
    EditText etIdNo;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.iv_work_certification)
    RoundedImageView ivWorkCertification;
    @BindView(R.id.ll_work_certification)
    LinearLayout llWorkCertification;
    @BindView(R.id.iv_id_back)
    RoundedImageView ivIdBack;
    @BindView(R.id.iv_id_front)
    RoundedImageView ivIdFront;
    @BindView(R.id.iv_add_img)
    RoundedImageView ivAddImg;

    /**
     * Parallel lists filled by DictTask: the display text at index i belongs to the code at index
     * i of sex_value, and the picker index selects from both lists.
     */
    private List<String> sex_info = new ArrayList<>();
    /**
     * Location lists, in the same parallel layout as the sex lists; a code of "1" marks the
     * applicant as local.
     */
    private List<String> account_info = new ArrayList<>();
    private List<String> sex_value = new ArrayList<>();
    private List<String> account_value = new ArrayList<>();


    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to move from
     * picking or capturing an image, to cropping, to uploading.
     */
    private static final int CODE_SELECT_IMAGE = 0;
    private static final int CODE_TAKE_PHOTO = 1;
    private static final int CODE_CUT_IMAGE = 2;
    /**
     * The camera always writes to this one file at the external storage root, so each capture
     * overwrites the last one.
     */
    private static final String IMAGE_FILE_NAME = "icon.jpg";
    private PhotoPopupWindow mPhotoPopupWindow;

    private LoadingDialog loadingDialog;

    /**
     * Injected from the route by Router.inject in initViews; it is sent with the submission and
     * forwarded in the follow-up route.
     */
    @RouterField("card_id")
    String card_id;
    @RouterField("pay_type")
    String pay_type;

    /**
     * sex and account hold display text, set by a picker or a DictTask default; name and id_no are
     * read from the inputs only when submit is pressed.
     */
    String name, sex, account, id_no;
    /**
     * True when the selected location code is "1". In that case the work-certification row is
     * hidden and pic_work is not required on submit.
     */
    private boolean isLocal;

    /**
     * Server paths returned by UploadPicTask, one per image slot. Each stays null until its upload
     * succeeds, and submit checks them.
     */
    String pic_zm;
    String pic_fm;
    String pic_sqr;
    String pic_work;

    /**
     * Dictionary codes sent as the "code" parameter. DictTask compares its stored code against
     * these to decide which pair of lists to fill.
     */
    private static final int SEX_CODE = 32;
    private static final int ACCOUNT_CODE = 33;

    private String apply_id;

    private String select_sex_value;
    private String select_account_value;

    /**
     * Output location of the current crop. cropImage sets it before launching the crop, and the
     * CODE_CUT_IMAGE result and UploadPicTask read it afterwards. Because it is static, every
     * instance of this activity shares it.
     */
    public static Uri imageUri;

    /**
     * Image slot the current pick belongs to: 1 is ivAddImg/pic_sqr, 2 is ivIdFront/pic_zm, 3 is
     * ivIdBack/pic_fm and 4 is ivWorkCertification/pic_work. It stays -1 until a slot is tapped,
     * and it is passed on as both the crop type and the upload type.
     */
    private int tag = -1;

    /**
     * Example-page URLs from TourInfo. If they could not be read they stay null, and the example
     * links then do nothing.
     */
    private String remind_url1;
    private String remind_url2;

    private String imageFilePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_tour);
        ButterKnife.bind(this);
        // initViews sets up router fields, EventBus, the loading dialog and the prompt. initData
        // then starts the network loads, whose callbacks write into the bound views.
        initViews();
        initData();
    }

    private void showSexView() {
        // 条件选择器
        OptionsPickerView optionsPickerView =
                new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是一、二、三级中选中的位置
                        sex = sex_info.get(options1);
                        tvSex.setText(sex);
                        select_sex_value = sex_value.get(options1);
                    }
                }).setTitleText("选择性别")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .setOutSideCancelable(false)
                        .build();
        optionsPickerView.setPicker(sex_info);
        optionsPickerView.show();
    }

    /**
     * Works like showSexView and additionally applies the local rule. For example, choosing an
     * entry whose code is "2" shows the work-certification row and makes pic_work mandatory on
     * submit.
     */
    private void showAccountView() {
        // 条件选择器
        OptionsPickerView optionsPickerView =
                new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是一、二、三级中选中的位置
                        account = account_info.get(options1);
                        tvAccount.setText(account);
                        select_account_value = account_value.get(options1);

                        // Same rule as the default applied in DictTask, so a manual choice and the
                        // loaded default behave alike.
                        if (select_account_value.equals("1")) {
                            llWorkCertification.setVisibility(View.GONE);
                            isLocal = true;
                        } else {
                            llWorkCertification.setVisibility(View.VISIBLE);
                            isLocal = false;
                        }
                    }
                }).setTitleText("选择户口所在地")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .setOutSideCancelable(false)
                        .build();
        optionsPickerView.setPicker(account_info);
        optionsPickerView.show();
    }

    private void closeKeyboard() {
        // peekDecorView returns null when the window has no decor yet; in that case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        Router.inject(this);

        // Paired with unregister in onDestroy. onMessageEvent gives the class the @Subscribe
        // method that EventBus requires for register to succeed.
        EventBus.getDefault().register(this);

        loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);

        setStatusBarMode(false, payToolbar, R.color.colorWhite);

        //获取开通提示信息
        TourInfo tourInfo = DataStorageFactory.getInstance(getApplicationContext(), 0).load(TourInfo.class, "Tour");
        try {
            JSONObject tourInfoJSON = new JSONObject(tourInfo.data);
            String remind_text = tourInfoJSON.getString("apply_head_text");
            tvRemind.setText(remind_text);

            remind_url1 = tourInfoJSON.getString("upload_info_page_1");
            remind_url2 = tourInfoJSON.getString("upload_info_page_2");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        // Two independent requests. Each carries its own code, so the order in which the responses
        // arrive does not matter.
        runDictTask(String.valueOf(SEX_CODE));
        runDictTask(String.valueOf(ACCOUNT_CODE));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Deliberately empty: String events arrive on the main thread and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the four uploaded image paths are carried across recreation, so the images do not
        // have to be uploaded again.
        outState.putString("pic_zm", pic_zm);
        outState.putString("pic_fm", pic_fm);
        outState.putString("pic_sqr", pic_sqr);
        outState.putString("pic_work", pic_work);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A path is restored only while the field is still empty, so a value set after recreation
        // is not overwritten by the older saved one.
        if (TextUtils.isEmpty(pic_zm)) {
            pic_zm = savedInstanceState.getString("pic_zm");
        }
        if (TextUtils.isEmpty(pic_fm)) {
            pic_fm = savedInstanceState.getString("pic_fm");
        }
        if (TextUtils.isEmpty(pic_sqr)) {
            pic_sqr = savedInstanceState.getString("pic_sqr");
        }
        if (TextUtils.isEmpty(pic_work)) {
            pic_work = savedInstanceState.getString("pic_work");
        }
    }


    @OnClick(R.id.iv_add_img)
    public void onIvAddImgClicked() {
        closeKeyboard();
        // 头像上传
        showWindow();
        // tag is set after showWindow, which is fine because tag is read only later, after the
        // user picks a source and a result comes back.
        tag = 1;
    }

    @OnClick(R.id.iv_id_front)
    public void onIvIdFrontClicked() {
        closeKeyboard();
        // 上传正面照
        showWindow();
        tag = 2;
    }

    @OnClick(R.id.iv_id_back)
    public void onIvIdBackClicked() {
        closeKeyboard();
        // 上传反面照
        showWindow();
        tag = 3;
    }

    @OnClick(R.id.iv_work_certification)
    public void onIvWorkCertificationClicked() {
        closeKeyboard();
        // 上传工作证明
        showWindow();
        tag = 4;
    }

    @OnClick(R.id.ll_sex)
    public void onLlSexClicked() {
        closeKeyboard();
        showSexView();
    }

    @OnClick(R.id.ll_account)
    public void onLlAccountClicked() {
        closeKeyboard();
        showAccountView();

    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClicked() {
        // Validation runs in a fixed order: required fields first, then the ID format check, then
        // the work certification for non-local applicants.
        name = etName.getText().toString().trim();
        id_no = etIdNo.getText().toString().trim();

        // Image paths are compared with null rather than empty. sex and account normally already
        // hold the first dictionary entry once DictTask has loaded.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id_no) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(account) || pic_zm == null || pic_fm == null || pic_sqr == null) {
            ToastUtil.showShortToast(this, "请先完善信息");
        } else {
            String result = CheckUtil.checkIDCard(id_no);

            // As used here, checkIDCard returns "" for a valid number and otherwise a message,
            // which is shown unchanged.
            if (!result.equals("")) {
                ToastUtil.showShortToast(this, result);
            } else {

                if (!isLocal) {
                    if (TextUtils.isEmpty(pic_work)) {
                        ToastUtil.showShortToast(this, "清先上传工作证明");
                    } else {
                        runOpenTask(pic_work);
                    }
                } else {
                    // Local applicants send an empty pic_gzzm.
                    runOpenTask("");
                }
            }
        }
    }

    private void showWindow() {
        // The first listener is the camera option and needs CAMERA plus WRITE_EXTERNAL_STORAGE
        // (request 300). The second is the gallery option and needs WRITE_EXTERNAL_STORAGE
        // (request 200). When a permission is missing, the popup stays open and
        // onRequestPermissionsResult resumes the flow with the matching code.
        mPhotoPopupWindow = new PhotoPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //先判断是否有拍照权限
                if (ContextCompat.checkSelfPermission(OpenTourActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(OpenTourActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(OpenTourActivity.this,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                } else {
                    mPhotoPopupWindow.dismiss();
                    takePhoto();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //先判断是否有读写权限
                if (ContextCompat.checkSelfPermission(OpenTourActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(OpenTourActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                } else {
                    mPhotoPopupWindow.dismiss();
                    selectPhoto();
                }
            }
        });

        // A freshly inflated layout serves only as the parent argument to showAtLocation, which
        // places the popup at the bottom centre.
        View parent = LayoutInflater.from(this).inflate(R.layout.activity_settings, null);
        mPhotoPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void takePhoto() {
        //拍照
        imageFilePath = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;
        File imagePath = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, BuildConfig.APPLICATION_ID + ".fileProvider", imagePath);
        } else {
            uri = Uri.fromFile(imagePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CODE_TAKE_PHOTO);
    }

    private void selectPhoto() {
        // The resolveActivity check avoids an ActivityNotFoundException when no app can pick an
        // image; a toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, CODE_SELECT_IMAGE);
        } else {
            ToastUtil.showShortToast(this, "未找到图片查看器");
        }
    }

    /**
     * Camera branch of the crop step. The captured file is converted to a MediaStore content Uri
     * that the crop app can read. If external storage is not mounted, nothing is launched and the
     * flow stops quietly.
     */
    public void cropImage(File file, int type) {
        if (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath();
            File filePath = new File(path + "/bigIcon");
            filePath.mkdirs();
            // A timestamped name gives each crop its own file under bigIcon; the Uri is kept in
            // the static field for the CODE_CUT_IMAGE result.
            imageUri = Uri.fromFile(new File(filePath, System.currentTimeMillis() + ".jpg"));

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(getImageContentUri(this, file),
                    "image/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
            //下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", "true");

            //按比例缩放
            intent.putExtra("scale", true);

            // Slot 1 is cropped square at 600 by 600. Every other slot is cropped at 4:3 to 1200
            // by 900; for example, tag 2 yields a 1200 by 900 image.
            if (type == 1) {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 600);
                intent.putExtra("outputY", 600);

                intent.putExtra("noFaceDetection", true);
            } else {
                intent.putExtra("aspectX", 4);
                intent.putExtra("aspectY", 3);
                intent.putExtra("outputX", 1200);
                intent.putExtra("outputY", 900);
                intent.putExtra("noFaceDetection", false);
            }

            // With return-data false, the cropped image goes to the EXTRA_OUTPUT file rather than
            // into the result Intent, which is why the upload reads it back from imageUri.
            intent.putExtra("return-data", false);
            //是否按照circleCrop方式截图
            intent.putExtra("circleCrop", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, CODE_CUT_IMAGE);
        }
    }

    /**
     * Gallery branch of the crop step: the picked Uri is passed straight to the crop app, and the
     * output settings are the same as in the File variant.
     */
    public void cropImage(Uri fileUri, int type) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath();
            File filePath = new File(path + "/bigIcon");
            filePath.mkdirs();
            imageUri = Uri.fromFile(new File(filePath, System.currentTimeMillis() + ".jpg"));
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(fileUri, "image/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
            //下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", "true");

            //按比例缩放
            intent.putExtra("scale", true);

            if (type == 1) {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 600);
                intent.putExtra("outputY", 600);

                intent.putExtra("noFaceDetection", true);
            } else {
                intent.putExtra("aspectX", 4);
                intent.putExtra("aspectY", 3);
                intent.putExtra("outputX", 1200);
                intent.putExtra("outputY", 900);
                intent.putExtra("noFaceDetection", false);
            }
            intent.putExtra("return-data", false);
            //是否按照circleCrop方式截图
            intent.putExtra("circleCrop", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, CODE_CUT_IMAGE);
        }
    }

    public Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves tag and any earlier images
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CODE_SELECT_IMAGE:

                try {
                    // A null data Intent raises NullPointerException here; it is caught, so the
                    // chain simply stops without cropping.
                    Uri selectedImage = data.getData();

                    cropImage(selectedImage, tag);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                break;
            case CODE_TAKE_PHOTO:
                // Reads back the fixed file that takePhoto told the camera to write.
                String imgPathStr = Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME;
                File tempFile = new File(imgPathStr);
                cropImage(tempFile, tag);
                break;

            case CODE_CUT_IMAGE:
                // imageUri was set by cropImage just before the crop launched, and tag still names
                // the slot it was picked for.
                upLoadFile(imageUri, tag);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 200) {
            // grantResults[0] matches the first permission requested: WRITE_EXTERNAL_STORAGE for
            // 200 and CAMERA for 300. The popup is dismissed whether or not the permission was
            // granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoPopupWindow.dismiss();
                selectPhoto();
            } else {
                mPhotoPopupWindow.dismiss();
            }
        } else if (requestCode == 300) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoPopupWindow.dismiss();
                takePhoto();
            } else {
                mPhotoPopupWindow.dismiss();
            }
        }

    }


    private void upLoadFile(Uri imageUri, int type) {
        // The user record is stored under "User"; its userInfo is JSON holding id and token. If
        // either key is missing, the JSONException is caught and no upload starts.
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");

        try {
            JSONObject userJSON = new JSONObject(user.userInfo);
            String user_id = userJSON.getString("id");
            String token = userJSON.getString("token");

            HashMap<String, Object> param1 = new HashMap<>();
            param1.put("user_id", user_id);
            param1.put("token", token);
            param1.put("type", String.valueOf(type));

            HashMap<String, Object> params2 = new HashMap<>();
            // imageUri comes from Uri.fromFile on a timestamped name under bigIcon, so its encoded
            // path here is the plain file path.
            File tempFile = new File(imageUri.getEncodedPath());
            params2.put("file", tempFile);

            // The varargs carry two maps: index 0 holds the text fields and index 1 holds the
            // file.
            new UploadPicTask().execute(param1, params2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * type and file are written in doInBackground and read in onPostExecute. AsyncTask runs those
     * two steps one after the other, so the values are ready when the result is handled.
     */
    private class UploadPicTask extends AsyncTask<HashMap<String, Object>, Integer, Object[]> {
        int type;
        File file;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, Object>... params) {
            HashMap<String, String> param1 = new HashMap<>();
            HashMap<String, File> params2 = new HashMap<>();

            param1.put("user_id", params[0].get("user_id").toString());
            param1.put("token", params[0].get("token").toString());
            // The slot number travels as a string and is parsed back here, then drives which field
            // and view onPostExecute updates.
            type = Integer.valueOf(params[0].get("type").toString());
            file = new File(params[1].get("file").toString());
            params2.put("file", file);

            // As used below, the returned array holds a success flag at [0], a message at [1] and
            // a JSON object containing "path" at [2].
            return HttpUtil.postHttpJPG(OpenTourActivity.this, UrlConfig.uploadPicUrl, param1, params2);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            loadingDialog.cancel();
            // On success, the returned path is stored in the field for the slot, and the cropped
            // file is decoded from imageUri as the preview. On failure, the server message is
            // shown and no field changes.
            if ((boolean) result[0]) {
                JSONObject resultObject = (JSONObject) result[2];

                try {
                    if (type == 1) {
                        pic_sqr = resultObject.getString("path");
                        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getEncodedPath());
                        ivAddImg.setImageBitmap(bitmap);
                    } else if (type == 2) {
                        pic_zm = resultObject.getString("path");
                        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getEncodedPath());
                        ivIdFront.setImageBitmap(bitmap);
                    } else if (type == 3) {
                        pic_fm = resultObject.getString("path");
                        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getEncodedPath());
                        ivIdBack.setImageBitmap(bitmap);
                    } else if (type == 4) {
                        pic_work = resultObject.getString("path");
                        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getEncodedPath());
                        ivWorkCertification.setImageBitmap(bitmap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShortToast(OpenTourActivity.this, result[1].toString());
            }
        }
    }

    @OnClick({R.id.tv_id_card_example, R.id.tv_person_example})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //案列
            case R.id.tv_person_example:
                // Only "&" is escaped to "%26", so the whole example URL stays inside the single
                // url parameter of the web route. For example, "a?x=1&y=2" becomes "a?x=1%26y=2".
                if (remind_url1 != null)
                    Router.startActivity(this, "zjsmk://web?url=" + remind_url1.replace("&", "%26"));
                break;
            case R.id.tv_id_card_example:
                if (remind_url2 != null)
                    Router.startActivity(this, "zjsmk://web?url=" + remind_url2.replace("&", "%26"));
                break;
        }
    }

    private void runOpenTask(String picGzzm) {
        // If the user JSON lacks id or token, those keys are left out, and the request is still
        // built and sent with the remaining fields.
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");

        String user_id = null;
        String token = null;

        HashMap<String, String> params1 = new HashMap<>();

        try {
            JSONObject userJSON = new JSONObject(user.userInfo);
            user_id = userJSON.getString("id");
            token = userJSON.getString("token");

            params1.put("user_id", user_id);
            params1.put("token", token);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // card_id comes from the route. gender_code and location_code are the dictionary codes,
        // while gender_name and location_name are the display texts.
        params1.put("card_id", card_id);
        params1.put("name", name);
        params1.put("gender_code", select_sex_value);
        params1.put("gender_name", sex);
        params1.put("location_code", select_account_value);
        params1.put("location_name", account);
        params1.put("idcard", id_no);
        params1.put("pic_zm", pic_zm);
        params1.put("pic_fm", pic_fm);
        params1.put("pic_sqr", pic_sqr);
        // picGzzm is pic_work for non-local applicants and "" for local ones, as chosen in
        // onBtnSubmitClicked.
        params1.put("pic_gzzm", picGzzm);

        new OpenTourTask().execute(params1);
    }

    private void runDictTask(String code) {
        User user = DataStorageFactory.getInstance(getApplicationContext(), 0).load(User.class, "User");
        String user_id = null;
        String token = null;

        HashMap<String, String> params1 = new HashMap<>();
        try {
            JSONObject userJSON = new JSONObject(user.userInfo);
            user_id = userJSON.getString("id");
            token = userJSON.getString("token");

            params1.put("user_id", user_id);
            params1.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The code is always added, even when the user fields could not be read.
        params1.put("code", code);

        new DictTask().execute(params1);
    }

    private class DictTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        /**
         * Saved in doInBackground so onPostExecute knows which dictionary this response belongs
         * to.
         */
        String code;

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            HashMap<String, String> param1 = new HashMap<>();

            param1.put("user_id", params[0].get("user_id"));
            param1.put("token", params[0].get("token"));
            code = params[0].get("code");
            param1.put("code", code);

            try {
                return HttpUtil.postHttp(OpenTourActivity.this, UrlConfig.dictTreeUrl, param1, "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            if ((boolean) result[0]) {
                // The payload is an array of objects, each with "text" and "value".
                JSONArray resultArray = (JSONArray) result[2];
                try {
                    if (code.equals(String.valueOf(SEX_CODE))) {
                        // The lists are cleared before refilling, so a repeated load replaces
                        // entries instead of duplicating them.
                        sex_info.clear();
                        sex_value.clear();

                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject object = (JSONObject) resultArray.get(i);
                            String text = object.getString("text");
                            String value = object.getString("value");
                            sex_info.add(text);
                            sex_value.add(value);
                        }

                        // The first entry becomes the default selection, so the picker row is
                        // filled before the user opens it.
                        sex = sex_info.get(0);
                        tvSex.setText(sex);
                        select_sex_value = sex_value.get(0);

                    }

                    // A separate if rather than else-if, but a single code can match at most one
                    // of the two branches.
                    if (code.equals(String.valueOf(ACCOUNT_CODE))) {
                        account_info.clear();
                        account_value.clear();

                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject object = (JSONObject) resultArray.get(i);
                            String text = object.getString("text");
                            String value = object.getString("value");
                            account_info.add(text);
                            account_value.add(value);
                        }

                        account = account_info.get(0);
                        tvAccount.setText(account);
                        select_account_value = account_value.get(0);

                        // The loaded default applies the same local rule as showAccountView, so
                        // the work-certification row starts in the right state.
                        if (select_account_value.equals("1")) {
                            llWorkCertification.setVisibility(View.GONE);
                            isLocal = true;
                        } else {
                            llWorkCertification.setVisibility(View.VISIBLE);
                            isLocal = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShortToast(OpenTourActivity.this, result[1].toString());
            }
        }
    }

    private class OpenTourTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            try {
                return HttpUtil.postHttp(OpenTourActivity.this,
                        UrlConfig.openTourUrl, params[0], "TYPE_FORCE_NETWORK", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            // On success, [2] holds the new apply_id as a string. It is passed with card_id,
            // pay_type and page_type=3 in the select route.
            if ((boolean) result[0]) {
                apply_id = (String) result[2];
                Router.startActivity(OpenTourActivity.this, "zjsmk://select?card_id=" + card_id + "&apply_id=" + apply_id + "&pay_type=" + pay_type + "&page_type=3");
            } else {
                // On failure, the server message is shown and the user stays on this form to
                // retry.
                ToastUtil.showShortToast(OpenTourActivity.this, result[1].toString());
            }

        }
    }

}
