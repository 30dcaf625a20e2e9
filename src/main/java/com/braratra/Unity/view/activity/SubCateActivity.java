/*
 * Shows a paged, two-column food list for one sub-category, chosen through a row of radio buttons.
 * The "type" extra selects a fixed set of titled category ids. index (the selected button) and
 * pageNo (the next page to fetch) together drive requestData. Changing tabs and pull-to-refresh
 * reset pageNo to 0, so the next result replaces the list, and load-more fetches the following
 * page of 20 items.
 */
package com.braratra.Unity.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.CategoryEntity;
import com.braratra.Unity.model.entity.FoodEntity;
import com.braratra.Unity.model.entity.ResultEntity;
import com.braratra.Unity.model.net.FoodService;
import com.braratra.Unity.model.net.RetrofitUtils;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.adapter.FoodListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 子分类
 */
public class SubCateActivity extends BaseActivity {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Parallel to categoryEntityList: the button at position i represents category i, and its tag
     * holds i.
     */
    List<RadioButton> radioButtons;
    List<CategoryEntity> categoryEntityList;
    List<FoodEntity> entityList;
    private FoodListAdapter adapter;

    /**
     * Position of the selected category in categoryEntityList. It starts at 0, which matches the
     * first button being checked.
     */
    private int index;
    /**
     * Number of the page requestData fetches next. It is reset to 0 to start over and incremented
     * after each successful page.
     */
    private int pageNo;

    @Override
    protected int getLayout() {
        return R.layout.activity_sub_cate;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        index = 0;
        pageNo = 0;
        // Assumes the starting intent carries extras that include "type" and "title".
        int type = bundle.getInt("type");
        setTitle(bundle.getString("title"));
        radioButtons = new ArrayList<>();
        entityList = new ArrayList<>();
        adapter = new FoodListAdapter(getContext(), entityList);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        // Builds the category tabs during initView, before initData calls requestData, which reads
        // categoryEntityList.
        setCategoryList(type);
    }

