/*
 * Abstract base for the app's screens: each screen's own layout goes inside a shared shell that
 * has a title bar. onCreate sets the status bar, shows the shell, inflates the subclass layout
 * from getLayout into the content area, binds views, then calls initView, initData and
 * initListener in that order. Helpers switch the title bar's left, centre and right items, and
 * show or close the loading dialog and toasts. Subclasses add their Rx subscriptions to
 * disposables, which is cleared when the screen is destroyed.
 */
package com.braratra.Unity.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratra.Unity.R;
import com.braratra.Unity.model.util.DialogUtils;
import com.braratra.Unity.model.util.MyActivityGroup;
import com.braratra.Unity.model.util.MyApplication;
import com.braratra.Unity.model.util.StatusUtil;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{
    /** Requests of this screen, disposed when it is destroyed. */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.back_view)
    ImageView backIV;
    @BindView(R.id.title_view)
    TextView titleTV;
    @BindView(R.id.right_btn)
    ImageView rightIV;
    @BindView(R.id.left_tv)
    TextView leftTV;
    @BindView(R.id.right_tv)
    TextView rightTV;

    @BindView(R.id.top_view)
    LinearLayout topView;
    /**
     * Both context and activity are set to this in init, so getContext and getActivity return the
     * screen itself once onCreate has run.
     */
    private Context context;

    private Activity activity;
    private Handler handler;

    private LinearLayout contentLayout;
    private LayoutInflater layoutInflater;
    private LinearLayout.LayoutParams layoutParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBar();
        // The shell must be the content view before init looks up main_content_layout inside it.
        setContentView(R.layout.activity_base);

        init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The cast assumes the application class is MyApplication; any other class throws
        // ClassCastException here.
        MyApplication application = (MyApplication) getApplication();
        // The status bar height is recorded again on every focus change.
        application.setStatus_height(statusHeight());
    }

    private void init()
    {
        context = this;
        activity = this;
        handler = new Handler();

        MyActivityGroup.addActivity(this);

        contentLayout = findViewById(R.id.main_content_layout);
        layoutInflater = LayoutInflater.from(this);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflating with a null parent drops the root's XML layout params; the MATCH_PARENT params
        // passed here make the subclass layout fill the content area.
        contentLayout.addView(layoutInflater.inflate(getLayout(),null), layoutParams);
        // Binding happens after inflation so that the title bar views and the subclass's views are
        // both in the window; a required view that is missing makes the bind throw.
        ButterKnife.bind(this);


        // The order matters to subclasses; for example, CategoryActivity creates its adapters in
        // initView and attaches their listeners in initListener.
        initView();
        initData();
        initListener();
        // This is set after the subclass hooks, so it replaces any listener a subclass put on the
        // back arrow; tapping it always finishes the screen.
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void setStatusBar()
    {
        StatusUtil.setStatusBarColor(this, R.color.color_white);
        StatusUtil.setStatue(this,true);
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows the title bar with the back arrow; setNoBackTitle does the same but hides the arrow.
     */
    public void setTitle(String title)
    {
        topView.setVisibility(View.VISIBLE);
        backIV.setVisibility(View.VISIBLE);
        titleTV.setText(title);
    }

    public void setNoBackTitle(String Title)
    {
        topView.setVisibility(View.VISIBLE);
        backIV.setVisibility(View.GONE);
        titleTV.setText(Title);
    }

    /**
     * The right slot shows either the image or the text, never both; showRightTitle and
     * hideRightItem switch between the states.
     */
    public void showRightBtn()
    {
        rightIV.setVisibility(View.VISIBLE);
        rightTV.setVisibility(View.GONE);
    }

    public void showRightTitle(String title)
    {
        rightIV.setVisibility(View.GONE);
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText(title);
    }

    public void hideRightItem()
    {
        rightIV.setVisibility(View.GONE);
        rightTV.setVisibility(View.GONE);
    }

    public void hideLeftItem() {
        leftTV.setVisibility(View.GONE);
        backIV.setVisibility(View.GONE);
    }

    /**
     * The left text takes the back arrow's place; hideLeftItem hides both of them.
     */
    public void showLeftTitle(String title)
    {
        leftTV.setVisibility(View.VISIBLE);
        backIV.setVisibility(View.GONE);
        leftTV.setText(title);
    }

    public ImageView getRightIV()
    {
        return rightIV;
    }

    public TextView getRightTV() { return  rightTV;}

    public TextView getLeftTV() { return  leftTV;}


    public void hideNaviView()
    {
        topView.setVisibility(View.GONE);
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity()
    {
        return activity;
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 when the resource id is not
     * found.
     */
    private int statusHeight()
    {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showLoading() {
        DialogUtils.showWithStatus(getContext());
    }

    public void dismissLoading()
    {
        DialogUtils.disMissDialog();
    }

    public  void showSuccess(String message)
    {
        DialogUtils.disMissDialog();
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Closes any loading dialog before the long toast, so error paths need no separate
     * dismissLoading call.
     */
    public void showError(String message)
    {
        DialogUtils.disMissDialog();
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes every subscription subclasses added, such as CategoryActivity's
        // request, so no callback reaches a destroyed screen.
        disposables.clear();
        super.onDestroy();
    }
}
