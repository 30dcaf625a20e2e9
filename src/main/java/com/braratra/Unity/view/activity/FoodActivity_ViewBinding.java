/*
 * Connects FoodActivity's bound fields and click handler to the views of its layout, and releases
 * them again. The constructor looks up each view by id and fails if one is missing or has the
 * wrong type. Clicks on the collect and send buttons are routed to onViewClick. The base class
 * binding runs first when binding and last in unbind, which clears the fields and listeners once.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratra.Unity.R;

public class FoodActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FoodActivity target;

  private View collectBtnView;
  private View sendBtnView;

  @UiThread
  public FoodActivity_ViewBinding(FoodActivity target) {
    // With no explicit source, the activity's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodActivity_ViewBinding(final FoodActivity target, View source) {
    super(target, source);

    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.cover_image = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'cover_image'", ImageView.class);
    View view;
    // The collect button is both a field and a click target, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.collect_btn, "field 'collectBtn' and method 'onViewClick'");
    target.collectBtn = Utils.castView(view, R.id.collect_btn, "field 'collectBtn'", Button.class);
    collectBtnView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not run
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc_view, "field 'descView'", TextView.class);
    target.materialView = Utils.findRequiredViewAsType(source, R.id.material_view, "field 'materialView'", RecyclerView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", RecyclerView.class);
    target.relationLayout = Utils.findRequiredViewAsType(source, R.id.relation_layout, "field 'relationLayout'", LinearLayout.class);
    target.relationView = Utils.findRequiredViewAsType(source, R.id.relation_view, "field 'relationView'", RecyclerView.class);
    // The send button has no field, so only its view is kept, to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'onViewClick'");
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FoodActivity target = this.target;
    // A second unbind throws, because target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.cover_image = null;
    target.collectBtn = null;
    target.nameTV = null;
    target.recyclerView = null;
    target.descView = null;
    target.materialView = null;
    target.stepView = null;
    target.relationLayout = null;
    target.relationView = null;

    // The listeners are removed so the views no longer reference the activity through them.
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;

    super.unbind();
  }
}
