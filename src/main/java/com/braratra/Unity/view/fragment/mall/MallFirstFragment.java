/*
 * Loads the cloud "goods" class in one unpaged query, converts each object to a GoodsEntity with
 * Gson and lists them vertically through GoodsAdapter. initView must create entityList and the
 * adapter before initData runs, because the query callback appends to that list and then notifies
 * the adapter.
 */
package com.braratra.Unity.view.fragment.mall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.GoodsEntity;
import com.braratra.Unity.view.adapter.GoodsAdapter;
import com.braratra.Unity.view.fragment.BaseFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MallFirstFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    GoodsAdapter adapter;
    List<GoodsEntity> entityList;

    @Override
    protected int getLayout() {
        return R.layout.activity_goods;
    }

    @Override
    protected void initView(View view) {
        entityList = new ArrayList<>();
        // The adapter keeps this same list instance, so rows appended in the callback appear after
        // notifyDataSetChanged.
        adapter = new GoodsAdapter(getActivity(),entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading();
        //查询AVObject对象
        AVQuery<AVObject> avQuery = new AVQuery<>("goods");
        avQuery.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                dismissLoading();
                // On failure the list keeps whatever it already holds, and the error is shown.
                if(list != null) {
                    //遍历集合中拿到的AVObject实例
                    for (AVObject o : list) {
                        // Fields are filled by matching the object's JSON keys to GoodsEntity
                        // field names.
                        GoodsEntity entity = new Gson().fromJson(o.toJSONObject().toString(),GoodsEntity.class);
                        entityList.add(entity);
                    }
                    // A single notify after all rows are appended redraws the whole list once.
                    adapter.notifyDataSetChanged();
                } else {
                    showError("加载失败");
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onMyOnclick(View v) {

    }

}
