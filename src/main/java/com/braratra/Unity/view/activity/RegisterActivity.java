/*
 * Collects an account name and a password typed twice, checks them locally, then creates a user in
 * the background through the AVOSCloud SDK. A click on the register button goes through
 * onViewClicked to clickRegister. That method checks the name, then the password, then that the
 * two passwords match, and stops at the first failure with an error message. A successful sign-up
 * finishes the activity with RESULT_OK for the caller. A failed one shows a message, with its own
 * text when the username is already taken.
 */
package com.braratra.Unity.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SignUpCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.util.SystemUtil;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.name_et)
    EditText nameET;
    @BindView(R.id.pw_et)
    EditText pwET;
    @BindView(R.id.pw_con_et)
    EditText pwConET;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setTitle("注册");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.reg_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reg_btn:
                clickRegister();
                break;
        }
    }

    private void clickRegister() {
        // The keyboard is hidden before any check, so it closes even when validation fails.
        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
        String name = nameET.getText().toString();
        String pw = pwET.getText().toString();
        String confirmPw = pwConET.getText().toString();
        if (TextUtils.isEmpty(name)) {
            this.showError("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pw)) {
            this.showError("请输入密码");
            return;
        }
        // Only equality is checked here; an empty confirmation already fails, because pw is known
        // to be non-empty at this point.
        if (!pw.equals(confirmPw)) {
            this.showError("两次密码输入不一致");
            return;
        }
        showLoading();
        AVUser user = new AVUser();// 新建 AVUser 对象实例
        user.setUsername(name);// 设置用户名
        user.setPassword("123456");// 设置密码
        user.put("sex", "男");
        user.put("detail", "我的简介");
        user.put("password2", pw);
        user.put("name", name);

        // The callback decides the outcome: a null exception means the user was created.
        user.signUpInBackground(new SignUpCallback() {
            public void done(AVException e) {
                if (e == null) {
                    dismissLoading();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // 失败的原因可能有多种，常见的是用户名已经存在。
                    if (e.getCode() == AVException.USERNAME_TAKEN) {
                        showError("账号已被注册，请登录");
                    } else {
                        showError(e.getMessage());
                    }
                }
            }
        });
    }
}
