/*
 * Reuses FoodItemAdapater unchanged and adds only a second name for setting its click listener.
 */
package com.braratra.Unity.view.adapter;

import android.content.Context;

import com.braratra.Unity.model.entity.FoodEntity;

import java.util.List;

/**
 * The recipe grid of SubCateActivity; same cells as FoodItemAdapater.
 */
public class FoodListAdapter extends FoodItemAdapater {

    public FoodListAdapter(Context context, List<FoodEntity> datas) {
        super(context, datas);
    }

    /**
     * Delegates to setOnClickListener, so either setter replaces the same listener.
     */
    public void setOnIndexClickListener(MyClickListener myClickListener) {
        setOnClickListener(myClickListener);
    }
}
