/*
 * Lists the top-level categories as rows and colors the row at index as selected. Row taps are
 * forwarded as positions through OnClickListener, and the caller moves the selection with
 * setIndex.
 */
package com.braratra.Unity.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.AllCategoryEntity;

import java.util.List;

/**
 * Top-level categories, one row each. The row at index is highlighted; taps are reported by
 * position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.VH> {

    public interface OnClickListener {
        void onClick(int index);
    }

    private OnClickListener onClickListener;
    private Context context;
    private List<AllCategoryEntity> datas;
    /**
     * Defaults to 0, so the first row is selected until setIndex is called.
     */
    private int index;

    public CategoryAdapter(Context context, List<AllCategoryEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Only stores the index; rows recolor on their next bind, so the caller must notify the
     * adapter before the change shows.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_category, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, final int position) {
        vh.nameTV.setText(datas.get(position).getName());
        // Text and background colors are set for every row, selected or not, because a recycled
        // row keeps whatever colors its last bind left.
        boolean selected = position == index;
        vh.nameTV.setTextColor(context.getResources().getColor(selected ? R.color.main_color : R.color.text_color));
        vh.itemView.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.bg_color));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; with no listener set, a tap does
                // nothing.
                if (onClickListener != null) {
                    onClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView nameTV;

        public VH(@NonNull View itemView) {
            super(itemView);
            nameTV = itemView.findViewById(R.id.name_tv);
        }
    }
}
