/*
 * Shows the current user's own moments from the "share" query, newest first, 20 per page, in
 * MomentListAdapter rows. Each page is converted to MomentEntity objects with Gson and added to a
 * list the adapter holds by reference. Pull-to-refresh sets pn to 0 and clears the no-more-data
 * state so the next answer replaces the list; load-more reuses the current pn to append the
 * following page.
 */
package com.braratra.Unity.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.MomentEntity;
import com.braratra.Unity.view.adapter.MomentListAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MySendFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private MomentListAdapter adapter;
    private List<MomentEntity> entityList;
    /**
     * Zero-based page index; page pn covers rows pn*20+1 through pn*20+20, so pn 1 gives rows 21
     * to 40.
     */
    private int pn = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_send;
    }

    @Override
    protected void initView(View view) {
        entityList = new ArrayList<>();
        adapter = new MomentListAdapter(getActivity(), getContext(), entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading();
        requestData();
    }

    protected void requestData() {
        AVQuery<AVObject> query = new AVQuery<>("share");
        query.orderByDescending("createdAt");
        // getCurrentUser() is used without a null check, so a user must be logged in before this
        // runs.
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.setSkip(pn * 20);
        query.setLimit(20);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                dismissLoading();
                refreshLayout.finishRefresh();
                // With no list the spinners are stopped and pn stays as it was, so retrying
                // load-more asks for the same page.
                if (list == null) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // Only a refresh or the first load clears the list; load-more pages are appended
                // after the earlier ones.
                if (pn == 0) {
                    entityList.clear();
                }
                // Incremented on every answered page, so the next load-more continues from here.
                pn++;
                for (AVObject avObject : list) {
                    Gson gson = new Gson();
                    MomentEntity entity = gson.fromJson(avObject.toJSONObject().toString(), MomentEntity.class);
                    entityList.add(entity);
                }
                adapter.notifyDataSetChanged();
                // Fewer than 20 rows marks the end of the data; a full page of 20 keeps load-more
                // on even when no further rows exist, and a later empty page then ends it.
                if (list.size() < 20) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pn = 0;
                refreshLayout.resetNoMoreData();
                requestData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                requestData();
            }
        });
    }

    @Override
    protected void onMyOnclick(View v) {

    }
}
