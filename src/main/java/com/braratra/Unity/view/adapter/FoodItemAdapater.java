/*
 * Binds FoodEntity recipes to cells showing a title and a cover image loaded with Picasso from the
 * first album URL. A tap hands MyClickListener the entity itself rather than its position.
 * FoodListAdapter reuses this class unchanged apart from an extra setter.
 */
package com.braratra.Unity.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.FoodEntity;
import com.braratra.Unity.model.util.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Recipe grid cells: cover (first album) and title. Taps report the entity itself.
 */
public class FoodItemAdapater extends RecyclerView.Adapter<FoodItemAdapater.VH> {

    public interface MyClickListener {
        void onClick(FoodEntity entity);
    }

    /**
     * Null until setOnClickListener is called; taps are ignored while it is null.
     */
    private MyClickListener myClickListener;
    private Context context;
    private List<FoodEntity> datas;

    public FoodItemAdapater(Context context, List<FoodEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_main, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        // Final, so the click listener below reports this very entity.
        final FoodEntity entity = datas.get(position);
        vh.titleView.setText(entity.getTitle());
        // The image is requested only when albums is non-null and non-empty, and only its first
        // entry is used. The placeholder shows until the image arrives, and the image is drawn
        // through RoundTransform.
        if (entity.getAlbums() != null && entity.getAlbums().size() > 0) {
            Picasso.with(context)
                    .load(entity.getAlbums().get(0))
                    .placeholder(R.drawable.placeholder)
                    .transform(new RoundTransform())
                    .into(vh.imageView);
        }
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // The listener gets the entity bound to this cell, so it does not need to
                    // index into datas.
                    myClickListener.onClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView imageView;

        public VH(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            imageView = itemView.findViewById(R.id.cover_image);
        }
    }
}
