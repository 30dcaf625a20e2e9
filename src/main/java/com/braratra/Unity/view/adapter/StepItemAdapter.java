/*
 * Binds a list of recipe steps to rows inflated from adapter_step_item, one row per step, with the
 * step's text in a TextView and its picture loaded by Picasso into an ImageView. RecyclerView
 * calls onCreateViewHolder to inflate a row and cache its views in VH, then calls onBindViewHolder
 * for each position to fill those cached views.
 */
package com.braratra.Unity.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.FoodEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A recipe's steps: text and picture per step. A step without a picture shows only its text.
 */
public class StepItemAdapter extends RecyclerView.Adapter<StepItemAdapter.VH> {
    private Context context;
    /**
     * Held by reference, not copied, and its size is the row count, so changes to the list show
     * only after the adapter is notified.
     */
    private List<FoodEntity.Step> steps;

    public StepItemAdapter(Context context, List<FoodEntity.Step> steps) {
        this.context = context;
        this.steps = steps;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_step_item, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        FoodEntity.Step step = steps.get(position);
        vh.stepTV.setText(step.getStep());
        // An empty or null image path hides the picture with GONE, so the row collapses to its
        // text. Rows are recycled, so the else branch must set VISIBLE again or a reused row would
        // stay hidden.
        if (TextUtils.isEmpty(step.getImg())) {
            vh.stepIV.setVisibility(View.GONE);
        } else {
            vh.stepIV.setVisibility(View.VISIBLE);
            // Picasso shows the placeholder drawable until the step's image has loaded into the
            // reused ImageView.
            Picasso.with(context)
                    .load(step.getImg())
                    .placeholder(R.drawable.placeholder)
                    .into(vh.stepIV);
        }
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView stepTV;
        public final ImageView stepIV;

        public VH(@NonNull View itemView) {
            super(itemView);
            stepTV = itemView.findViewById(R.id.step_tv);
            stepIV = itemView.findViewById(R.id.step_iv);
        }
    }
}
