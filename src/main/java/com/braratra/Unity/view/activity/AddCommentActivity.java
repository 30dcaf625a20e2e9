/*
 * Lets the signed-in user write a comment on a moment and saves it to the cloud backend as a
 * "comment" object. initData parses the "moment" extra into momentEntity, whose object id becomes
 * the comment's shareId, so the parse must happen before the button can reach clickComment. A
 * button tap goes through onViewClick to clickComment, which checks the text, shows the loading
 * dialog and saves in the background.
 */
package com.braratra.Unity.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.MomentEntity;
import com.google.gson.Gson;

public class AddCommentActivity extends BaseActivity {
    @BindView(R.id.comment_et)
    EditText commentET;
    private MomentEntity momentEntity;

    @Override
    protected void initView() {
        setTitle("添加评论");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        Gson gson = new Gson();
        // The "moment" extra holds a MomentEntity serialized as JSON; only its object id is used
        // later, to link the comment to that moment.
        momentEntity = gson.fromJson(bundle.getString("moment"), MomentEntity.class);
    }

    @Override
    protected void initListener() {

    }
    @OnClick({R.id.comment_btn})
    public void onViewClick(View view){
        switch (view.getId()){
            // The case has no break, but it is the only case, so nothing follows it.
            case R.id.comment_btn:{
                clickComment();
            }
        }
    }
    protected void clickComment(){
        String text = commentET.getText().toString();
        // TextUtils.isEmpty rejects null and "", but text made only of spaces passes and is saved.
        if(TextUtils.isEmpty(text)){
            showError("请输入评论");
            return;
        }
        showLoading();
        AVObject avObject = new AVObject("comment");
        avObject.put("userId",AVUser.getCurrentUser().getObjectId());
        avObject.put("userName",AVUser.getCurrentUser().getString("name"));
        // The avatar is stored on the user as a file; its URL is copied into the comment, and a
        // fixed default address is used when there is no file or the file has no URL.
        AVFile avFile = (AVFile) AVUser.getCurrentUser().get("avatar");
        avObject.put("avatar", avFile != null && avFile.getUrl() != null ? avFile.getUrl() : "http://cdn.example/default_avatar.png");
        avObject.put("content",text);
        avObject.put("type",0);
        // shareId ties the comment to the moment it was written for.
        avObject.put("shareId",momentEntity.getObjectId());
        // The callback always dismisses the dialog; only a saved comment returns RESULT_OK to the caller.
        avObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                if (e != null) {
                    showError("评论失败");
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_comment;
    }
}
