/*
 * Front page that fetches a list of foods through a Retrofit FoodService with RxJava, shows it in
 * a one-column grid through MainAdapter, and routes taps to search, category and food screens.
 * Each successful request replaces the whole list with the decoded result rather than appending,
 * and a refresh_view click reported by the adapter starts a new request. Subscriptions go into a
 * CompositeDisposable that is cleared in onDestroy, so pending requests do not call back into a
 * destroyed fragment. The search bar fades in as the list scrolls, driven by a running total of
 * vertical scroll.
 */
package com.braratra.Unity.view.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.FoodEntity;
import com.braratra.Unity.model.entity.ResultEntity;
import com.braratra.Unity.model.net.FoodService;
import com.braratra.Unity.model.net.RetrofitUtils;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.CategoryActivity;
import com.braratra.Unity.view.activity.FoodActivity;
import com.braratra.Unity.view.activity.FoodListActivity;
import com.braratra.Unity.view.activity.SearchActivity;
import com.braratra.Unity.view.activity.SubCateActivity;
import com.braratra.Unity.view.adapter.MainAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendFragment extends BaseFragment {
    /**
     * Collects the Disposable of every request; clear() disposes them but keeps the container
     * usable, unlike dispose().
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.navi_search)
    LinearLayout searchNavi;

    MainAdapter adapter;
    List<FoodEntity> entityList;
    /**
     * Running sum of every dy reported by the scroll listener, used as the list's vertical offset;
     * it starts at 0 with the list at its top.
     */
    private int scrollY = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        // The adapter must exist before initListener runs, which BaseFragment guarantees by
        // calling initData first.
        entityList = new ArrayList<>();
        adapter = new MainAdapter(getActivity(), entityList);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        requestData();
    }

    protected void requestData() {
        // Shown on every call, including refresh clicks and retries, and hidden in onError or
        // onComplete.
        showLoading();
        // A random integer from 0 to 99, sent as the first argument of getData, so repeated
        // requests ask with different values; the other two arguments stay 0 and 10.
        int num = (int) (Math.random() * 100);
        FoodService service = RetrofitUtils.getInstance(RetrofitUtils.BASE_URL)
                .getRetrofit().create(FoodService.class);
        Observable<ResultEntity> dataCall = service.getData(num, 0, 10);
        // The request runs on the io scheduler, and the observer callbacks, which touch views, run
        // on the main thread.
        dataCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        Log.d("result", "onSubscribe: " + d);
                    }

                    @Override
                    public void onNext(ResultEntity entity) {
                        // Only code 200 is decoded; any other code calls requestData again with a
                        // new random value, and this repeats until a 200 arrives or an error ends
                        // it.
                        switch (entity.getResultcode()) {
                            case 200:
                                entityList.clear();
                                Gson gson = new Gson();
                                // The payload is a JSON string inside the result, parsed with a
                                // TypeToken so Gson builds a List of FoodEntity rather than a raw
                                // list of maps.
                                List<FoodEntity> list = gson.fromJson(entity.getObjectResult().getDataString(),
                                        new TypeToken<List<FoodEntity>>() {
                                        }.getType());
                                entityList.addAll(list);
                                adapter.notifyDataSetChanged();
                                break;
                            default:
                                requestData();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("result", "onError: " + e);
                        // Errors are only logged and the dialog dismissed; the previous list stays
                        // on screen.
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                Log.d("0", "onScrolled: " + scrollY);
                float alpha;
                // The search bar stays hidden for the first 120 pixels, then fades in over the
                // next 80: scrollY 160 gives (160 - 120) / 80 = 0.5, and 200 or more is clamped to
                // 1.
                if (scrollY > 120) {
                    alpha = (scrollY - 120.0F) / 80.0F;
                    if (alpha > 1) {
                        alpha = 1;
                    }
                } else {
                    alpha = 0;
                }
                searchNavi.setAlpha(alpha);
            }
        });
        // One listener handles both the adapter's fixed controls, told apart by view id, and food
        // rows, identified by position.
        adapter.setOnClick(new MainAdapter.MyClickListener() {
            @Override
            public void clickListener(View view) {
                // Filled per case: SubCateActivity buttons pass "type" with a title,
                // FoodListActivity buttons pass "id" with a title; an id that matches no case does
                // nothing.
                HashMap<String, Object> map = null;
                switch (view.getId()) {
                    case R.id.refresh_view:
                        requestData();
                        break;
                    case R.id.search_view:
                        SkipUtil.getInstance(getActivity()).startNewActivity(SearchActivity.class);
                        break;
                    case R.id.cate_all:
                        SkipUtil.getInstance(getActivity()).startNewActivity(CategoryActivity.class);
                        break;
                    case R.id.cate_ns:
                        map = new HashMap<>();
                        map.put("type",3);
                        map.put("title","女生食谱");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SubCateActivity.class,map);
                        break;
                    case R.id.cate_jf:
                        map = new HashMap<>();
                        map.put("type",4);
                        map.put("title","减肥餐");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SubCateActivity.class,map);
                        break;
                    case R.id.cate_jr:
                        map = new HashMap<>();
                        map.put("type",1);
                        map.put("title","节日必备");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SubCateActivity.class,map);
                        break;
                    case R.id.cate_hb:
                        map = new HashMap<>();
                        map.put("id",6);
                        map.put("title","烘焙");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class,map);
                        break;
                    case R.id.cate_cy:
                        map = new HashMap<>();
                        map.put("id",3);
                        map.put("title","创意菜");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class,map);
                        break;
                    case R.id.cate_ms:
                        map = new HashMap<>();
                        map.put("id",7);
                        map.put("title","面食");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class,map);
                        break;
                    case R.id.cate_t:
                        map = new HashMap<>();
                        map.put("id",8);
                        map.put("title","汤");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class,map);
                        break;
                    case R.id.cate_jc:
                        map = new HashMap<>();
                        map.put("id",1);
                        map.put("title","家常菜");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodListActivity.class,map);
                        break;
                    case R.id.cate_sc:
                        map = new HashMap<>();
                        map.put("type",0);
                        map.put("title","三餐推荐");
                        SkipUtil.getInstance(getActivity()).startNewActivityWithParams(SubCateActivity.class,map);
                        break;
                }
            }

            @Override
            public void clickFood(int position) {
                // position indexes entityList directly, so it must match the adapter's positions
                // over that same list.
                FoodEntity entity = entityList.get(position);
                HashMap<String,Object> map = new HashMap<>();
                map.put("id",entity.getId());
                map.put("title",entity.getTitle());
                SkipUtil.getInstance(getActivity()).startNewActivityWithParams(FoodActivity.class,map);
            }
        });
    }

    @Override
    protected void onMyOnclick(View v) {}

    @Override
    public void onDestroy() {
        // Disposes any request still running, so its callbacks do not reach a fragment whose views
        // are gone.
        disposables.clear();
        super.onDestroy();
    }
}
