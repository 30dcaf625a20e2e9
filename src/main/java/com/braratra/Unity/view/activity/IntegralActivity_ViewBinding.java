/*
 * Looks up the balance TextView, refresh layout and RecyclerView for IntegralActivity and assigns
 * them after the base binding has run. unbind nulls them and then lets the base class clear its
 * own bindings. No click listeners are bound here, so unbind has no views of its own to detach.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.braratra.Unity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntegralActivity target;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Uses the decor view as the root; each lookup throws if its id is missing from the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    super(target, source);

    this.target = target;

    target.countTV = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'countTV'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTV = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
