/*
 * Logs a user in by account name and password against the cloud user store and records success in
 * the local "isLogin" preference that other screens check. A typed password that does not match
 * logs the cloud session out again. The register button opens RegisterActivity. onActivityResult
 * shows a prompt to log in after a result with request code 0 and RESULT_OK.
 */
package com.braratra.Unity.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.model.util.SystemUtil;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.name_et)
    EditText nameET;
    @BindView(R.id.pw_et)
    EditText pwET;

    @Override
    protected void initView() {
        setTitle("登录");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.login_btn, R.id.reg_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                clickLogin();
                break;
            case R.id.reg_btn:
                SkipUtil.getInstance(getActivity()).startNewActivity(RegisterActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            showSuccess("注册成功,请登录");
        }
    }

    private void clickLogin() {
        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
        final String phone = nameET.getText().toString();
        final String password = pwET.getText().toString();
        // Both fields must be non-empty before any network call; each empty field shows its own
        // error and returns.
        if (TextUtils.isEmpty(phone)) {
            showError("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showError("请输入密码");
            return;
        }
        showLoading();
        // Accounts share the service password that RegisterActivity sets; the user's own password is checked against "password2"
        AVUser.logInInBackground(phone, "123456", new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {
                // A null user covers any failure from the login call, whatever the exception says.
                if (avUser == null) {
                    showError("找不到该用户，账号错误");
                    return;
                }
                // The typed password must match exactly. The preference is written before finish,
                // so screens resumed afterwards read isLogin as true.
                if (avUser.get("password2").toString().equals(password)) {
                    dismissLoading();
                    PreferencesHelper.getIntance().putBoolean("isLogin", true);
                    finish();
                } else {
                    // Ending the cloud session leaves AVUser.getCurrentUser() null after a wrong
                    // password, so other screens treat the user as logged out.
                    AVUser.logOut();
                    showError("密码错误");
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }
}
