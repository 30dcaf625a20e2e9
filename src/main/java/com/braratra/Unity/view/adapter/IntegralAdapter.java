/*
 * Binds IntegralEntity point records to rows showing a name, a signed count and the creation time.
 * Rows have no click handling.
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
import com.braratra.Unity.model.entity.IntegralEntity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Point records: name, amount ("+N" earned, type 0; "-N" spent, type 1) and time.
 */
public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.VH> {
    private Context context;
    private List<IntegralEntity> datas;

    public IntegralAdapter(Context context, List<IntegralEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_integral, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        IntegralEntity entity = datas.get(position);
        vh.nameTV.setText(entity.getName());
        // Type 0 gets "+" and any other type gets "-", so type 1 with count 5 shows "-5".
        vh.countTV.setText((entity.getType() == 0 ? "+" : "-") + entity.getCount());
        // A new formatter is built on each bind and uses the device's default time zone, so the
        // same record can show different clock times on different devices.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // format throws on a null date, so every record needs a createdAt.
        vh.timeTV.setText(format.format(entity.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView nameTV, countTV, timeTV;

        public VH(@NonNull View itemView) {
            super(itemView);
            nameTV = itemView.findViewById(R.id.name_tv);
            countTV = itemView.findViewById(R.id.count_tv);
            timeTV = itemView.findViewById(R.id.time_tv);
        }
    }
}
