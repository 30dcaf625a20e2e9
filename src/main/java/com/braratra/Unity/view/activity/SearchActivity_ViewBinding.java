/*
 * Connects SearchActivity's ButterKnife fields and its two click handlers to the inflated views,
 * and releases them on unbind. The search button and back button share onViewClicked, which tells
 * them apart by view id. Both use debouncing listeners. The view references kept here serve only
 * unbind, which detaches those listeners.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratra.Unity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  private View searchButtonView;

  private View backBtnView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The one-argument form searches from the window's decor view, so it needs the content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws with the field description if the id is missing or the view has
    // another type.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The local view variable is reused for each clickable view; the fields keep the references
    // for unbind.
    view = Utils.findRequiredView(source, R.id.search_button, "method 'onViewClicked'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.searchEdit = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Listeners are detached before the references are dropped, so neither button calls into the
    // released activity.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    super.unbind();
  }
}
