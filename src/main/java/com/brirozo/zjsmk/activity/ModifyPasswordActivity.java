/*
 * Validates the old password and the new one typed twice, then sends both with the logged-in
 * user's parameters to the password service on a background task, showing a loading dialog
 * meanwhile. The reply's message is shown in either case, and only a successful reply closes the
 * screen.
 */
package com.brirozo.zjsmk.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirozo.zjsmk.R;
import com.brirozo.zjsmk.base.BaseActivity;
import com.brirozo.zjsmk.utils.ToastUtil;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;
import com.rallaria.router.RouterActivity;

import java.util.HashMap;

/**
 * 修改密码: the old password and the new one typed twice (modifyPassword).
 */
@RouterActivity("modify_password")
public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.modify_pwd_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.modify_pwd_et_old)
    EditText et_old;
    @BindView(R.id.modify_pwd_et_new)
    EditText et_new;
    @BindView(R.id.modify_pwd_et_confirm)
    EditText et_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        Router.inject(this);
        ButterKnife.bind(this);
        setStatusBarMode(false, mToolbar, R.color.colorWhite);
    }

    @OnClick(R.id.modify_pwd_bt_ok)
    public void onSave() {
        // Passwords are not trimmed, so leading or trailing spaces are part of what is checked and
        // sent.
        String oldPassword = et_old.getText().toString();
        String newPassword = et_new.getText().toString();
        // The checks run in order and stop at the first problem: an empty old password, an empty
        // new one, then a confirmation that differs, each with its own toast.
        if (oldPassword.equals("")) {
            ToastUtil.showShortToast(this, "请输入原密码");
            return;
        } else if (newPassword.equals("")) {
            ToastUtil.showShortToast(this, "请输入新密码");
            return;
        } else if (!newPassword.equals(et_confirm.getText().toString())) {
            ToastUtil.showShortToast(this, "两次输入的新密码不一致");
            return;
        }
        // A null map from SettingsActivity means there is no logged-in user, so nothing is sent.
        HashMap<String, String> param = SettingsActivity.userParams();
        if (param == null) {
            ToastUtil.showShortToast(this, "请先登录");
            return;
        }
        param.put("old_password", oldPassword);
        param.put("new_password", newPassword);
        new ModifyPasswordTask().execute(param);
    }

    private class ModifyPasswordTask extends AsyncTask<HashMap<String, String>, Integer, Object[]> {
        @Override
        protected void onPreExecute() {
            showLoading();
        }

        @Override
        protected Object[] doInBackground(HashMap<String, String>... params) {
            return HttpUtil.postHttp(ModifyPasswordActivity.this, UrlConfig.modifyPassword, params[0], "TYPE_FORCE_NETWORK", 0);
        }

        @Override
        protected void onPostExecute(Object[] result) {
            cancelLoading();
            ToastUtil.showShortToast(ModifyPasswordActivity.this, result[1].toString());
            // On failure the screen stays open with the typed values so the user can correct them.
            if ((boolean) result[0])
                finish();
        }
    }
}
