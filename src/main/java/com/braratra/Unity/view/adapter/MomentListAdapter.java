/*
 * Shows a list of moments in a RecyclerView, one inflated row per entry, with its text and a
 * rounded cover image loaded by Picasso. The list is held by reference, so the owner changes it
 * and then calls a notify method to refresh the rows. Tapping a row opens MomentDetailActivity,
 * passing the moment's object id under the key "momentId".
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
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.MomentEntity;
import com.braratra.Unity.model.util.RoundTransform;
import com.braratra.Unity.model.util.SkipUtil;
import com.braratra.Unity.view.activity.MomentDetailActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * 我的饮食圈列表适配器
 */
public class MomentListAdapter extends RecyclerView.Adapter<MomentListAdapter.VH> {

    private Context context;
    private Activity activity;
    /**
     * Shared with the caller and not copied; its size drives getItemCount and its order decides
     * row positions.
     */
    private List<MomentEntity> entityList;

    public MomentListAdapter(Activity activity, Context context, List<MomentEntity> entityList) {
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
                .inflate(R.layout.adapter_moment_list_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        MomentEntity entity = entityList.get(position);
        holder.contentTV.setText(entity.getContent());
        // Requires getImage() to be non-null; the placeholder shows until the download finishes,
        // and RoundTransform is applied before the bitmap reaches the view.
        Picasso.with(context).load(entity.getImage().getUrl()).placeholder(R.drawable.placeholder)
                .transform(new RoundTransform())
                .into(holder.coverIV);
        // A new listener is set on every bind, replacing the one left by the row's previous entity
        // when the holder is recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("momentId",entity.getObjectId());
                SkipUtil.getInstance(activity).startNewActivityWithParams(MomentDetailActivity.class,map);
            }
        });
    }

    public class VH extends RecyclerView.ViewHolder {

        private ImageView coverIV;
        private TextView contentTV;

        public VH(View itemView) {
            super(itemView);
            coverIV = itemView.findViewById(R.id.cover_iv);
            contentTV = itemView.findViewById(R.id.content_tv);
        }
    }
}
