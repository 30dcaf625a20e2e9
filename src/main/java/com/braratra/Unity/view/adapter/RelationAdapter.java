/*
 * Binds food entries into RecyclerView rows that show a title and a rounded cover image from the
 * first album entry. Clicks are not handled here: each row forwards its adapter position to an
 * optional MyClickListener set through setOnClick, and nothing happens when none is set.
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
 * 相关菜肴列表适配器
 */
public class RelationAdapter extends RecyclerView.Adapter<RelationAdapter.VH> {

    /**
     * Optional and may stay null; it can be set after rows are bound, because the click handler
     * reads it at click time.
     */
    private MyClickListener myClickListener;
    public void setOnClick(MyClickListener myClickListener){
        this.myClickListener = myClickListener;
    }

    private Context context;
    /**
     * Kept by reference from the constructor, so the caller updates it and notifies the adapter to
     * refresh the rows.
     */
    private List<FoodEntity> datas;

    public RelationAdapter(Context context, List<FoodEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {
        final FoodEntity entity = datas.get(position);
        holder.titleView.setText(entity.getTitle());
        // Only the first album entry is loaded, and only when albums is non-empty.
        if (entity.getAlbums().size() > 0) {
            Picasso.with(context).load(entity.getAlbums().get(0)).placeholder(R.drawable.placeholder)
                    .transform(new RoundTransform())
                    .into(holder.imageView);
        }
        // Reports the position given to this bind; the listener must map it back to its own data.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myClickListener!=null){
                    myClickListener.clickFood(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main, parent, false);
        return new VH(view);
    }

    public static class VH extends RecyclerView.ViewHolder {

        /**
         * The whole row, so a tap anywhere on it counts as a click on that food.
         */
        public final View view;
        public final TextView titleView;
        public final ImageView imageView;

        public VH(View itemView) {
            super(itemView);
            view = itemView;
            titleView = itemView.findViewById(R.id.title_view);
            imageView = itemView.findViewById(R.id.cover_image);
        }
    }

    public interface MyClickListener{
        void clickFood(int position);
    }
}
