/*
 * Shows one share and its comments. initData reads the id; requestMoment fetches the share row,
 * builds the adapter around it and then calls requestComment, which fills the shared commentList.
 * The loading indicator opened before the first request is closed by the second, or by the first
 * when no share comes back. The right-title button opens AddCommentActivity with the share as
 * JSON, or asks a logged-out user to log in; a successful return reloads the comments.
 */
package com.braratra.Unity.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.GetCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.CommentEntity;
import com.braratra.Unity.model.entity.MomentEntity;
import com.braratra.Unity.model.util.CustomDialog;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.adapter.CommentAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One share, given by its objectId in the "momentId" extra, with its comments below it, newest
 * first. The adapter is created once the share has loaded, because its header needs it.
 */
public class MomentDetailActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CommentAdapter adapter;
    /**
     * The adapter holds this same list, so reloads clear and refill it in place rather than
     * replacing it.
     */
    private List<CommentEntity> commentList;
    /**
     * Stays null until the share loads; the comment button's guard depends on that.
     */
    private MomentEntity momentEntity;
    private String momentId;

    @Override
    protected int getLayout() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void initView() {
        setTitle("详情");
        showRightTitle("评论");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commentList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // The same id is the share's objectId in the first query and the comments' shareId in the
        // second.
        momentId = getIntent().getExtras().getString("momentId");
        requestMoment();
    }

    protected void requestMoment() {
        showLoading();
        new AVQuery<AVObject>("share").getInBackground(momentId, new GetCallback<AVObject>() {
            @Override
            public void done(AVObject avObject, AVException e) {
                // A failed fetch leaves adapter and momentEntity null; the guards in the comment
                // button and in onActivityResult depend on that.
                if (avObject == null) {
                    dismissLoading();
                    return;
                }
                momentEntity = new Gson().fromJson(avObject.toJSONObject().toString(), MomentEntity.class);
                adapter = new CommentAdapter(getContext(), getActivity(), commentList, momentEntity);
                recyclerView.setAdapter(adapter);
                // Comments are requested only after the adapter exists, since their callback calls
                // notifyDataSetChanged on it.
                requestComment();
            }
        });
    }

    protected void requestComment() {
        AVQuery<AVObject> query = new AVQuery<>("comment");
        query.whereEqualTo("shareId", momentId);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // Closes the loading shown by requestMoment, whether or not the query succeeded.
                dismissLoading();
                if (list != null) {
                    // Clearing first lets a reload after a new comment replace the rows instead of
                    // appending duplicates.
                    commentList.clear();
                    for (AVObject avObject : list) {
                        commentList.add(new Gson().fromJson(avObject.toJSONObject().toString(), CommentEntity.class));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        getRightTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to comment on until the share has loaded.
                if (momentEntity == null) {
                    return;
                }
                if (PreferencesHelper.getIntance().getBoolean("isLogin")) {
                    HashMap<String, Object> map = new HashMap<>();
                    // The share is passed to the next screen as a JSON string in the params map.
                    map.put("moment", new Gson().toJson(momentEntity));
                    SkipUtil.getInstance(getActivity()).startNewActivityWithParams(AddCommentActivity.class, map);
                } else {
                    new CustomDialog.Builder(getActivity())
                            .setTitle("登录提醒").setMessage("登录后可进行此操作，是否前往登录")
                            .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                                }
                            }).setNegativeButton("取消", null).create().show();
                }
            }
        });
    }

    /**
     * AddCommentActivity returns RESULT_OK after saving a comment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only once the adapter exists, because requestComment notifies it.
        if (requestCode == 0 && resultCode == RESULT_OK && adapter != null) {
            requestComment();
        }
    }
}
