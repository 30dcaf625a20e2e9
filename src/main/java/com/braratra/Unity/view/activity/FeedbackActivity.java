/*
 * Collects free-text feedback and saves it to the AVOSCloud backend. Empty input is refused before
 * any request is made, and the screen closes only after the save succeeds.
 */
package com.braratra.Unity.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.braratra.Unity.R;

/**
 * 意见反馈: saves the text as a "feedback" row, with the user's id when someone is logged in.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText feedbackET;
    private Button submitBtn;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTitle("意见反馈");
        feedbackET = findViewById(R.id.feedback_et);
        submitBtn = findViewById(R.id.submit_btn);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    protected void submit() {
        String content = feedbackET.getText().toString();
        // isEmpty rejects only an empty field; text made only of blanks is still sent.
        if (TextUtils.isEmpty(content)) {
            showError("请输入反馈内容");
            return;
        }
        showLoading();
        AVObject avObject = new AVObject("feedback");
        avObject.put("content", content);
        // Without a logged-in user, the row is saved with no userId field.
        if (AVUser.getCurrentUser() != null) {
            avObject.put("userId", AVUser.getCurrentUser().getObjectId());
        }
        // The save runs in the background; done receives a null exception on success.
        avObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    showSuccess("提交成功");
                    // Finishing only on success leaves the text in place, so the user can retry
                    // after a failure.
                    finish();
                } else {
                    showError("提交失败");
                }
            }
        });
    }
}
