/*
 * Fills RecommendFragment's recyclerView and searchNavi fields from the inflated view, and sets
 * them back to null on unbind. Each lookup requires the id to exist with the given type and
 * otherwise throws, naming the field.
 */
package com.braratra.Unity.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratra.Unity.R;

/**
 * <p>@description: 自动生成</p>
 */
public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchNavi = Utils.findRequiredViewAsType(source, R.id.navi_search, "field 'searchNavi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a further unbind call throws rather than touching the fragment again.
    this.target = null;

    target.recyclerView = null;
    target.searchNavi = null;
  }
}
