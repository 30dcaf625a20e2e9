package com.braratra.Unity.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.view.fragment.RecommendFragment;
import com.braratra.Unity.view.fragment.SettingFragment;
import com.braratra.Unity.view.fragment.SignFragment;
import com.braratra.Unity.view.fragment.SquareFragment;

/**
 * Home screen with four bottom tabs. Each tab's fragment is added the first time it is chosen and
 * afterwards only shown or hidden, so the fragments receive onHiddenChanged.
 */
public class MainActivity extends BaseActivity {

    private TextView[] tabs;

    private RecommendFragment recommendFragment;
    private SquareFragment squareFragment;
    private SignFragment signFragment;
    private SettingFragment settingFragment;

    private Fragment currentFragment;
    private int currentIndex = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tab_home),
                (TextView) findViewById(R.id.tab_square),
                (TextView) findViewById(R.id.tab_sign),
                (TextView) findViewById(R.id.tab_mine)};
    }

    @Override
    protected void initData() {
        selectTab(0);
    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_home:
                selectTab(0);
                break;
            case R.id.tab_square:
                selectTab(1);
                break;
            case R.id.tab_sign:
                selectTab(2);
                break;
            case R.id.tab_mine:
                selectTab(3);
                break;
        }
    }

    private void selectTab(int index) {
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        switch (index) {
            case 0:
                hideNaviView();
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                    transaction.add(R.id.main_container, recommendFragment);
                } else {
                    transaction.show(recommendFragment);
                }
                currentFragment = recommendFragment;
                break;
            case 1:
                setNoBackTitle("饮食圈");
                showLeftTitle("我的");
                showRightTitle("发布");
                if (squareFragment == null) {
                    squareFragment = new SquareFragment();
                    transaction.add(R.id.main_container, squareFragment);
                } else {
                    transaction.show(squareFragment);
                }
                currentFragment = squareFragment;
                break;
            case 2:
                setNoBackTitle("签到");
                hideLeftItem();
                showRightBtn();
                if (signFragment == null) {
                    signFragment = new SignFragment();
                    transaction.add(R.id.main_container, signFragment);
                } else {
                    transaction.show(signFragment);
                }
                currentFragment = signFragment;
                break;
            case 3:
                setNoBackTitle("我的");
                hideLeftItem();
                hideRightItem();
                if (settingFragment == null) {
                    settingFragment = new SettingFragment();
                    transaction.add(R.id.main_container, settingFragment);
                } else {
                    transaction.show(settingFragment);
                }
                currentFragment = settingFragment;
                break;
        }
        transaction.commit();

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.gray_color));
        }
    }

    /**
     * SendActivity, opened from the 饮食圈 header, returns RESULT_OK after a share was sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK && squareFragment != null) {
            squareFragment.refresh();
        }
    }
}
