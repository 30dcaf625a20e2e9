/*
 * Switches between two fragments in one container. selectTab adds a fragment the first time its
 * tab is chosen, hides the visible one, shows the chosen one and recolors the tab labels. initData
 * selects the send tab, and later tab taps arrive through onClick.
 */
package com.braratra.Unity.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.view.fragment.MyCommentFragment;
import com.braratra.Unity.view.fragment.MySendFragment;

/**
 * 我的饮食圈: my shares and my comments in two tabs. Each fragment is added once, then shown or
 * hidden.
 */
public class MyMomentActivity extends BaseActivity {

    private TextView sendTab, commentTab;
    private MySendFragment sendFragment;
    private MyCommentFragment commentFragment;
    private Fragment currentFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_moment;
    }

    @Override
    protected void initView() {
        setTitle("我的饮食圈");
        sendTab = findViewById(R.id.tab_send);
        commentTab = findViewById(R.id.tab_comment);
    }

    @Override
    protected void initData() {
        selectTab(0);
    }

    @Override
    protected void initListener() {
        // The activity is the listener for both tabs, and onClick routes each tap by view id.
        sendTab.setOnClickListener(this);
        commentTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_send:
                selectTab(0);
                break;
            case R.id.tab_comment:
                selectTab(1);
                break;
        }
    }

    private void selectTab(int index) {
        Fragment fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index == 0) {
            if (sendFragment == null) {
                sendFragment = new MySendFragment();
                transaction.add(R.id.moment_container, sendFragment);
            }
            fragment = sendFragment;
        } else {
            if (commentFragment == null) {
                commentFragment = new MyCommentFragment();
                transaction.add(R.id.moment_container, commentFragment);
            }
            fragment = commentFragment;
        }
        // Reselecting the visible tab returns without committing. No add is lost this way: a
        // fragment created in this call can never equal currentFragment, so its add always reaches
        // commit.
        if (fragment == currentFragment) {
            return;
        }
        // On the first call nothing is visible yet, so there is nothing to hide.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);
        transaction.commit();
        currentFragment = fragment;

        // Index 0 colors the send label main_color and the comment label gray_color; index 1 does
        // the reverse.
        sendTab.setTextColor(getResources().getColor(index == 0 ? R.color.main_color : R.color.gray_color));
        commentTab.setTextColor(getResources().getColor(index == 1 ? R.color.main_color : R.color.gray_color));
    }
}
