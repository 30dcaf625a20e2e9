/*
 * Fills MallFirstFragment's single recyclerView field from the inflated view, and clears it on
 * unbind. The lookup throws, naming the field, if recycler_view is absent or is not a
 * RecyclerView.
 */
package com.braratra.Unity.view.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratra.Unity.R;

/**
 * <p>@description: 自动生成</p>
 */
public class MallFirstFragment_ViewBinding implements Unbinder {
  private MallFirstFragment target;

  @UiThread
  public MallFirstFragment_ViewBinding(final MallFirstFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target already null, a second unbind throws instead of clearing twice.
    this.target = null;

    target.recyclerView = null;
  }
}
