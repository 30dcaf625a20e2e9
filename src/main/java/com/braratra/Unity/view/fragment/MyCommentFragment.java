/*
 * Shows the current user's comments, newest first, in pages of 20 with pull-to-refresh and
 * load-more. Results from the "comment" query are turned into CommentEntity objects through Gson
 * and appended to a list shared with MyCommentAdapter. The page counter pn is shared by refresh
 * and load-more: refresh resets it to 0 so the next answer replaces the list, and each answered
 * page advances it.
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
import com.braratra.Unity.model.entity.CommentEntity;
import com.braratra.Unity.view.adapter.MyCommentAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyCommentFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private MyCommentAdapter adapter;
    private List<CommentEntity>entityList;
    /**
     * Zero-based page index; the skip is pn * 20, so pn 2 skips 40 rows and asks for rows 41 to
     * 60.
     */
    private int pn = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_comment;
    }

    @Override
    protected void initView(View view) {
        entityList = new ArrayList<>();
        adapter = new MyCommentAdapter(getActivity(),getContext(),entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading();
        requestData();
    }

    protected void requestData() {
        AVQuery<AVObject> query = new AVQuery<>("comment");
        query.orderByDescending("createdAt");
        // Requires a logged-in user, since getCurrentUser() is dereferenced directly.
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.setSkip(pn * 20);
        query.setLimit(20);
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                dismissLoading();
                refreshLayout.finishRefresh();
                // A null list stops the load-more spinner and returns with pn and the list
                // unchanged, so the same page can be asked for again.
                if (list == null) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                if (pn == 0) {
                    entityList.clear();
                }
                // Advanced after every answered page, so the next load-more asks for the following
                // page.
                pn++;
                for (AVObject avObject : list) {
                    Gson gson = new Gson();
                    // Each object is serialized to JSON and parsed back into a CommentEntity, so
                    // the entity's fields must match the stored keys.
                    CommentEntity entity = gson.fromJson(avObject.toJSONObject().toString(), CommentEntity.class);
                    entityList.add(entity);
                }
                adapter.notifyDataSetChanged();
                // A short page means the end: 20 rows keep load-more enabled, while 0 to 19 rows
                // disable it until a refresh calls resetNoMoreData.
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
    protected void onMyOnclick(View v) {}
}
