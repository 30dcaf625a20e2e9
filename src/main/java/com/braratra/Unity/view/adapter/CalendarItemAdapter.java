/*
 * Binds CalendarEntity day cells of a calendar grid. Each cell shows the day of month taken from
 * the entity's date and is styled from the entity's show, now and sign flags.
 */
package com.braratra.Unity.view.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.CalendarEntity;

import java.util.Calendar;
import java.util.List;

/**
 * Day cells of the sign calendar. Days outside the month are invisible, today is shown bold in
 * main_color, and a signed day gets a "✓" below its number.
 */
public class CalendarItemAdapter extends RecyclerView.Adapter<CalendarItemAdapter.VH> {
    private List<CalendarEntity> datas;

    public CalendarItemAdapter(List<CalendarEntity> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_calendar_item, viewGroup, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int position) {
        CalendarEntity entity = datas.get(position);
        // A fresh Calendar on each bind turns the entity's Date into its day of month; a date on
        // the 7th shows "7".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(entity.getDate());
        vh.dayTV.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        // INVISIBLE rather than GONE keeps the cell's space, so padding days still hold their
        // place in the grid.
        vh.dayTV.setVisibility(entity.isShow() ? View.VISIBLE : View.INVISIBLE);
        // Color and weight are set on every bind, for today and for other days alike, so a
        // recycled cell does not keep today's styling.
        vh.dayTV.setTextColor(vh.itemView.getResources().getColor(entity.isNow() ? R.color.main_color : R.color.text_color));
        vh.dayTV.setTypeface(null, entity.isNow() ? Typeface.BOLD : Typeface.NORMAL);
        // The check also requires isShow, so a padding day never shows it even when it is signed.
        vh.signTV.setVisibility(entity.isShow() && entity.isSign() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView dayTV, signTV;

        public VH(@NonNull View itemView) {
            super(itemView);
            dayTV = itemView.findViewById(R.id.day_tv);
            signTV = itemView.findViewById(R.id.sign_tv);
        }
    }
}
