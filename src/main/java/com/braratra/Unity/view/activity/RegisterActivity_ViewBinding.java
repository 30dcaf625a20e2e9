/*
 * Connects RegisterActivity's ButterKnife fields and register-button click to the inflated views,
 * and undoes that on unbind. The constructor finds the three EditText fields and the button in the
 * source view, and sends button clicks through a debouncing listener to onViewClicked.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratra.Unity.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  private View regBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches from the window's decor view, so it needs the content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws with this field description when the id is missing or the view
    // has a different type.
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameET'", EditText.class);
    target.pwET = Utils.findRequiredViewAsType(source, R.id.pw_et, "field 'pwET'", EditText.class);
    target.pwConET = Utils.findRequiredViewAsType(source, R.id.pw_con_et, "field 'pwConET'", EditText.class);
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
    RegisterActivity target = this.target;
    // target is nulled first, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.nameET = null;
    target.pwET = null;
    target.pwConET = null;

    // The listener is detached so the button no longer calls into the released activity.
    regBtnView.setOnClickListener(null);
    regBtnView = null;

    super.unbind();
  }
}
