/*
 * Connects SubCateActivity's view fields to views found by id under a root view, and nulls them on
 * unbind. The base class binds and releases the views shared with BaseActivity.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.braratra.Unity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubCateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubCateActivity target;

  @UiThread
  public SubCateActivity_ViewBinding(SubCateActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubCateActivity_ViewBinding(SubCateActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or has the wrong view type. The quoted text names the
    // field in that error.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubCateActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still
    // referenced.
    target.radioGroup = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
