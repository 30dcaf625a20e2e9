/*
 * Lists the Metarial entries of a FoodEntity, one adapter_material_item row each showing a name
 * and a count, with position i bound to list element i.
 */
package com.braratra.Unity.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.FoodEntity;

import java.util.List;

public class MetarialAdapter extends RecyclerView.Adapter<MetarialAdapter.VH>{
    private List<FoodEntity.Metarial>metarials;
    public MetarialAdapter(List<FoodEntity.Metarial>metarials){
        this.metarials = metarials;
    }
    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_material_item,viewGroup,false);
        return new VH(view);
    }
    /**
     * Holder for one ingredient row, with its name and count views.
     */
    public class VH extends RecyclerView.ViewHolder{
        private TextView nameTV,countTV;
        public VH(@NonNull View itemView) {
            super(itemView);
            nameTV = itemView.findViewById(R.id.name_tv);
            countTV = itemView.findViewById(R.id.count_tv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        FoodEntity.Metarial myMetarial = metarials.get(i);
        vh.nameTV.setText(myMetarial.getName());
        vh.countTV.setText(myMetarial.getCount());
    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list shows no rows.
        return metarials.size();
    }
}
