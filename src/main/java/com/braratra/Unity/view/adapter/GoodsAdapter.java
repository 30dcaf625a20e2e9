/*
 * Lists GoodsEntity items as tiles from adapter_goods, each with a cover image, a name and an
 * integral value. onCreateViewHolder inflates a tile and VH finds its views. onBindViewHolder
 * fills the tile for its position and sets a click that serializes the whole entity to a JSON
 * string with fastjson, then passes it under the key "goods" to GoodsDetailActivity through
 * SkipUtil.
 */
package com.braratra.Unity.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.GoodsEntity;
import com.braratra.Unity.model.util.RoundTransform;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.GoodsDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.VH> {
    Activity activity;
    List<GoodsEntity>goodsEntityList;
    public GoodsAdapter(Activity activity, List<GoodsEntity>goodsEntityList){
        this.activity = activity;
        this.goodsEntityList = goodsEntityList;
    }
    @Override
    public int getItemCount() {
        // One tile per entity; an empty list shows nothing.
        return goodsEntityList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_goods,viewGroup,false);
        return new VH(view);
    }
    /**
     * Fields are public, so code outside the adapter can reach the tile's views as well.
     */
    public class VH extends RecyclerView.ViewHolder{
        public ImageView coverIV;
        public TextView titleTV,integralTV;
        public VH(@NonNull View itemView) {
            super(itemView);
            coverIV = itemView.findViewById(R.id.cover_iv);
            titleTV = itemView.findViewById(R.id.title_tv);
            integralTV = itemView.findViewById(R.id.integral_tv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        final GoodsEntity entity = goodsEntityList.get(i);
        // getImage() must return an object, because its URL is read directly for the cover.
        Picasso.with(activity)
                .load(entity.getImage().getUrl())
                .placeholder(R.drawable.placeholder)
                .transform(new RoundTransform())
                .into(vh.coverIV);
        vh.titleTV.setText(entity.getName());
        // Prepends a fixed label to the integral value through string concatenation; for example,
        // an integral of 50 shows as the label followed by 50.
        vh.integralTV.setText("积分："+entity.getIntegral());
        // The listener is set on the whole tile and replaced on each bind, so a recycled tile
        // sends the goods it currently shows.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,Object>map = new HashMap<>();
                // The entity is sent as a JSON string rather than as an object, so the receiving
                // screen has to parse the "goods" value back into an entity.
                map.put("goods",JSON.toJSONString(entity));
                SkipUtil.getInstance(activity).startNewActivityWithParams(GoodsDetailActivity.class,map);
            }
        });
    }
}
