/*
 * Base for fragments that build their view once from a layout id, bind ButterKnife fields, then
 * run initView, initData and initListener in that order. It also forwards clicks to onMyOnclick
 * and offers loading dialogs, plus long toasts for success and error messages.
 */
package com.braratra.Unity.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braratra.Unity.model.util.DialogUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private View view;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so binding and the init steps run once per
        // fragment instance, and later calls return the same view.
        if (view == null) {
            view = inflater.inflate(getLayout(), null, false);
            // Must run before initView so @BindView fields are filled; the unbinder is released in
            // onDestroy, matching the cached view, which is kept until then.
            unbinder = ButterKnife.bind(this, view);
            initView(view);
            initData();
            initListener();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        onMyOnclick(view);
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    public void showLoadingText(String msg) {
        DialogUtils.showWithStatus(getContext(), msg);
    }

    public void showLoading() {
        DialogUtils.showWithStatus(getContext());
    }

    public void dismissLoading() {
        DialogUtils.disMissDialog();
    }

    public void showSuccess(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    //初始化布局
    protected abstract int getLayout();
    //初始化View
    protected abstract void initView(View view);
    //初始化数据
    protected abstract void initData();
    //初始化监听器
    protected abstract void initListener();
    //处理点击
    protected abstract void onMyOnclick(View v);
}
