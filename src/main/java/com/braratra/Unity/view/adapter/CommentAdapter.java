/*
 * Shows one moment followed by its comments in a single RecyclerView. Position 0 is a header built
 * from the MomentEntity with the adapter_moment layout, and each later position p shows comment
 * p-1 with adapter_comment. getItemViewType picks the type from the position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder to MomentVH or VH based only
 * on the position. Images load through Picasso, and tapping the header's food area opens
 * FoodActivity with the dish id and name.
 */
package com.braratra.Unity.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.CommentEntity;
import com.braratra.Unity.model.entity.MomentEntity;
import com.braratra.Unity.model.util.CircleTransform;
import com.braratra.Unity.model.util.RoundTransform;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.FoodActivity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The two type codes only need to differ from each other; onCreateViewHolder compares the
     * incoming type against them.
     */
    private int TYPE_HEADER = 100;
    private int TYPE_NORMAL = 101;
    private Context context;
    private Activity activity;
    private MomentEntity entity;
    private List<CommentEntity>entityList;
    /**
     * context inflates layouts and drives Picasso; activity is used only to build the SkipUtil
     * navigation in the header's click.
     */
    public CommentAdapter(Context context, Activity activity,List<CommentEntity>entityList, MomentEntity entity){
        this.context = context;
        this.activity = activity;
        this.entity = entity;
        this.entityList = entityList;
    }
    @Override
    public int getItemCount() {
        // One extra row for the moment header, so an empty comment list still gives a count of 1
        // and shows just the moment.
        return entityList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the view type returned by getItemViewType, not a position; any value other than
        // TYPE_HEADER gets a comment row.
        if(i == TYPE_HEADER){
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_moment,viewGroup,false);
            return new MomentVH(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_comment,viewGroup,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        // Tests the position instead of the holder's class; the cast is valid because
        // getItemViewType maps only position 0 to the header type.
        if(position == 0){
            MomentVH momentVH = (MomentVH) vh;
            Picasso.with(context)
                    .load(entity.getAvatar())
                    .placeholder(R.drawable.avatar)
                    .transform(new CircleTransform())
                    .into(momentVH.avatarIV);
            momentVH.nameTV.setText(entity.getUserName());
            // Formats the creation time as a 24-hour timestamp down to seconds in the device's
            // default time zone; a new formatter is built on each bind.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            momentVH.timeTV.setText(format.format(entity.getCreatedAt()));
            momentVH.contentTV.setText(entity.getContent());
            // getImage() must return an object here, because its URL is read directly for the
            // moment's attached picture.
            Picasso.with(context)
                    .load(entity.getImage().getUrl())
                    .placeholder(R.drawable.placeholder)
                    .transform(new RoundTransform())
                    .into(momentVH.contentIV);
            Picasso.with(context)
                    .load(entity.getFoodImage())
                    .placeholder(R.drawable.placeholder)
                    .transform(new RoundTransform())
                    .into(momentVH.coverIV);
            momentVH.foodTV.setText(entity.getFoodName());
            momentVH.foodLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, Object>map=new HashMap<>();
                    map.put("id", entity.getFoodId());
                    map.put("title",entity.getFoodName());
                    SkipUtil.getInstance(activity).startNewActivityWithParams(FoodActivity.class,map);
                }
            });
            // Stops here so the header bind never falls through to the comment cast below.
            return;
        }
        VH myVh = (VH) vh;
        // Shifts past the header: position 1 reads comment 0, and position n reads comment n-1, up
        // to the last index of entityList.
        CommentEntity commentEntity = entityList.get(position -1);
        Picasso.with(context)
                .load(commentEntity.getAvatar())
                .placeholder(R.drawable.avatar)
                .transform(new RoundTransform())
                .into(myVh.avatarIV);
        myVh.nameTV.setText(commentEntity.getUserName());
        myVh.contentTV.setText(commentEntity.getContent());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        myVh.timeTV.setText(format.format(commentEntity.getCreatedAt()));
    }
    /**
     * Holder for a comment row: avatar, name, time and text.
     */
    public class VH extends RecyclerView.ViewHolder{
        private ImageView avatarIV;
        private TextView nameTV,timeTV,contentTV;
        public VH(@NonNull View itemView) {
            super(itemView);
            avatarIV = itemView.findViewById(R.id.avatar_iv);
            nameTV = itemView.findViewById(R.id.name_tv);
            timeTV = itemView.findViewById(R.id.time_tv);
            contentTV = itemView.findViewById(R.id.content_tv);
        }
    }
    /**
     * Holder for the header row; it reads the same view ids as MomentAdapter.VH because both
     * inflate adapter_moment.
     */
    public class MomentVH extends RecyclerView.ViewHolder{
        private ImageView avatarIV,contentIV,coverIV;
        private TextView nameTV,timeTV,contentTV,foodTV;
        private LinearLayout foodLayout;
        public MomentVH(@NonNull View itemView) {
            super(itemView);
            avatarIV = itemView.findViewById(R.id.avatar_iv);
            nameTV = itemView.findViewById(R.id.name_tv);
            timeTV = itemView.findViewById(R.id.time_tv);
            contentTV = itemView.findViewById(R.id.content_tv);
            contentIV = itemView.findViewById(R.id.content_iv);
            foodLayout = itemView.findViewById(R.id.food_layout);
            coverIV = itemView.findViewById(R.id.cover_iv);
            foodTV = itemView.findViewById(R.id.food_name_tv);
        }
    }
}
