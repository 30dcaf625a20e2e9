/*
 * Lists comments in a RecyclerView, showing each comment's text and its creation time formatted as
 * "yyyy-MM-dd HH:mm:ss". Rows are built from a caller-owned list held by reference. Tapping a row
 * opens MomentDetailActivity with the comment's share id under "momentId", so the detail screen is
 * keyed by that id rather than by the comment's own id.
 */
package com.braratra.Unity.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.CommentEntity;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.MomentDetailActivity;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.VH>{

    private Context context;
    private Activity activity;
    private List<CommentEntity> entityList;

    public MyCommentAdapter(Activity activity,Context context,List<CommentEntity> entityList){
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
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_my_comment_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        CommentEntity entity = entityList.get(position);
        holder.contentTV.setText(entity.getContent());
        // A new formatter is made on each bind; it uses the device's default time zone, so the
        // same timestamp can read differently on devices set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        holder.timeTV.setText(sdf.format(entity.getCreatedAt()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                // Unlike the moment list, the id sent here is the share id, so every comment that
                // carries the same share id opens the same detail screen.
                map.put("momentId",entity.getShareId());
                SkipUtil.getInstance(activity).startNewActivityWithParams(MomentDetailActivity.class,map);
            }
        });
    }

    public class VH extends RecyclerView.ViewHolder{

        private TextView contentTV;
        private TextView timeTV;

        public VH(View itemView) {
            super(itemView);
            contentTV = itemView.findViewById(R.id.content_tv);
            timeTV = itemView.findViewById(R.id.time_tv);
        }
    }
}
