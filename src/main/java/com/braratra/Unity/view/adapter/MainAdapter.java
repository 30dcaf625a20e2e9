/*
 * Shows a recommendation grid: position 0 is a header from layout_recommend_header holding twelve
 * tappable LinearLayouts, and each later position p shows FoodEntity p-1 with adapter_main. The
 * adapter does not handle taps itself; it forwards them to the MyClickListener set through
 * setOnClick, passing clickListener the tapped header view and clickFood the data index. When the
 * adapter is attached to a RecyclerView whose layout manager is a GridLayoutManager, it installs a
 * span lookup that makes the header fill a whole row and gives each food tile one column. For this
 * reason the layout manager must be set before the adapter is attached.
 */
package com.braratra.Unity.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.Unity.R;
import com.braratra.Unity.model.entity.FoodEntity;
import com.braratra.Unity.model.util.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Callback for taps. clickListener receives the header view that was tapped, so the receiver
     * tells the views apart by id, and clickFood receives an index into datas, not an adapter
     * position.
     */
    public interface MyClickListener{
        void clickListener(View view);
        void clickFood(int position);
    }
    /**
     * Stays null until setOnClick is called; taps made before then do nothing.
     */
    private MyClickListener myClickListener;
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private Context context;
    private List<FoodEntity> datas;
    /**
     * The RecyclerView this adapter was first attached to, kept so ifGridLayoutManager can read
     * its layout manager.
     */
    RecyclerView mrecyclerView;
    public MainAdapter(Context context, List<FoodEntity> datas) {
        this.context = context;
        this.datas = datas;
    }
    public void setOnClick(MyClickListener listener){
        this.myClickListener = listener;
    }
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        // Branches on the holder's class; only position 0 produces a HeaderVH, so every VH here
        // has a position of at least 1.
        if (viewHolder instanceof VH) {
            VH vh = (VH) viewHolder;
            // Skips the header: position 1 reads datas[0].
            FoodEntity entity = datas.get(position - 1);
            vh.titleView.setText(entity.getTitle());
            // Shows only the first album image; with no albums, the image view is not loaded and
            // keeps its current content.
            if (entity.getAlbums().size() > 0) {
                Picasso.with(context)
                        .load(entity.getAlbums().get(0))
                        .placeholder(R.drawable.placeholder)
                        .transform(new RoundTransform())
                        .into(vh.imageView);
            }
            // The position is captured when the row is bound, and the click reports it minus one,
            // which is the same datas index read above.
            vh.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(myClickListener != null){
                        myClickListener.clickFood(position - 1);
                    }
                }
            });
        }
        else{
            HeaderVH headerVH = (HeaderVH) viewHolder;
            List<View> views = headerVH.views;
            // Each header view gets a listener that passes itself on, so one callback serves all
            // twelve views.
            for (View view : views) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(myClickListener != null){
                            myClickListener.clickListener(view);
                        }
                    }
                });
            }
        }


    }
    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty datas still shows the header.
        return datas.size() + 1;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Only TYPE_NORMAL gets a food tile; every other type, including TYPE_HEADER, inflates the
        // header layout.
        if(i == TYPE_NORMAL){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_main, viewGroup, false);
            return new VH(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_recommend_header,viewGroup,false);
        return new HeaderVH(view);
    }
    public static class VH extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView titleView;
        public final ImageView imageView;
        public VH(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            titleView = itemView.findViewById(R.id.title_view);
            imageView = itemView.findViewById(R.id.cover_image);
        }
    }
    public static class HeaderVH extends RecyclerView.ViewHolder{
        /**
         * Twelve LinearLayouts found by id in the header layout, each one a tap target.
         */
        public final LinearLayout refreshView,searchView,jcView,cyView,hbView,msView,tView,allView,jieri,nvsheng,jianfei,sancan;
        public final List<View>views;
        public HeaderVH(@NonNull View itemView) {
            super(itemView);
            refreshView = itemView.findViewById(R.id.refresh_view);
            searchView = itemView.findViewById(R.id.search_view);
            jcView = itemView.findViewById(R.id.cate_jc);
            cyView = itemView.findViewById(R.id.cate_cy);
            hbView = itemView.findViewById(R.id.cate_hb);
            msView = itemView.findViewById(R.id.cate_ms);
            tView = itemView.findViewById(R.id.cate_t);
            allView = itemView.findViewById(R.id.cate_all);
            sancan = itemView.findViewById(R.id.cate_sc);
            jieri = itemView.findViewById(R.id.cate_jr);
            nvsheng = itemView.findViewById(R.id.cate_ns);
            jianfei = itemView.findViewById(R.id.cate_jf);
            // Gathers the twelve views so onBindViewHolder can attach the same forwarding listener
            // to each of them in a loop.
            views = new ArrayList<>();
            views.add(refreshView);
            views.add(searchView);
            views.add(jcView);
            views.add(cyView);
            views.add(hbView);
            views.add(msView);
            views.add(tView);
            views.add(allView);
            views.add(sancan);
            views.add(jieri);
            views.add(nvsheng);
            views.add(jianfei);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        try {
            // Because of the null check, only the first RecyclerView passed in is stored; a later
            // attach keeps the earlier one, and the span lookup is reapplied to that first list's
            // layout manager.
            if (mrecyclerView == null && mrecyclerView != recyclerView) {
                mrecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Does nothing for a non-grid layout manager or one that is not yet set.
     */
    private void ifGridLayoutManager() {
        //获取recyclerView的布局管理器
        if (mrecyclerView == null)
            return;
        final RecyclerView.LayoutManager layoutManager = mrecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, position 0 takes both columns and every food tile
                    // takes 1, which gives a full-width header over a two-column grid.
                    if (position == 0) {
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                        //占满一行，一共n列
                    } else return 1;
                    //占一列
                }
            });
        }
    }
}
