/*
 * Assigns LoginActivity's account and password fields and sends clicks on the login and register
 * buttons to its onViewClicked, after the base binding has run. The two button views are kept so
 * that unbind can remove their listeners. unbind clears the target first, so calling it twice
 * throws.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratra.Unity.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View loginBtnView;
  private View regBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view; each required lookup below throws if its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameET'", EditText.class);
    target.pwET = Utils.findRequiredViewAsType(source, R.id.pw_et, "field 'pwET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginBtnView = view;
    // A debouncing wrapper forwards the clicked view, and onViewClicked picks the action by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_btn, "method 'onViewClicked'");
    regBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameET = null;
    target.pwET = null;

    // Detaching the listeners before dropping the references stops the retained views from calling
    // into a finished activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    regBtnView.setOnClickListener(null);
    regBtnView = null;

    super.unbind();
  }
}
