/*
 * Connects UserInfoActivity to its layout. The constructor looks up the avatar image, the name
 * field and the sex label by id and stores them in the activity's fields. It then attaches a
 * debouncing click listener to the avatar row, the sex row and the save button, and each listener
 * forwards the tap to the activity's onClick. The three clickable views are kept so unbind can
 * detach their listeners, clear the activity fields and then let the parent binding release its
 * own views.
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

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserInfoActivity target;

  private View avatarLayoutView;
  private View sexLayoutView;
  private View saveBtnView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no explicit root, the window's decor view is searched, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.avatarIV = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIV'", ImageView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameET'", EditText.class);
    target.sexTV = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'onClick'");
    avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onClick'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIV = null;
    target.nameET = null;
    target.sexTV = null;

    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;

    super.unbind();
  }
}
