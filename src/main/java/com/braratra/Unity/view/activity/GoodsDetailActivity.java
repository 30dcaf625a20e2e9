/*
 * Shows one goods item passed in as JSON, lets the user pick a quantity, and redeems points for it
 * through the cloud backend. initView parses the entity from the intent extra "goods", and
 * initData fills the views from it. The count field drives both the displayed point total and the
 * amount charged. Confirming checks the local login flag, a non-empty phone number, a current
 * cloud user and enough points. confirmPay then saves an "integral" record, and only if that save
 * succeeds does updateUser subtract the same total from the user's points.
 */
package com.braratra.Unity.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.GoodsEntity;
import com.braratra.Unity.model.util.CustomDialog;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.model.util.RoundTransform;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.model.util.SystemUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView nameView;
    @BindView(R.id.cover_iv)
    ImageView coverIV;
    @BindView(R.id.desc_tv)
    TextView descTV;
    @BindView(R.id.count_tv)
    TextView countTV;
    @BindView(R.id.phone_et)
    EditText phoneET;
    @BindView(R.id.integral_tv)
    TextView integralTV;


    /**
     * Set in initView; initData and the click handlers dereference it, so it must be set before
     * initData runs.
     */
    private GoodsEntity entity;

    @Override
    protected void initView() {
        setTitle("积分兑换");
        Bundle bundle = getIntent().getExtras();
        // Throws if the intent carries no extras; a missing "goods" key gives a null string, which
        // Gson turns into a null entity.
        entity = new Gson().fromJson(bundle.getString("goods"), GoodsEntity.class);
    }

    @Override
    protected void initData() {
        // Loads a rounded cover with a placeholder while loading; getImage() must be non-null
        // here.
        Picasso.with(getContext()).load(entity.getImage().getUrl()).placeholder(R.drawable.placeholder).transform(new RoundTransform()).into(coverIV);
        nameView.setText(entity.getName());
        descTV.setText(entity.getDesc());
        integralTV.setText("积分："+entity.getIntegral());
    }

    @OnClick({R.id.add_btn, R.id.reduce_btn, R.id.confirm_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_btn:
                // Example: with 50 points per item, pressing add twice from 1 gives count 3 and a
                // displayed total of 150.
                count++;
                countTV.setText(""+count);
                integralTV.setText("积分："+entity.getIntegral()*count);
                break;
            case R.id.reduce_btn:
                // Keeps the quantity at 1 or more, so the total cannot drop below one item's
                // price.
                if (count>1){
                    count--;
                    countTV.setText(""+count);
                    integralTV.setText("积分："+entity.getIntegral()*count);
                }
                break;
            case R.id.confirm_button:
                // The local login flag is checked first; if the flag is set but there is no cloud
                // session, the check falls through to the dialog below.
                if (!PreferencesHelper.getIntance().getBoolean("isLogin")){
                    alertLogin();
                    return;
                }
                SystemUtil.hide_keyboard_from(getContext(),getCurrentFocus());
                if (TextUtils.isEmpty(phoneET.getText().toString())){
                    showError("请输入电话号码");
                    return;
                }
                if (AVUser.getCurrentUser()==null){
                    new CustomDialog.Builder(getActivity())
                            .setTitle("登录提醒")
                            .setMessage("登录后可进行此操作，是否前往登录")
                            .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create()
                            .show();
                    return;
                }else{
                    // Compares against the balance read from the current user object. Example: 3
                    // items at 50 points need 150, so a balance of 120 stops here.
                    if (entity.getIntegral()*count>AVUser.getCurrentUser().getInt("integral")){
                        showError("您的积分不足");
                        return;
                    }
                    confirmPay();
                }
                break;
        }
    }

    /**
     * The selected quantity starts at 1; confirmPay and updateUser each multiply it by the item's
     * points.
     */
    private int count =1;

    /**
     * Records the redemption as an "integral" row holding type 1, the total cost, a label and the
     * phone number. The user's balance is changed only from the success callback, so a failed save
     * leaves the points as they were.
     */
    protected void confirmPay() {
        showLoading();
        AVObject integral = new AVObject("integral");
        integral.put("userId",AVUser.getCurrentUser().getObjectId());
        integral.put("type",1);
        integral.put("count",entity.getIntegral()*count);
        integral.put("name","兑换"+entity.getName());
        integral.put("phone",phoneET.getText().toString());
        integral.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e==null){
                    updateUser();
                }else{
                    showError("兑换失败");
                }
            }
        });
    }

    /**
     * Computes the new balance as stored points minus quantity times price, then saves the user.
     * Example: 200 − 3×50 = 150.
     */
    protected void updateUser() {
        int userIntegral = AVUser.getCurrentUser().getInt("integral");
        int nowIntegral = userIntegral-entity.getIntegral()*count;
        AVUser.getCurrentUser().put("integral",nowIntegral);
        AVUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e==null){
                    showSuccess("兑换成功");
                }else{
                    showError("兑换失败");
                }
            }
        });
    }

    /**
     * Offers to open LoginActivity; the cancel button has no listener of its own.
     */
    private void alertLogin() {
        new CustomDialog.Builder(getActivity())
                .setTitle("登录提醒")
                .setMessage("登录后可进行此操作，是否前往登录")
                .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    protected void initListener() {

    }



    @Override
    protected int getLayout() {
        return R.layout.activity_goods_detail;
    }
}
