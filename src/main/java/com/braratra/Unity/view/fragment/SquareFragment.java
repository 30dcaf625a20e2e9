/*
 * Shows a newest-first feed of the cloud "share" class in a RecyclerView through MomentAdapter,
 * paging 20 rows at a time. The page counter pn is the shared state. refresh() and pull-down reset
 * it to 0, load-more keeps it, and the query callback uses it to decide whether to clear the list
 * before advancing it. initView must build entityList and the adapter before initData or any
 * listener calls requestData. The host activity's left and right title texts open the user's
 * moments or the send screen only when the stored login flag is set.
 */
package com.braratra.Unity.view.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.MomentEntity;
import com.braratra.Unity.model.util.CustomDialog;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.BaseActivity;
import com.braratra.Unity.view.activity.LoginActivity;
import com.braratra.Unity.view.activity.MyMomentActivity;
import com.braratra.Unity.view.activity.SendActivity;
import com.braratra.Unity.view.adapter.MomentAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private MomentAdapter adapter;
    /**
     * The adapter renders this same list instance, so the callback edits it in place and then
     * calls notifyDataSetChanged.
     */
    private List<MomentEntity> entityList;

    /**
     * Zero-based index of the next page to fetch; it advances only after a query returns a list,
     * so a failed load-more retries the same page.
     */
    private int pn = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_square;
    }

    @Override
    protected void initView(View view) {
        entityList = new ArrayList<>();
        adapter = new MomentAdapter(getActivity(), getContext(), entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Full reload with the blocking spinner; resetNoMoreData re-enables load-more after an earlier
     * short page had switched it off.
     */
    public void refresh(){
        pn = 0;
        refreshLayout.resetNoMoreData();
        showLoading();
        requestData();
    }

    @Override
    protected void initData() {
        showLoading();
        requestData();
    }

    protected void requestData() {
        AVQuery<AVObject> query = new AVQuery<>("share");
        query.orderByDescending("createdAt");//根据创建时间倒序排序
        // Offset paging, for example pn 2 skips 40 rows and the query returns rows 41 to 60 of the
        // newest-first order.
        query.setSkip(pn*20);
        query.setLimit(20);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // The spinner, the pull-to-refresh header and the load-more footer are closed on
                // every callback, including a failed query with a null list.
                dismissLoading();
                refreshLayout.finishRefresh();
                if(list != null){
                    // The list is cleared only when the first page arrives, so the old items stay
                    // visible until the new ones replace them.
                    if(pn==0)
                        entityList.clear();
                    pn++;
                    for(AVObject object : list){
                        // Each row is serialized to JSON and parsed by Gson, so MomentEntity
                        // fields are filled by matching JSON key names.
                        MomentEntity entity = new Gson().fromJson(object.toJSONObject().toString(), MomentEntity.class);
                        entityList.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                    // A page shorter than 20 marks the end: 13 rows set the footer to no more data
                    // and stop load-more until a reset. A full page of 20 keeps load-more enabled,
                    // even if the next page turns out empty.
                    if(list.size()<20){
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }else {
                        refreshLayout.finishLoadmore();
                    }
                } else {
                    // On failure only the footer is closed; pn, the list and the no-more state are
                    // left unchanged.
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Same reset as refresh(), but without the spinner, because the pull-down header
                // already shows progress.
                pn = 0;
                refreshLayout.resetNoMoreData();
                requestData();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // Fetches the page at the current pn without resetting, so new rows are appended
                // below the existing ones.
                requestData();
            }
        });
        //跳转发布说说页面
        BaseActivity activity = (BaseActivity) getActivity();
        activity.getRightTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login gate: the stored boolean "isLogin" decides between opening SendActivity
                // and prompting for login.
                boolean isLogin = PreferencesHelper.getIntance().getBoolean("isLogin");
                if(isLogin){
                    SkipUtil.getInstance(getActivity()).startNewActivity(SendActivity.class);
                }else {
                    // Not logged in: a dialog offers a confirm button that opens LoginActivity and
                    // a cancel button with no listener.
                    new CustomDialog.Builder(getActivity())
                            .setTitle("登录提醒").setMessage("登录后可进行此操作，是否前往登录")
                            .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                                }
                            }).setNegativeButton("取消",null).create().show();
                }
            }
        });
        //跳转我的动态页面
        activity.getLeftTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the right title text, leading to MyMomentActivity instead.
                boolean isLogin = PreferencesHelper.getIntance().getBoolean("isLogin");
                if(isLogin){
                    SkipUtil.getInstance(getActivity()).startNewActivity(MyMomentActivity.class);
                }else {
                    new CustomDialog.Builder(getActivity())
                            .setTitle("登录提醒").setMessage("登录后可进行此操作，是否前往登录")
                            .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                                }
                            }).setNegativeButton("取消",null).create().show();
                }
            }
        });
    }

    @Override
    protected void onMyOnclick(View v) {

    }

}
