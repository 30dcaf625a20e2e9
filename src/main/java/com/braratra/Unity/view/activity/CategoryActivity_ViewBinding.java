/*
 * ButterKnife binding for the two RecyclerViews of the category screen. It extends the base
 * binding, so the title bar views are bound first and cleared last.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.braratra.Unity.R;

public class CategoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CategoryActivity target;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    // The parent constructor binds the shared title bar views from the same source.
    super(target, source);

    this.target = target;

    target.cateRecycler = Utils.findRequiredViewAsType(source, R.id.cate_view, "field 'cateRecycler'", RecyclerView.class);
    target.itemRecycler = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cateRecycler = null;
    target.itemRecycler = null;

    // The base unbind clears the title bar fields after the two lists have been cleared.
    super.unbind();
  }
}
