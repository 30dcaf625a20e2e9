/*
 * ButterKnife binding for the title bar views that come from the shared shell layout. Each view
 * must be found under source with the given id and type, or the lookup throws and names the field.
 * unbind nulls the fields once and throws if it is called again.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braratra.Unity.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // This constructor uses the window's decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // These ids belong to the shell layout set in BaseActivity.onCreate, so every subclass screen
    // has them.
    target.backIV = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backIV'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleTV'", TextView.class);
    target.rightIV = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightIV'", ImageView.class);
    target.leftTV = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTV'", TextView.class);
    target.rightTV = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTV'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIV = null;
    target.titleTV = null;
    target.rightIV = null;
    target.leftTV = null;
    target.rightTV = null;
    target.topView = null;
  }
}
