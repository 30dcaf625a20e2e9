/*
 * ButterKnife binding that finds the comment field and the comment button in the activity's
 * window. The button's clicks go to onViewClick through a debouncing listener, and unbind clears
 * both. The parent binding handles the shared title bar views.
 */
package com.braratra.Unity.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braratra.Unity.R;

public class AddCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddCommentActivity target;

    /**
     * The button is kept so that unbind can remove its click listener.
     */
    private View view2131230805;

    @UiThread
    public AddCommentActivity_ViewBinding(AddCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
        // The parent constructor binds the title bar views first, from the same source view.
        super(target, source);

        this.target = target;

        View view;
        target.commentET = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.comment_btn, "method 'onViewClick'");
        view2131230805 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AddCommentActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentET = null;

        view2131230805.setOnClickListener(null);
        view2131230805 = null;

        // The parent unbind runs last and clears the base title bar fields.
        super.unbind();
    }
}
