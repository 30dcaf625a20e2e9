/*
 * Connects SignFragment to its layout. The constructor assigns the date label, sign layout, sign
 * button and grid to the fragment's fields and forwards debounced taps on the sign button to
 * onMyOnclick. unbind clears those fields and the button's listener, and throws if called a second
 * time.
 */
package com.braratra.Unity.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratra.Unity.R;

/**
 * <p>@description: 自动生成</p>
 */
public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  /**
   * Kept so unbind can detach the sign button's listener.
   */
  private View view2131230990;

  @UiThread
  public SignFragment_ViewBinding(final SignFragment target, View source) {
    this.target = target;

    View view;
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTV'", TextView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", LinearLayout.class);
    // The sign button is found once, cast to Button for the field and reused as the click target.
    view = Utils.findRequiredView(source, R.id.sign_btn, "field 'signBtn' and method 'onMyOnclick'");
    target.signBtn = Utils.castView(view, R.id.sign_btn, "field 'signBtn'", Button.class);
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragment target = this.target;
    // target is set to null below, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTV = null;
    target.signLayout = null;
    target.signBtn = null;
    target.recyclerView = null;

    view2131230990.setOnClickListener(null);
    view2131230990 = null;
  }
}
