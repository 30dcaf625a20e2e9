/*
 * Shows one food's details, loaded by a chain of calls where each step starts the next.
 * requestFood fetches the food by the id from the intent. When the user is logged in,
 * requestCollect then looks up whether the current user has collected it. requestRelation searches
 * for related foods by the food's title, and setDataToView fills the screen. The food, its
 * collected flag and the id of the matching collect record are shared fields that the collect
 * button later reads and updates, and every network subscription is added to the base class's
 * disposables.
 */
package com.braratra.Unity.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.FoodEntity;
import com.braratra.Unity.model.entity.ResultEntity;
import com.braratra.Unity.model.net.FoodService;
import com.braratra.Unity.model.net.RetrofitUtils;
import com.braratra.Unity.model.util.CustomDialog;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.model.util.RoundTransform;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.adapter.MetarialAdapter;
import com.braratra.Unity.view.adapter.RelationAdapter;
import com.braratra.Unity.view.adapter.StepItemAdapter;
import com.braratra.Unity.view.adapter.TagAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FoodActivity extends BaseActivity{

    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.cover_image)
    ImageView cover_image;
    @BindView(R.id.collect_btn)
    Button collectBtn;
    @BindView(R.id.name_tv)
    TextView nameTV;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.desc_view)
    TextView descView;
    @BindView(R.id.material_view)
    RecyclerView materialView;
    @BindView(R.id.step_view)
    RecyclerView stepView;
    @BindView(R.id.relation_layout)
    LinearLayout relationLayout;
    @BindView(R.id.relation_view)
    RecyclerView relationView;


    /**
     * Tags shown in a three-column grid, filled by splitting the food's single tag string.
     */
    TagAdapter tagAdapter;
    List<String> tags;

    MetarialAdapter metarialAdapter;
    List<FoodEntity.Metarial> metarials;

    StepItemAdapter stepItemAdapter;
    List<FoodEntity.Step> steps;

    RelationAdapter relationAdapter;
    List<FoodEntity> relationFoodList;

    /**
     * Parsed from the "id" extra, which must hold a numeric string, since Integer.valueOf throws
     * NumberFormatException otherwise.
     */
    private int foodId;
    /**
     * Set by requestFood and read by every later step and by both button handlers; it stays null
     * until the first request succeeds, so the order of the chain matters.
     */
    private FoodEntity foodEntity;
    /**
     * Object id of this user's collect record for the food, set by requestCollect when a record
     * exists or by clickCollect after a save; cancelCollect deletes the record with this id.
     */
    private String collectId;

    @Override
    protected int getLayout() {
        return R.layout.activity_food;
    }

    @Override
    protected void initView() {
        // The title and id extras are both required here, and the id arrives as a string rather
        // than an int.
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("title"));
        foodId = Integer.valueOf(bundle.getString("id"));

        tags = new ArrayList<>();
        tagAdapter = new TagAdapter(getContext(),tags);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setAdapter(tagAdapter);

        metarials = new ArrayList<>();
        metarialAdapter = new MetarialAdapter(metarials);
        materialView.setLayoutManager(new LinearLayoutManager(getContext()));
        materialView.setAdapter(metarialAdapter);

        steps = new ArrayList<>();
        stepItemAdapter = new StepItemAdapter(getContext(),steps);
        stepView.setLayoutManager(new LinearLayoutManager(getContext()));
        stepView.setAdapter(stepItemAdapter);

        relationFoodList = new ArrayList<>();
        relationAdapter = new RelationAdapter(getContext(),relationFoodList);
        // A grid with one column, so related foods appear one per row.
        relationView.setLayoutManager(new GridLayoutManager(getContext(),1));
        relationView.setAdapter(relationAdapter);
    }

    @Override
    protected void initData() {
        requestFood();
    }

    @Override
    protected void initListener() {
        // Tapping a related food opens a new FoodActivity for it, passing the same id and title
        // extras that initView reads.
        relationAdapter.setOnClick(new RelationAdapter.MyClickListener() {
            @Override
            public void clickFood(int position) {
                FoodEntity entity = relationFoodList.get(position);
                HashMap<String,Object> paramMap = new HashMap<>();
                paramMap.put("id",entity.getId());
                paramMap.put("title",entity.getTitle());
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodActivity.class,paramMap);
            }
        });
    }

    /**
     * Starts the load chain. The loading indicator shown here is dismissed in requestRelation, or
     * by the error shown when the food cannot be loaded.
     */
    protected void requestFood(){
        showLoading();
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL)
                .getRetrofit()
                .create(FoodService.class)
                .getFoodById(foodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the base class can dispose the request; because of observeOn,
                        // these callbacks run on the main thread and may touch views.
                        disposables.add(d);
                        Log.d("result", "onSubscribe: "+d);
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        // Any result code other than 200 ends the chain here with an error, so the
                        // content view never becomes visible.
                        if(resultEntity.getResultcode() == 200) {
                            Gson gson = new Gson();
                            // The payload is a JSON string holding a list of foods, and only its
                            // first element is used.
                            List<FoodEntity> entities = gson.fromJson(resultEntity.getObjectResult().getDataString(),
                                    new TypeToken<List<FoodEntity>>() {
                                    }.getType());
                            foodEntity = entities.get(0);
                            // Logged-out users skip the collect lookup, so the food is shown as
                            // not collected.
                            if(PreferencesHelper.getIntance().getBoolean("isLogin")) {
                                requestCollect();
                            }else{
                                foodEntity.setCollect(false);
                                requestRelation();
                            }
                        } else {
                            showError("加载失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: "+e);
                        showError("加载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    protected void requestCollect(){
        // Finds the collect record for this user and this food, comparing foodId as a string.
        AVQuery<AVObject> collectQuery = new AVQuery<>("collect");
        // Needs a logged-in user, which requestFood checks through the isLogin preference before
        // calling here.
        collectQuery.whereEqualTo("userId", AVUser.getCurrentUser().getObjectId());
        collectQuery.whereEqualTo("foodId", String.valueOf(foodId));

        collectQuery.getFirstInBackground(new GetCallback<AVObject>() {
            @Override
            public void done(AVObject avObject, AVException e) {
                // The exception is not checked, so only a non-null record marks the food as
                // collected; any failure shows it as not collected, and the chain continues either
                // way.
                if(avObject != null) {
                    collectId = avObject.getObjectId();
                }
                foodEntity.setCollect(avObject != null);
                requestRelation();
            }
        });
    }

    /**
     * Searches with the food's title and appends the results to relationFoodList before rendering;
     * unlike requestFood, the result code is not checked.
     */
    private void requestRelation(){
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL)
                .getRetrofit()
                .create(FoodService.class)
                .searchData(foodEntity.getTitle(),0,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.d("result", "onSubscribe: "+d);
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        Gson gson = new Gson();
                        List<FoodEntity> entities = gson.fromJson(resultEntity.getObjectResult().getDataString(),
                                new TypeToken<List<FoodEntity>>() {}.getType());
                        // Appended without clearing, so the list holds only this load's results as
                        // long as the chain runs once per activity.
                        relationFoodList.addAll(entities);
                        setDataToView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: "+e);
                        // The food is shown without related foods.
                        setDataToView();
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext has already rendered the data, so the indicator closes
                        // only once the screen is filled.
                        dismissLoading();
                    }
                });

    }

    /**
     * Appends the loaded data to each adapter's backing list and then notifies the adapter. Called
     * once per load, after the related search completes or fails.
     */
    protected void setDataToView(){
        contentView.setVisibility(View.VISIBLE);
        // The first album image becomes the cover with a rounded transform, and the placeholder
        // shows until it loads.
        Picasso.with(getContext())
                .load(foodEntity.getAlbums().get(0))
                .placeholder(R.drawable.placeholder)
                .transform(new RoundTransform())
                .into(cover_image);
        // The button text follows the collected flag set earlier in the chain.
        collectBtn.setText(foodEntity.getCollect()?"取消收藏":"收藏");
        nameTV.setText(foodEntity.getTitle());
        // Tags are stored as one semicolon-separated string; for example, "a;b;c" becomes three
        // cells in the grid.
        tags.addAll(Arrays.asList(foodEntity.getTags().split(";")));
        tagAdapter.notifyDataSetChanged();

        descView.setText(foodEntity.getImtro());
        metarials.addAll(foodEntity.getMetarials());
        metarialAdapter.notifyDataSetChanged();
        steps.addAll(foodEntity.getSteps());
        stepItemAdapter.notifyDataSetChanged();
        // The related section stays hidden when the search returned nothing or failed.
        if(relationFoodList.size() > 0) {
            relationLayout.setVisibility(View.VISIBLE);
            relationAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.collect_btn,R.id.send_btn})
    protected void onViewClick(View view){
        // Both buttons need a login; logged-out users get a dialog offering to open LoginActivity,
        // and the negative button just closes it.
        switch (view.getId()){
            case R.id.collect_btn:
                if(PreferencesHelper.getIntance().getBoolean("isLogin")) {
                    // The collected flag decides whether this click deletes the existing record or
                    // creates a new one.
                    if(foodEntity.getCollect()) {
                        cancelCollect();
                    }else{
                        clickCollect();
                    }
                }else{
                    new CustomDialog.Builder(getActivity())
                            .setTitle("登录提醒")
                            .setMessage("登录后可进行此操作，是否前往登录")
                            .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                                }
                            }).setNegativeButton("取消", null)
                            .create().show();
                }
                break;

            case R.id.send_btn:
                if(PreferencesHelper.getIntance().getBoolean("isLogin")) {
                    HashMap<String, Object> paramMap = new HashMap<>();
                    // The whole food is passed to SendActivity as a JSON string under the key
                    // "food".
                    paramMap.put("food", new Gson().toJson(foodEntity));
                    SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SendActivity.class, paramMap);
                }else{
                    new CustomDialog.Builder(getActivity())
                            .setTitle("登录提醒")
                            .setMessage("登录后可进行此操作，是否前往登录")
                            .setPositionButton("前往登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SkipUtil.getInstance(getActivity()).startNewActivity(LoginActivity.class);
                                }
                            }).setNegativeButton("取消", null)
                            .create().show();
                }
                break;
        }

    }

    /**
     * Saves a new collect record holding the food's tags, title, first album image and id, plus
     * the current user's id. On success the flag, collectId and button text switch to the
     * collected state; on failure all three stay as they were.
     */
    protected void clickCollect(){
        showLoading();
        AVObject collect = new AVObject("collect");
        collect.put("foodTags",foodEntity.getTags());
        collect.put("foodName",foodEntity.getTitle());
        collect.put("foodImage",foodEntity.getAlbums().get(0));
        collect.put("userId", AVUser.getCurrentUser().getObjectId());
        collect.put("foodId",foodEntity.getId());
        collect.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                if(e == null) {
                    foodEntity.setCollect(true);
                    // Read inside the callback, after the save, so that the id assigned by the
                    // server is available to a later cancelCollect.
                    collectId = collect.getObjectId();
                    collectBtn.setText("取消收藏");
                }else{
                    showError("收藏失败");
                }
            }
        });
    }

    /**
     * Deletes the record named by collectId, which requestCollect or clickCollect sets whenever
     * the food is marked collected. On failure the collected state and button text are kept.
     */
    protected void cancelCollect(){
        showLoading();
        Log.d("1", "cancelCollect: "+collectId);
        AVObject.createWithoutData("collect",collectId).deleteInBackground(new DeleteCallback() {
            @Override
            public void done(AVException e) {
                dismissLoading();
                if(e==null) {
                    foodEntity.setCollect(false);
                    collectBtn.setText("收藏");
                }else{
                    showError("取消收藏失败");
                }
            }
        });
    }
}
