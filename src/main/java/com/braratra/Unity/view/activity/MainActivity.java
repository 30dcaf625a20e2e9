/*
 * Switches between four tab fragments inside main_container, creating each one lazily and keeping
 * it in the fragments array. It adjusts the header per tab: hidden on the first tab, and a plain
 * title with different left and right items on the others. currentIndex records the visible tab,
 * so the previous fragment can be hidden and the tab text colours updated. The share list is
 * refreshed after a share has been sent.
 */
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

    /**
     * Slots follow tab order: 0 RecommendFragment, 1 SquareFragment, 2 SignFragment, 3
     * SettingFragment; each stays null until its tab is first selected.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab has been shown yet, so the first selectTab has nothing to hide.
     */
    private int currentIndex = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{
                findViewById(R.id.tab_home),
                findViewById(R.id.tab_square),
                findViewById(R.id.tab_sign),
                findViewById(R.id.tab_mine)};
    }

    @Override
    protected void initData() {
        selectTab(0);
    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) {
            // The activity itself is the listener; onClick maps the view id to a tab index.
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
        // Tapping the current tab again does nothing, so the header and the fragment state are
        // left untouched.
        if (index == currentIndex) {
            return;
        }
        switch (index) {
            case 0:
                hideNaviView();
                break;
            case 1:
                setNoBackTitle("饮食圈");
                showLeftTitle("我的");
                showRightTitle("发布");
                break;
            case 2:
                setNoBackTitle("签到");
                hideLeftItem();
                showRightBtn();
                break;
            case 3:
                setNoBackTitle("我的");
                hideLeftItem();
                hideRightItem();
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding instead of removing keeps each fragment's views and state alive while another tab
        // is shown.
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        // currentIndex is updated right after commit, which runs asynchronously; the next call
        // hides this fragment by its index.
        currentIndex = index;

        for (int i = 0; i < tabs.length; i++) {
            // Only the selected tab gets main_color; the other three turn gray.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.gray_color));
        }
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new RecommendFragment();
            case 1:
                return new SquareFragment();
            case 2:
                return new SignFragment();
            default:
                return new SettingFragment();
        }
    }

    /**
     * SendActivity, opened from the 饮食圈 header, returns RESULT_OK after a share was sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one SkipUtil always uses. fragments[1] is null if the 饮食圈 tab was
        // never opened, and then there is nothing to refresh.
        if (requestCode == 0 && resultCode == RESULT_OK && fragments[1] != null) {
            ((SquareFragment) fragments[1]).refresh();
        }
    }
}
