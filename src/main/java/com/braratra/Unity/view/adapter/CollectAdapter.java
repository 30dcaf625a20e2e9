/*
 * Shows a list of dish entries in a RecyclerView, one row per CollectEntity, using the
 * adapter_search_food row layout. onCreateViewHolder inflates a row, and FoodVH looks up its image
 * and two text views once. onBindViewHolder then fills those views from the entity at that
 * position, loads the image through Picasso with a rounded transform, and sets a click that opens
 * FoodActivity with the dish id and name. The list is kept by reference, so the caller must notify
 * the adapter after changing it.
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

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.CollectEntity;
import com.braratra.Unity.model.util.RoundTransform;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.FoodActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.FoodVH>{
    private Activity activity;
    /**
     * Same list object the caller passed in; the constructor does not copy it, so outside changes
     * show up on the next bind.
     */
    private List<CollectEntity>datas;
    public CollectAdapter(Activity activity,List<CollectEntity>datas){
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list shows no rows.
        return datas.size();
    }

    @NonNull
    @Override
    public FoodVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_search_food,viewGroup,false);

        return new FoodVH(view);
    }




    @Override
    public void onBindViewHolder(@NonNull FoodVH foodVH, int i) {
        // Declared final so the click listener below can capture this row's entity; each bind
        // replaces the listener, so a recycled row opens the dish it currently shows.
        final CollectEntity entity = datas.get(i);
        foodVH.titleView.setText(entity.getFoodName());
        foodVH.descView.setText(entity.getFoodTags());

        // The placeholder stays visible until the image arrives, and the rounded transform is
        // applied before the image is shown.
        Picasso.with(activity)
               .load(entity.getFoodImage())
                .placeholder(R.drawable.placeholder)
                .transform(new RoundTransform())
                .into(foodVH.iconImageView);

        foodVH.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same two keys, "id" and "title", as the food-area clicks in
                // CommentAdapter and MomentAdapter.
                HashMap<String, Object>map=new HashMap<>();
                map.put("id", entity.getFoodId());
                map.put("title",entity.getFoodName());
                SkipUtil.getInstance(activity).startNewActivityWithParams(FoodActivity.class,map);
            }
        });
    }




    /**
     * Caches the row's views so findViewById runs once per inflated row, not on every bind.
     */
    public class FoodVH extends RecyclerView.ViewHolder {
         private View view;
        private ImageView iconImageView;
        private TextView titleView,descView;

        public FoodVH(@NonNull View itemView) {
            super(itemView);

            this.view = itemView;

            iconImageView = itemView.findViewById(R.id.icon_image);
            titleView = itemView.findViewById(R.id.title_view);
            descView = itemView.findViewById(R.id.desc_view);

        }
    }
}
