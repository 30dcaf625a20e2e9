/*
 * Shows a list of tag strings as rows inflated from adapter_tag, with one TextView per row filled
 * by position. The list is held by reference, so the row count always follows its current size.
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

import java.util.List;

/**
 * A recipe's tags, one label each.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.VH> {
    private Context context;
    private List<String> tags;

    public TagAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_tag, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        // Binding is a single setText on the TextView that VH cached when the row was inflated, so
        // no view lookup happens per bind.
        vh.tagTV.setText(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView tagTV;

        public VH(@NonNull View itemView) {
            super(itemView);
            // Looked up once per inflated row; a layout without tag_tv would leave this field null
            // and make binding fail.
            tagTV = itemView.findViewById(R.id.tag_tv);
        }
    }
}
