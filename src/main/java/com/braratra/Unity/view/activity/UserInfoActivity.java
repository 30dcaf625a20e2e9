/*
 * Lets the signed-in user edit a profile stored on the current AVUser. initData fills the name,
 * sex and round avatar from that user. Clicks open a picture picker or a two-item sex dialog, and
 * saveInfo writes the edits back. The picked image path is held in picturePath from
 * onActivityResult until saveInfo, so an avatar is attached only when a new picture was chosen on
 * this screen. Saving runs in the background, and its callback hides the loading view before
 * reporting success or failure.
 */
package com.braratra.Unity.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.util.RoundTransform;
import com.braratra.Unity.model.util.SystemUtil;
import com.squareup.picasso.Picasso;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.io.FileNotFoundException;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.avatar_iv)
    ImageView avatarIV;

    @BindView(R.id.name_et)
    EditText nameET;

    @BindView(R.id.sex_tv)
    TextView sexTV;


    /**
     * Local path of the image returned by the picker; it stays null until a picture is chosen, and
     * saveInfo uses null to skip the avatar.
     */
    private String picturePath;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        setTitle("个人信息");
    }

    @Override
    protected void initData() {

        // The casts assume the name and sex fields on the current user hold strings.
        nameET.setText((String) AVUser.getCurrentUser().get("name"));
        sexTV.setText((String) AVUser.getCurrentUser().get("sex"));

        AVFile avFile = (AVFile) AVUser.getCurrentUser().get("avatar");

        // With no stored avatar, the image view keeps whatever the layout gives it.
        if (avFile != null) {
            Picasso.with(getContext()).load(avFile.getUrl()).transform(new RoundTransform()).into(avatarIV);
        }
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.avatar_layout, R.id.save_btn, R.id.sex_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_layout:
                // Each branch hides the soft keyboard first so it does not stay over the picker,
                // the dialog or the result message.
                SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
                choosePic();
                break;
            case R.id.sex_layout:
                SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
                chooseSex();
                break;
            case R.id.save_btn:
                SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
                saveInfo();
                break;
        }
    }


    private void choosePic() {
        // Request code 21 must match the check in onActivityResult, or the picked image is never
        // shown or kept.
        PictureSelector
                .create(getActivity(), 21)
                .selectPicture(true, 200, 200, 1, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 21) {
            if (data != null) {
                // The path is stored before the existence check, so a missing file is reported
                // later by saveInfo's FileNotFoundException branch.
                picturePath = data.getStringExtra("image_Path");
                File file = new File(picturePath);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    avatarIV.setImageBitmap(bitmap);
                }
            }
        }
    }

    private void chooseSex() {

        final String[] items = {"男", "女"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
        listDialog.setTitle("选择性别");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index, 0 or 1, so the label text itself becomes the value
                // saved as sex.
                sexTV.setText(items[which]);
            }
        });
        listDialog.create().show();
    }


    private void saveInfo() {

        // An empty name stops the save before anything on the user object is changed.
        if (TextUtils.isEmpty(nameET.getText().toString())) {
            showError("请输入姓名");
            return;
        }

        if (picturePath != null) {
            AVFile file = null;
            try {
                file = AVFile.withAbsoluteLocalPath("avatar.jpg", picturePath);
                AVUser.getCurrentUser().put("avatar", file);
            } catch (FileNotFoundException e) {
                // A read failure aborts the whole save, so name and sex are not written either.
                showError("图片读取失败，请重新选择");
                return;
            }
        }

        // These puts only change the local user object, and nothing reaches the server until
        // saveInBackground.
        AVUser.getCurrentUser().put("name", nameET.getText().toString());
        AVUser.getCurrentUser().put("sex", sexTV.getText().toString());

        showLoading();

        AVUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {

                // The loading view is dismissed before either message, so it never stays up after
                // the callback runs.
                dismissLoading();
                if (e == null) {
                    showSuccess("保存成功");
                } else {
                    showError("保存失败");
                }
            }
        });
    }
}
