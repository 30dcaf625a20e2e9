/*
 * Builds a "share" post from a chosen recipe, a picked picture and the user's text, and saves it
 * to AVOSCloud with the current user's id, name and avatar URL. The recipe comes from the
 * launching intent or from SearchActivity in choose mode, and the picture from PictureSelector.
 * onActivityResult receives both picks, fills foodEntity and picturePath, and updates the views.
 * clickSend runs from the right title button and needs all three inputs before saving. A
 * successful save finishes the activity with RESULT_OK.
 */
package com.braratra.Unity.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.FoodEntity;
import com.braratra.Unity.model.util.RoundTransform;
import com.braratra.Unity.model.util.SkipUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.wildma.pictureselector.PictureSelector;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class SendActivity extends BaseActivity {
    @BindView(R.id.cover_iv)
    ImageView coverImageView;
    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.content_et)
    EditText contentET;
    @BindView(R.id.image_view)
    ImageView imageView;

    /**
     * Set from the intent extras or from a returned recipe pick; clickSend refuses to send while
     * it is null.
     */
    private FoodEntity foodEntity;
    /**
     * Path returned by the picture selector; stays null until a picture comes back.
     */
    private String picturePath;

    @Override
    protected int getLayout() {
        return R.layout.activity_send;
    }

    @Override
    protected void initView() {
        setTitle("晒一晒");
        showRightTitle("发送");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            foodEntity = new Gson().fromJson(bundle.getString("food"), FoodEntity.class);
            setFoodToView();
        }
    }

    @Override
    protected void initListener() {
        getRightTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickSend();
            }
        });
    }

    protected void clickSend() {
        // The checks run in order (recipe, text, picture), and the first missing input shows its
        // message.
        if (foodEntity == null) {
            showError("请选择关联菜谱");
            return;
        }
        if (TextUtils.isEmpty(contentET.getText().toString())) {
            showError("请输入您的心得");
            return;
        }
        if (picturePath == null) {
            showError("请选择图片");
            return;
        }
        showLoading();
        AVObject share = new AVObject("share");
        // This needs a logged-in user, because getCurrentUser is dereferenced directly.
        share.put("userId", AVUser.getCurrentUser().getObjectId());
        share.put("userName", AVUser.getCurrentUser().get("name").toString());
        AVFile avFile = (AVFile) AVUser.getCurrentUser().get("avatar");
        // The default avatar is used when the user has no avatar file or the file has no URL.
        if (avFile!=null&&avFile.getUrl()!=null){
            share.put("avatar", avFile.getUrl());
        }else {
            share.put("avatar", "http://cdn.example/default_avatar.png");
        }
        share.put("content", contentET.getText().toString());
        share.put("foodId", foodEntity.getId());
        // Only the first album image is stored, so the recipe must have at least one.
        share.put("foodImage", foodEntity.getAlbums().get(0));
        share.put("foodName", foodEntity.getTitle());
        if (picturePath != null) {
            try {
                // The picture is wrapped from its local path; if the file cannot be read, the send
                // stops with a message.
                share.put("image", AVFile.withAbsoluteLocalPath("image.jpg", picturePath));
            } catch (FileNotFoundException e) {
                showError("图片读取失败，请重新选择");
                return;
            }
        }
        share.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                if (e == null) {
                    setResult(RESULT_OK);
                    showError("发送成功");
                    finish();
                } else {
                    showError("发送失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 with RESULT_OK is read as a recipe pick, using the same "food" JSON key
        // SearchActivity sets.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            foodEntity = new Gson().fromJson(bundle.getString("food"), FoodEntity.class);
            setFoodToView();
        }
        // 21 is the request code passed to PictureSelector.create below. The result code is not
        // checked, only that data is present.
        if (requestCode == 21) {
            if (data != null) {
                picturePath = data.getStringExtra("image_Path");
                //可以根据图片路径显示图片
                if ((new File(picturePath)).exists()) {
                    Bitmap bm = BitmapFactory.decodeFile(picturePath);
                    imageView.setImageBitmap(bm);
                }
            }
        }
    }

    /**
     * 显示选中的菜谱
     */
    protected void setFoodToView() {
        // Shows the first album image, rounded by RoundTransform, plus the recipe title.
        Picasso.with(getContext())
                .load(foodEntity.getAlbums().get(0))
                .transform(new RoundTransform())
                .into(coverImageView);
        nameTV.setText(foodEntity.getTitle());
    }

    @OnClick({R.id.food_layout, R.id.image_view})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.food_layout: {//选择菜谱
                HashMap<String,Object> map = new HashMap<>();
                map.put("isChoose",true);
                // Passing isChoose gives SearchActivity extras, which puts it in choose mode so it
                // returns the tapped recipe.
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SearchActivity.class,map);
            }
            break;
            case R.id.image_view: {//选择图片
                PictureSelector.create(getActivity(), 21)
                        .selectPicture(true, 700, 700, 1, 1);
            }
            break;
        }
    }
}
