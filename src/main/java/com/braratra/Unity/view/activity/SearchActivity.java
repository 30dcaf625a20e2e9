/*
 * Lets the user search recipes, shows past search terms until a search runs, and pages results
 * from a remote service into one RecyclerView. The datas list is shared with SearchAdapter and
 * holds either history strings or FoodEntity results; each change is followed by
 * notifyDataSetChanged. searchFood records the term, resets paging and calls requestData, which
 * asks for 20 items per page on an io thread and applies them on the main thread. Pull-to-refresh
 * and load-more reuse requestData, with pageNo reset or kept. When started with any extras, the
 * screen returns the tapped recipe to its caller as JSON instead of opening it.
 */
package com.braratra.Unity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.FoodEntity;
import com.braratra.Unity.model.entity.ResultEntity;
import com.braratra.Unity.model.net.FoodService;
import com.braratra.Unity.model.net.RetrofitUtils;
import com.braratra.Unity.model.util.PreferencesHelper;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.model.util.SystemUtil;
import com.braratra.Unity.view.adapter.SearchAdapter;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    SearchAdapter adapter;
    /**
     * Search terms in the order they were added, without duplicates; saved as one comma-joined
     * string under the "history" preference key.
     */
    List<String> history;
    List<Object> datas;//历史+搜索显示的数据
    /**
     * Index of the next page to request. At 0, the next response replaces datas, and each page
     * received adds one.
     */
    private int pageNo;//分页偏移量
    private String key;//搜索关键字
    /**
     * Set only in initData. When true, a tapped recipe goes back through setResult instead of
     * opening FoodActivity.
     */
    private Boolean isChoose=false;//是否选择菜谱

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        hideNaviView();
    }

    @Override
    protected void initData() {
        // Any extras at all turn on choose mode; no particular key is read.
        if (getIntent().getExtras() != null) {
            isChoose = true;
        }
        history = new ArrayList<>();
        datas = new ArrayList<>();

        adapter = new SearchAdapter(getContext(), datas);

        // A grid with one column lays the items out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setAdapter(adapter);

        getHistory();
    }

    protected void getHistory() {
        String str = PreferencesHelper.getIntance().getString("history");
        if (str != null) {
            // A stored string "a,b" becomes the entries a and b, which make up the first list
            // content.
            String[] histories = str.split(",");
            history.addAll(Arrays.asList(histories));
            datas.addAll(history);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        adapter.setOnClickListener(new SearchAdapter.MyClickListener() {
            @Override
            public void onClick(String str) {
                searchEdit.setText(str);
                searchFood(str);
            }

            @Override
            public void onRemove() {
                // Both lists and the stored preference are cleared, so the history stays empty
                // after a restart.
                datas.clear();
                history.clear();
                adapter.notifyDataSetChanged();
                PreferencesHelper.getIntance().clear("history");
            }

            @Override
            public void onClickFood(FoodEntity foodEntity) {
                // Choose mode always has extras, so bundle is non-null here. The launching intent
                // is returned with the recipe added under "food", the key SendActivity reads.
                if (isChoose){
                    Intent intent = getIntent();
                    Bundle bundle = intent.getExtras();
                    bundle.putString("food", new Gson().toJson(foodEntity,FoodEntity.class));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("id",foodEntity.getId());
                    map.put("title",foodEntity.getTitle());
                    SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodActivity.class, map);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 0 and clearing the no-more-data state lets load-more work
                // again after an earlier short page stopped it.
                pageNo =0;
                refreshLayout.resetNoMoreData();
                requestData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps pageNo, so it asks for the page after the last one received.
                requestData();
            }
        });
    }

    @OnClick({R.id.search_button, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_button:
                searchFood(searchEdit.getText().toString());
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    protected void searchFood(String search) {
        // An empty term does nothing: no history entry and no request.
        if (null==search||search.length()==0){return;}
        if (!history.contains(search)) {
            history.add(search);
            // The whole list is rewritten each time a new term is added.
            PreferencesHelper.getIntance().put("history", listToString(history));
        }
        key = search;
        SystemUtil.hide_keyboard_from(getContext(), getCurrentFocus());
        datas.clear();
        // The adapter flag is switched off before the results arrive in datas.
        adapter.isHistory = false;
        adapter.notifyDataSetChanged();
        showLoading();
        pageNo =0;
        requestData();
    }

    protected void requestData() {
        // Before any search there is no key, so the pull gestures are simply finished to stop
        // their indicators.
        if (null==key||key.length()==0){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            return;
        }
        RetrofitUtils
                .getInstance(RetrofitUtils.BASE_URL)
                .getRetrofit()
                .create(FoodService.class)
                .searchData(key,pageNo,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the inherited disposables collection.
                        disposables.add(d);
                        Log.d("result", "onSubscribe: " + d);
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        // Page 0 replaces earlier content; this is how a refresh or new search
                        // drops the old list or history.
                        if (pageNo ==0) {
                            datas.clear();
                        }
                        List<FoodEntity > foods = new Gson().fromJson(resultEntity.getObjectResult().getDataString(),new TypeToken<List<FoodEntity>>() {}.getType());
                        // A page shorter than the 20 requested counts as the last one. For
                        // example, 13 items stops load-more until the next refresh.
                        if (foods.size()<20){
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        }else {
                            refreshLayout.finishLoadmore();
                        }
                        // pageNo only advances after a page arrives, so a failed load-more asks
                        // for the same page again.
                        pageNo++;
                        datas.addAll(foods);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: " + e);
                        showError("加载失败");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }

                    @Override
                    public void onComplete() {
                        // The loading view shown by searchFood is dismissed here, once the stream
                        // completes.
                        dismissLoading();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Each term gets a leading comma and substring(1) drops the first one: ["a","b"] becomes
     * ",a,b", then "a,b". This is only called right after an add, so the list is never empty here.
     */
    protected String listToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (String str : list) {
            sb.append("," + str);
        }
        return sb.toString().substring(1);
    }
}
