/*
 * Lists the logged-in user's collect rows. initView binds an empty list to the adapter; initData
 * then queries rows whose userId is the current user's objectId, newest first, maps each to a
 * CollectEntity and refreshes the adapter once.
 */
package com.braratra.Unity.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.CollectEntity;
import com.braratra.Unity.view.adapter.CollectAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the current user's "collect" rows, newest first. Opened only when logged in.
 */
public class MyCollectActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CollectAdapter adapter;
    private List<CollectEntity> entityList;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView() {
        setTitle("我的收藏");
        recyclerView = findViewById(R.id.recycler_view);
        entityList = new ArrayList<>();
        // The adapter holds entityList itself, so adding to the list and notifying is enough to
        // show new rows.
        adapter = new CollectAdapter(getActivity(), entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading();
        AVQuery<AVObject> query = new AVQuery<>("collect");
        // Reads the current user's objectId, so this query depends on a current user being
        // present.
        query.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                dismissLoading();
                // A failed query leaves the list empty. On success the rows are appended in query
                // order, so the first row is the newest.
                if (list != null) {
                    for (AVObject avObject : list) {
                        entityList.add(new Gson().fromJson(avObject.toJSONObject().toString(), CollectEntity.class));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
