/*
 * Shows a feed of MomentEntity posts, one adapter_moment card per entry, with the author's avatar,
 * name, timestamp, text, an attached image, and a linked dish with its cover and name.
 * onBindViewHolder fills the card and sets two click targets: tapping the card opens
 * MomentDetailActivity with the moment's objectId under "momentId", and tapping the dish area
 * opens FoodActivity with the dish id and title. The header row in CommentAdapter binds the same
 * layout and fields in the same way.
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
import com.braratra.Unity.model.entity.MomentEntity;
import com.braratra.Unity.model.util.CircleTransform;
import com.braratra.Unity.model.util.RoundTransform;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.FoodActivity;
import com.braratra.Unity.view.activity.MomentDetailActivity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class MomentAdapter extends RecyclerView.Adapter<MomentAdapter.VH> {
    private Context context;
    private List<MomentEntity>entityList;
    private Activity activity;
    /**
     * activity is used only for SkipUtil navigation, and context only for Picasso; layouts are
     * inflated from the parent's context.
     */
    public MomentAdapter(Activity activity,Context context,List<MomentEntity>entityList){
        this.activity = activity;
        this.context = context;
        this.entityList = entityList;
    }
    @Override
    public int getItemCount() {
        return entityList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_moment,viewGroup,false);
        return new VH(view);
    }
    public class VH extends RecyclerView.ViewHolder{
        private ImageView avatarIV,contentIV,coverIV;
        private TextView nameTV,timeTV,contentTV,foodTV;
        private LinearLayout foodLayout;
        public VH(@NonNull View itemView) {
            super(itemView);
            avatarIV = itemView.findViewById(R.id.avatar_iv);
            nameTV = itemView.findViewById(R.id.name_tv);
            timeTV = itemView.findViewById(R.id.time_tv);
            contentTV = itemView.findViewById(R.id.content_tv);
            contentIV = itemView.findViewById(R.id.content_iv);
            coverIV = itemView.findViewById(R.id.cover_iv);
            foodTV = itemView.findViewById(R.id.food_name_tv);
            foodLayout = itemView.findViewById(R.id.food_layout);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        final MomentEntity entity = entityList.get(i);
        // The avatar is cropped to a circle, and the default avatar drawable shows while it loads.
        Picasso.with(context)
                .load(entity.getAvatar())
                .placeholder(R.drawable.avatar)
                .transform(new CircleTransform())
                .into(vh.avatarIV);
        vh.nameTV.setText(entity.getUserName());
        // Formats the creation time as a 24-hour timestamp down to seconds in the device's default
        // time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        vh.timeTV.setText(format.format(entity.getCreatedAt()));
        vh.contentTV.setText(entity.getContent());
        // getImage() must return an object, because its URL is read directly for the attached
        // picture.
        Picasso.with(context)
                .load(entity.getImage().getUrl())
                .placeholder(R.drawable.placeholder)
                .transform(new RoundTransform())
                .into(vh.contentIV);
        Picasso.with(context)
                .load(entity.getFoodImage())
                .placeholder(R.drawable.placeholder)
                .transform(new RoundTransform())
                .into(vh.coverIV);
        vh.foodTV.setText(entity.getFoodName());
        // The whole card opens the moment detail; taps inside foodLayout go to that view's own
        // listener instead, because it is set as clickable below.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,Object>map = new HashMap<>();
                // The moment is identified by its objectId under the key "momentId".
                map.put("momentId",entity.getObjectId());
                SkipUtil.getInstance(activity).startNewActivityWithParams(MomentDetailActivity.class,map);
            }
        });
        vh.foodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object>map=new HashMap<>();
                // Sends the same "id" and "title" keys that CollectAdapter sends for a dish.
                map.put("id", entity.getFoodId());
                map.put("title",entity.getFoodName());
                SkipUtil.getInstance(activity).startNewActivityWithParams(FoodActivity.class,map);
            }
        });
    }
}
