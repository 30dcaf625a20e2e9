/*
 * Assigns GoodsDetailActivity's six view fields and routes the add, reduce and confirm buttons to
 * its onViewClicked, after the base binding has run. Each button view is kept in a field so that
 * unbind can detach its listener. unbind nulls the target first, so a second call throws.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratra.Unity.R;

public class GoodsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoodsDetailActivity target;

  private View addBtnView;
  private View reduceBtnView;
  private View confirmButtonView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the decor view as the search root; each lookup below throws if its id is absent from
    // the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Holds each button in turn while it is looked up and given its listener.
    View view;
    target.coverIV = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIV'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'nameView'", TextView.class);
    target.descTV = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTV'", TextView.class);
    target.phoneET = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneET'", EditText.class);
    target.integralTV = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integralTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onViewClicked'");
    addBtnView = view;
    // A debouncing wrapper suppresses rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reduce_btn, "method 'onViewClicked'");
    reduceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onViewClicked'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverIV = null;
    target.nameView = null;
    target.descTV = null;
    target.countTV = null;
    target.phoneET = null;
    target.integralTV = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    reduceBtnView.setOnClickListener(null);
    reduceBtnView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    super.unbind();
  }
}
