/*
 * Binds FoodListActivity's refresh layout and grid to the views of its layout, throwing if either
 * view is missing or has the wrong type. It clears them in unbind, which may run only once. The
 * base binding runs first when binding and last in unbind.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.braratra.Unity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FoodListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FoodListActivity target;

  @UiThread
  public FoodListActivity_ViewBinding(FoodListActivity target) {
    // Searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodListActivity_ViewBinding(FoodListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FoodListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