    /**
     * 设置分类标签
     * @param type  列表类型
     */
    protected void setCategoryList(int type) {
        // Type values 0 to 4 each select a fixed list of titles and ids. Each id is sent to
        // FoodService as the category.
        categoryEntityList = new ArrayList<>();
        switch (type) {
            case 0 :    //按餐次分类
                categoryEntityList.add(new CategoryEntity("早餐", 37));
                categoryEntityList.add(new CategoryEntity("午餐", 38));
                categoryEntityList.add(new CategoryEntity("晚餐", 40));
                break;
            case 1 :    //按节日分类
                categoryEntityList.add(new CategoryEntity("二月二", 245));
                categoryEntityList.add(new CategoryEntity("元宵节", 246));
                categoryEntityList.add(new CategoryEntity("清明节", 247));
                categoryEntityList.add(new CategoryEntity("端午节", 248));
                categoryEntityList.add(new CategoryEntity("七夕节", 249));
                categoryEntityList.add(new CategoryEntity("中秋节", 250));
                categoryEntityList.add(new CategoryEntity("重阳节", 251));
                categoryEntityList.add(new CategoryEntity("情人节", 252));
                categoryEntityList.add(new CategoryEntity("春节", 261));
                break;
            case 2 :    //按难度分类
                categoryEntityList.add(new CategoryEntity("家常菜", 1));
                categoryEntityList.add(new CategoryEntity("快手菜", 2));
                categoryEntityList.add(new CategoryEntity("下午茶", 39));
                categoryEntityList.add(new CategoryEntity("0-20分钟", 44));
                categoryEntityList.add(new CategoryEntity("小吃", 61));
                break;
            case 3 ://按功效分类
                categoryEntityList.add(new CategoryEntity("美容", 129));
                categoryEntityList.add(new CategoryEntity("排毒", 33));
                categoryEntityList.add(new CategoryEntity("补血", 34));
                categoryEntityList.add(new CategoryEntity("滋阴", 133));
                categoryEntityList.add(new CategoryEntity("祛痘", 137));
                break;
            case 4 :    //按疾病分类
                categoryEntityList.add(new CategoryEntity("减肥", 30));
                categoryEntityList.add(new CategoryEntity("降血压", 136));
                categoryEntityList.add(new CategoryEntity("润肠通便", 153));
                break;
        }

        for(int i = 0; i < categoryEntityList.size(); i++) {
            CategoryEntity categoryEntity = categoryEntityList.get(i);
            RadioButton radioButton = new RadioButton(this);
            radioButton.setTextColor(getResources().getColorStateList(R.color.main_color));//设置文字颜色
            radioButton.setButtonDrawable(R.color.color_transparent00);
            radioButton.setBackground(getResources().getDrawable(R.drawable.category_item_select));
            // The tag stores the position that onClick uses to find the matching category.
            radioButton.setTag(i);
            radioButton.setTextSize(14);
            // The first button starts checked with white text, the same as the state onClick later
            // gives the selected button.
            if(i == 0) {
                radioButton.setChecked(true);
                radioButton.setTextColor(getResources().getColor(R.color.white));
            }else {
                radioButton.setTextColor(getResources().getColor(R.color.main_color));
            }
            // Clicks go to the activity's own onClick, which tells these buttons apart from other
            // views with instanceof.
            radioButton.setOnClickListener(this);
            radioButton.setPadding(60, 10, 60, 10);
            radioButton.setText(categoryEntity.getTitle());
            radioGroup.addView(radioButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.radioButtons.add(radioButton);
        }
        radioGroup.check(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v instanceof RadioButton) {
            int tag = (int) v.getTag();
            if(index != tag) {
                index = tag;
                for (int i = 0; i < radioButtons.size(); i++) {
                    RadioButton radioButton = radioButtons.get(i);
                    if(index == i) {
                        radioButton.setChecked(true);
                        radioButton.setTextColor(getResources().getColor(R.color.white));
                    }else {
                        radioButton.setChecked(false);
                        radioButton.setTextColor(getResources().getColor(R.color.main_color));
                    }
                }
                showLoading();
                pageNo = 0;
                refreshLayout.resetNoMoreData();
                requestData();
            }
        }
    }

    /**
     * Loads the first page of the first category when the screen starts.
     */
    @Override
    protected void initData() {
        showLoading();
        requestData();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts over from page 0 and re-enables load-more after an earlier end of
                // data.
                pageNo = 0;
                refreshLayout.resetNoMoreData();
                requestData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the current pageNo, so it fetches the next page of the same
                // category.
                requestData();
            }
        });
        adapter.setOnIndexClickListener(new FoodListAdapter.MyClickListener() {
            @Override
            public void onClick(FoodEntity foodEntity) {
                // Opens FoodActivity with the tapped item's id and title as parameters.
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", foodEntity.getId());
                map.put("title", foodEntity.getTitle());
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodActivity.class, map);
            }
        });
    }

    /**
     * Requests page pageNo of the selected category, 20 items per page, on the io scheduler, and
     * handles the result on the main thread.
     */
    protected void requestData() {
        CategoryEntity categoryEntity = categoryEntityList.get(index);
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL).getRetrofit().create(FoodService.class).getData(categoryEntity.getId(), pageNo, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is added to the disposables collection kept by the base class.
                disposables.add(d);
                Log.d("result", "onSubscribe: " + d);
            }

            @Override
            public void onNext(ResultEntity value) {
                // The result holds a JSON string, which is parsed here into the food list.
                if(value.getResultcode() == 200) {
                    String jsonStr = value.getObjectResult().getDataString();
                    Gson gson = new Gson();
                    Type foodListType = new TypeToken<List<FoodEntity>>(){}.getType();
                    List<FoodEntity> list = gson.fromJson(jsonStr, foodListType);
                    // Page 0 replaces the existing list, and any later page is appended to it.
                    if(pageNo == 0) {
                        entityList.clear();
                    }
                    // A short page ends paging: receiving 20 items keeps load-more active, while
                    // receiving 7 marks no more data.
                    if(list.size() < 20) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }else {
                        refreshLayout.finishLoadmore();
                    }
                    // Incremented only on a successful page, so a failed request retries the same
                    // page.
                    pageNo++;
                    entityList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // On a non-200 code the list and pageNo stay unchanged, and only the load-more
                    // state is closed.
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("result", "onError: " + e);
                // Both refresh and load-more are closed, because either one may have started this
                // request.
                showError("加载失败");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }

            @Override
            public void onComplete() {
                // The loading indicator and refresh spinner close here, when the stream completes.
                dismissLoading();
                refreshLayout.finishRefresh();
            }
        });
    }
}
