/*
 * Connects SignActivity's view fields to views found by id under a root view, and clears them
 * again on unbind. The base class handles the views shared with BaseActivity, first in the
 * constructor and last in unbind.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.braratra.Unity.R;

public class SignActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // With no root given, the window's decor view is used, so the lookup searches the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type. The text
    // argument names the field in that error.
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTV'", TextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", LinearLayout.class);
    target.signBtn = Utils.findRequiredViewAsType(source, R.id.sign_btn, "field 'signBtn'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after the binding is released.
    target.dateTV = null;
    target.signLayout = null;
    target.signBtn = null;
    target.recyclerView = null;

    super.unbind();
  }
}
