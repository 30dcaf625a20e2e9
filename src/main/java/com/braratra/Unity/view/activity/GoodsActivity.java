/*
 * Loads the objects of the server's "goods" class once and shows them in a vertical list. Each
 * object is turned into its JSON form and decoded by Gson into a GoodsEntity, so the entity's
 * field names must match the stored keys. There is no refresh, paging or click handling.
 */
package com.braratra.Unity.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.GoodsEntity;
import com.braratra.Unity.view.adapter.GoodsAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GoodsActivity extends BaseActivity{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    GoodsAdapter adapter;
    List<GoodsEntity> entityList;

    @Override
    protected void initView() {
        setTitle("积分商城");
        entityList = new ArrayList<>();
        adapter = new GoodsAdapter(getActivity(),entityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        showLoading();
        AVQuery<AVObject> query = new AVQuery<>("goods");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                // Dismissed before the result is checked, so the indicator closes on both success
                // and failure.
                dismissLoading();
                // A null list, from a failed query, leaves the list empty and shows an error.
                if(list!=null){
                    for(AVObject obj:list){
                        Gson gson = new Gson();
                        // Decodes the object through its JSON form, and Gson skips any key that
                        // has no matching field in GoodsEntity.
                        GoodsEntity entity = gson.fromJson(obj.toJSONObject().toString(),GoodsEntity.class);
                        entityList.add(entity);
                    }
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
    protected int getLayout() {
        return R.layout.activity_goods;
    }
}
