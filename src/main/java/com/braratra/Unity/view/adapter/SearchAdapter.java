/*
 * Serves one list in two modes, switched by the public isHistory flag: history words with a
 * trailing clear row, or FoodEntity results. getItemCount and getItemViewType derive the rows from
 * the mode and datas, and onCreateViewHolder picks a layout for each type. onBindViewHolder casts
 * each datas entry to the type its view type implies and wires taps to MyClickListener.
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
 * Search screen list. While isHistory is true, datas holds history words (String) and one
 * "清除历史记录" row follows them when there are any; afterwards datas holds FoodEntity results.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onClick receives a history word, onRemove the clear-row tap, and onClickFood a tapped
     * result.
     */
    public interface MyClickListener {
        void onClick(String str);

        void onRemove();

        void onClickFood(FoodEntity foodEntity);
    }

    private static final int TYPE_HISTORY = 0;
    private static final int TYPE_CLEAR = 1;
    private static final int TYPE_FOOD = 2;

    /**
     * Public and unguarded: whoever flips it must also put matching element types in datas and
     * notify, or the casts in onBindViewHolder fail.
     */
    public boolean isHistory = true;
    private MyClickListener myClickListener;
    private Context context;
    private List<Object> datas;

    public SearchAdapter(Context context, List<Object> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        // With three words, history mode has four rows: positions 0 to 2 are words and position 3
        // is the clear row. No words means no rows at all, not a lone clear row.
        if (isHistory && datas.size() > 0) {
            return datas.size() + 1;
        }
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!isHistory) {
            return TYPE_FOOD;
        }
        // Any position past the last word is the clear row, and only the extra row counted in
        // getItemCount reaches it.
        return position < datas.size() ? TYPE_HISTORY : TYPE_CLEAR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (type == TYPE_FOOD) {
            return new FoodVH(inflater.inflate(R.layout.adapter_search_food, viewGroup, false));
        }
        HistoryVH vh = new HistoryVH(inflater.inflate(R.layout.adapter_history, viewGroup, false));
        // The clear row's text and color are set once here. RecyclerView reuses holders only
        // within their own view type, so this styling never reaches a word row.
        if (type == TYPE_CLEAR) {
            vh.historyTV.setText("清除历史记录");
            vh.historyTV.setTextColor(context.getResources().getColor(R.color.gray_color));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position. It matches the holder's type as long as
        // isHistory and datas have not changed since the last notify.
        switch (getItemViewType(position)) {
            case TYPE_HISTORY:
                // Final, so the listener below reports the word bound to this row.
                final String word = (String) datas.get(position);
                ((HistoryVH) holder).historyTV.setText(word);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            myClickListener.onClick(word);
                        }
                    }
                });
                break;
            case TYPE_CLEAR:
                // The clear row has no entry in datas; its position equals datas.size().
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            myClickListener.onRemove();
                        }
                    }
                });
                break;
            default:
                final FoodEntity entity = (FoodEntity) datas.get(position);
                FoodVH foodVH = (FoodVH) holder;
                foodVH.titleView.setText(entity.getTitle());
                foodVH.descView.setText(entity.getTags());
                // As in FoodItemAdapater, an image is loaded only for a non-empty albums list, and
                // only its first entry is used.
                if (entity.getAlbums() != null && entity.getAlbums().size() > 0) {
                    Picasso.with(context)
                            .load(entity.getAlbums().get(0))
                            .placeholder(R.drawable.placeholder)
                            .transform(new RoundTransform())
                            .into(foodVH.iconImageView);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myClickListener != null) {
                            myClickListener.onClickFood(entity);
                        }
                    }
                });
                break;
        }
    }

    public static class HistoryVH extends RecyclerView.ViewHolder {
        public final TextView historyTV;

        public HistoryVH(@NonNull View itemView) {
            super(itemView);
            historyTV = itemView.findViewById(R.id.history_tv);
        }
    }

    public static class FoodVH extends RecyclerView.ViewHolder {
        public final ImageView iconImageView;
        public final TextView titleView, descView;

        public FoodVH(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.icon_image);
            titleView = itemView.findViewById(R.id.title_view);
            descView = itemView.findViewById(R.id.desc_view);
        }
    }
}
