/*
 * Connects SettingFragment to its inflated layout. The constructor finds the three labelled views
 * and assigns them to the fragment's fields. It then attaches a click listener to each of the
 * eight tappable views, and each listener forwards the tap to onMyOnclick. Each tappable view is
 * kept in its own field so that unbind can detach its listener later. unbind may run once: it
 * clears the fragment's view fields and every listener, and a second call throws.
 */
package com.braratra.Unity.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratra.Unity.R;

/**
 * <p>@description: 自动生成</p>
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private SettingFragment target;

  /**
   * Holds the login_btn view so unbind can remove its listener; the other view fields below do the
   * same for the ids the constructor assigns to them.
   */
  private View view2131230892;

  private View view2131231062;

  private View view2131230779;

  private View view2131230842;

  private View view2131231054;

  private View view2131230871;

  private View view2131230992;

  private View view2131230804;

  /**
   * Must run on the UI thread after the layout exists; a missing id makes the required lookups
   * fail with the description string naming the field or method.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTV'", TextView.class);
    // login_btn is both a bound field and a click target, so it is found once as a plain View and
    // then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onMyOnclick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131230892 = view;
    // The debouncing listener drops rapid repeat taps; every tap that passes goes to onMyOnclick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    target.cacheTV = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_layout, "method 'onMyOnclick'");
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_layout, "method 'onMyOnclick'");
    view2131230804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_layout, "method 'onMyOnclick'");
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_layout, "method 'onMyOnclick'");
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_layout, "method 'onMyOnclick'");
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_layout, "method 'onMyOnclick'");
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xy, "method 'onMyOnclick'");
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.loginBtn = null;
    target.cacheTV = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
  }
}
