/*
 * Shows a paged two-column grid of foods for the id passed in the intent, with pull-to-refresh and
 * load-more. The first load and both gestures call requestData, which asks for the page in pageNo
 * and merges the result into the shared entities list behind the adapter. pageNo is the only
 * paging state: refresh resets it to 0 and each successful page advances it. Tapping a food opens
 * FoodActivity with that food's id and title.
 */
package com.braratra.Unity.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.FoodEntity;
import com.braratra.Unity.model.entity.ResultEntity;
import com.braratra.Unity.model.net.FoodService;
import com.braratra.Unity.model.net.RetrofitUtils;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.adapter.FoodItemAdapater;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodListActivity extends BaseActivity {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private FoodItemAdapater adapter;
    private List<FoodEntity> entities;

    private int id;
    /**
     * Next page to request; while it is 0, the next successful result replaces the list instead of
     * extending it.
     */
    private int pageNo;

    @Override
    protected int getLayout() {
        return R.layout.activity_food_list;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        // Unlike FoodActivity, this activity reads the id extra as an int.
        id = bundle.getInt("id");
        pageNo = 0;
        setTitle(bundle.getString("title"));
        entities = new ArrayList<>();
        adapter = new FoodItemAdapater(getContext(),entities);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only the first load shows the blocking indicator; refresh and load-more rely on the
        // layout's own indicators.
        showLoading();
        requestData();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 0;
                // Re-enables load-more in case an earlier short page ended the list.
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
        adapter.setOnClickListener(new FoodItemAdapater.MyClickListener() {
            @Override
            public void onClick(FoodEntity entity) {
                HashMap<String,Object> paramMap = new HashMap<>();
                paramMap.put("id",entity.getId());
                paramMap.put("title",entity.getTitle());
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodActivity.class,paramMap);
            }
        });
    }

    protected void requestData(){
        RetrofitUtils.getInstance(RetrofitUtils.BASE_URL)
                .getRetrofit()
                .create(FoodService.class)
                .getData(id,pageNo,28)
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
                        if(resultEntity.getResultcode() == 200) {
                            Gson gson = new Gson();
                            List<FoodEntity> foodEntities = gson.fromJson(resultEntity.getObjectResult().getDataString(),
                                    new TypeToken<List<FoodEntity>>() {
                                    }.getType());
                            // Clearing happens when the response arrives rather than when the
                            // refresh starts, so the old items stay on screen until new ones
                            // replace them.
                            if(pageNo == 0){
                                entities.clear();
                            }

                            // Fewer than 20 items ends paging; for example, a page of 15 disables
                            // load-more, while a full page of 28 leaves it enabled.
                            if(foodEntities.size() < 20){
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }else{
                                refreshLayout.finishLoadmore();
                            }

                            // Advanced only after a 200 result, so a failed page is requested
                            // again with the same number.
                            pageNo +=1;
                            entities.addAll(foodEntities);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 result leaves the list and the page number unchanged.
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: "+e);
                        showError("加载失败");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        // After a response, the refresh indicator ends here; on failure, onError
                        // ends it instead.
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
