/*
 * Two-pane category browser. The left list shows top-level categories, and the right three-column
 * grid shows the subcategories of the selected one. initView sets up both adapters over lists the
 * activity keeps, then requests the categories; on success the JSON result fills the lists and
 * shows the subcategories of index 0. Tapping a category swaps the grid's contents in place.
 * Tapping a subcategory opens FoodListActivity with its id and title.
 */
package com.braratra.Unity.view.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.AllCategoryEntity;
import com.braratra.Unity.model.entity.ResultEntity;
import com.braratra.Unity.model.net.FoodService;
import com.braratra.Unity.model.net.RetrofitUtils;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.adapter.CategoryAdapter;
import com.braratra.Unity.view.adapter.CategoryItemAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryActivity extends BaseActivity {
    @BindView(R.id.cate_view)
    RecyclerView cateRecycler;

    @BindView(R.id.item_view)
    RecyclerView itemRecycler;

    CategoryAdapter categoryAdapter;
    CategoryItemAdapter itemAdapter;
    /**
     * The adapters hold these same list objects, so the code changes the lists with clear and
     * addAll and then notifies; assigning new lists would leave the adapters showing the old ones.
     */
    List<AllCategoryEntity> categoryEntities;
    List<AllCategoryEntity.CategoryEntity> subCategoryList;
    /**
     * Index in categoryEntities of the highlighted category; it starts at 0.
     */
    private int selectIndex;

    @Override
    protected void initView() {
        setTitle("全部分类");
        categoryEntities = new ArrayList<AllCategoryEntity>();
        categoryAdapter = new CategoryAdapter(getContext(), categoryEntities);
        cateRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        cateRecycler.setAdapter(categoryAdapter);
        selectIndex = 0;
        subCategoryList = new ArrayList<AllCategoryEntity.CategoryEntity>();
        itemAdapter = new CategoryItemAdapter(getContext(), subCategoryList);
        itemRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        itemRecycler.setAdapter(itemAdapter);
        // The request starts before initListener runs, but its results are delivered on the main
        // thread, so they are handled only after onCreate finishes.
        requestData();
        
    }

    @Override
    protected void initListener() {
        categoryAdapter.setOnClickListener(new CategoryAdapter.OnClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping the category that is already selected changes nothing.
                if(selectIndex!=index){
                    selectIndex = index;
                    categoryAdapter.setIndex(selectIndex);
                    categoryAdapter.notifyDataSetChanged();
                    subCategoryList.clear();
                    // For example, tapping index 2 replaces the grid's contents with the
                    // subcategories of the third category.
                    subCategoryList.addAll(categoryEntities.get(selectIndex).getList());
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });
        itemAdapter.setOnClickListener(new CategoryItemAdapter.OnClickListener() {
            @Override
            public void onClick(int index) {
                AllCategoryEntity.CategoryEntity categoryEntity = subCategoryList.get(index);
                HashMap<String, Object> data = new HashMap<String, Object>();
                // The id is converted to an int before it is passed, and the name becomes the next
                // screen's title.
                data.put("id", Integer.valueOf(categoryEntity.getId()).intValue());
                data.put("title",categoryEntity.getName());
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class, data);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_category;
    }

    @Override
    protected void initData() {

    }

    protected void requestData()
    {
        showLoading();
        // A new service is created from the shared Retrofit instance for each request.
        FoodService foodService = RetrofitUtils.getInstance(RetrofitUtils.BASE_URL).getRetrofit().create(FoodService.class);
        foodService.getCategory().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.d("result", "onSubscribe: " + d);
                    }

                    @Override
                    public void onNext(ResultEntity resultEntity) {
                        // Only result code 200 fills the lists; any other code leaves them empty,
                        // and the dialog is closed only by onComplete.
                        if (resultEntity.getResultcode().intValue() == 200) {
                            // The payload is itself a JSON string, parsed a second time; the
                            // TypeToken keeps the generic list type that Gson needs.
                            String result = resultEntity.getStringResult();
                            Gson gson = new Gson();
                            List<AllCategoryEntity> list = gson.fromJson(result,
                                    new TypeToken<List<AllCategoryEntity>>() {
                                    }.getType());
                            categoryEntities.addAll(list);
                            categoryAdapter.setIndex(selectIndex);
                            categoryAdapter.notifyDataSetChanged();
                            subCategoryList.addAll(categoryEntities.get(selectIndex).getList());
                            itemAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: " + e);
                        // onComplete is not called after an error; showError closes the dialog
                        showError("加载失败");
                    }

                    @Override
                    public void onComplete() {
                        // On the success path the dialog closes here, after onNext has filled the
                        // lists.
                        dismissLoading();
                    }
                });
    }
}
