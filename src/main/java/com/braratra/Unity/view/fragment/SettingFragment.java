/*
 * Runs the personal-centre screen. It shows the user's name, a login or logout button label and
 * the current cache size. Taps on its rows either open other activities or show confirmation
 * dialogs. A preferences flag "isLogin" decides every login-dependent choice; it is read again on
 * each tap and on each refresh, and logout only sets it to false. setUser is the single refresh
 * path. It runs from onResume and whenever the fragment is shown again, and it also stores the
 * cache size string that the clear-cache dialog quotes.
 */
package com.braratra.Unity.view.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVUser;
import com.braratra.Unity.R;
import com.braratra.Unity.model.util.CustomDialog;
import com.braratra.Unity.model.util.DataCleanManager;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.FeedbackActivity;
import com.braratra.Unity.view.activity.IntegralActivity;
import com.braratra.Unity.view.activity.LoginActivity;
import com.braratra.Unity.view.activity.MyCollectActivity;
import com.braratra.Unity.view.activity.SignActivity;
import com.braratra.Unity.view.activity.UserInfoActivity;
import com.braratra.Unity.view.activity.WebViewActivity;

/**
 * 个人中心
 */

public class SettingFragment extends BaseFragment {

    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.cache_tv)
    TextView cacheTV;
    /**
     * Last cache size text from setUser; the clear-cache prompt quotes it, and it stays unchanged
     * if reading the size throws.
     */
    private String cacheStr;

    @Override
    protected int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.user_layout, R.id.login_btn, R.id.collect_layout
            , R.id.integral_layout, R.id.cache_layout, R.id.feed_layout
            , R.id.sign_layout, R.id.xy})
    @Override
    protected void onMyOnclick(View view) {
        // Read on every click rather than cached, so a login or logout done on another screen
        // takes effect on the next tap.
        Boolean isLogin = PreferencesHelper.getIntance().getBoolean("isLogin");

        switch (view.getId()) {
            // Collection, points and profile need a login; without one they show the login prompt
            // instead of opening.
            case R.id.collect_layout:
                if (isLogin) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(MyCollectActivity.class);
                } else {
                    alertLogin();
                }
                break;
            // Sign-in, feedback and the xy web page open with no login check.
            case R.id.sign_layout:
                SkipUtil.getInstance(getActivity()).startNewActivity(SignActivity.class);
                break;
            case R.id.feed_layout:
                SkipUtil.getInstance(getActivity()).startNewActivity(FeedbackActivity.class);
                break;
            case R.id.xy:
                SkipUtil.getInstance(getActivity()).startNewActivity(WebViewActivity.class);
                break;
            case R.id.cache_layout:
                clearCache();
                break;
            case R.id.integral_layout:
                if (isLogin) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(IntegralActivity.class);
                } else {
                    alertLogin();
                }
                break;
            case R.id.user_layout:
                if (isLogin) {
                    SkipUtil.getInstance(getActivity()).startNewActivity(UserInfoActivity.class);
                } else {
                    alertLogin();
                }
                break;
            // Acts as a toggle: when logged in it asks to log out, otherwise it opens the login
            // screen.
            case R.id.login_btn:
                if (isLogin) {
                    logout();
                } else {
                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Confirmation dialog whose positive button opens LoginActivity; the cancel button just closes
     * it.
     */
    private void alertLogin() {
        new CustomDialog.Builder(getActivity())
                .setTitle("登录提醒")
                .setMessage("登录后可进行此操作，是否前往登录")
                .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * After confirmation it shows a loading text. After 1500 ms, on a Handler bound to the thread
     * that ran the button callback, it hides the text, reports success, deletes the cache through
     * DataCleanManager and sets the label to "0K" directly rather than measuring again.
     */
    private void clearCache() {
        new CustomDialog.Builder(getActivity())
                .setTitle("清除缓存")
                .setMessage("确认清除" + cacheStr + "缓存？")
                .setPositionButton("确认清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingText("清理中");
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dismissLoading();
                                showSuccess("清理成功");
                                DataCleanManager.clearAllCache(getContext());
                                cacheTV.setText("0K");
                            }
                        }, 1500);

                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void logout() {
        new CustomDialog.Builder(getActivity())
                .setTitle("退出登录")
                .setMessage("退出登录后数据无法同步，确定退出登录?")
                .setPositionButton("退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the local flag is cleared; setUser then switches the labels to the
                        // logged-out texts.
                        PreferencesHelper.getIntance().putBoolean("isLogin", false);
                        setUser();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Refreshes only when becoming visible, such as on switching back from another tab, since
        // the login state may have changed meanwhile.
        if (!hidden) {
            setUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after returning from LoginActivity or any other screen, so the name, button text
        // and cache size are current.
        setUser();
    }

    private void setUser() {
        if (PreferencesHelper.getIntance().getBoolean("isLogin")) {
            // When the flag is true, the current AVUser's "name" field is read and cast to String,
            // so the flag and the cloud user must agree.
            nameTV.setText((String) AVUser.getCurrentUser().get("name"));
            loginBtn.setText("退出登录");
        } else {
            nameTV.setText("登录后可同步数据");
            loginBtn.setText("登录/注册");
        }

        // Any failure while measuring the cache is printed and ignored, leaving the old label and
        // cacheStr in place.
        try {
            cacheStr = DataCleanManager.getTotalCacheSize(getContext());
            cacheTV.setText(cacheStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
