/*
 * Fills SquareFragment's recyclerView and refreshLayout fields from the inflated view, and clears
 * them on unbind. Each lookup throws with the field's name if the id is absent or the view is of
 * another type.
 */
package com.braratra.Unity.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratra.Unity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * <p>@description: 自动生成</p>
 */
public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  @UiThread
  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws instead of clearing twice.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
