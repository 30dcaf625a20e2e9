/*
 * Connects SendActivity's ButterKnife fields and click handlers to the inflated views, and clears
 * them on unbind. The image view is both a bound field and a click source, so it is looked up once
 * and then cast. It and the recipe row both call onViewClick through debouncing listeners. The
 * saved view references serve only unbind, which detaches those listeners.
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

public class SendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SendActivity target;

  private View imageViewView;

  private View foodLayoutView;

  @UiThread
  public SendActivity_ViewBinding(SendActivity target) {
    // The one-argument form searches from the window's decor view, so it needs the content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendActivity_ViewBinding(final SendActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws with the field description if the id is missing or the view has
    // another type.
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverImageView'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    target.contentET = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentET'", EditText.class);
    // One lookup serves both the field and the click handler; castView throws if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.image_view, "field 'imageView' and method 'onViewClick'");
    target.imageView = Utils.castView(view, R.id.image_view, "field 'imageView'", ImageView.class);
    imageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The local view variable is reused for the recipe row, which has a click handler but no
    // field.
    view = Utils.findRequiredView(source, R.id.food_layout, "method 'onViewClick'");
    foodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendActivity target = this.target;
    // target is nulled first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.coverImageView = null;
    target.nameTV = null;
    target.contentET = null;
    target.imageView = null;

    // Both listeners are removed before the references are dropped, so the views no longer call
    // into the released activity.
    imageViewView.setOnClickListener(null);
    imageViewView = null;
    foodLayoutView.setOnClickListener(null);
    foodLayoutView = null;

    super.unbind();
  }
}
