// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which is not available here.
// No header/footer views and no animation: a pull is only detected and reported to the listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one scrolling child (a RecyclerView). A vertical drag that starts while the child is at its top
 * and goes down more than {@link #PULL_DISTANCE} px calls onRefresh; one that starts while the child is at
 * its bottom and goes up that far calls onLoadmore. Each fires once until its finish method is called;
 * load more never fires while "no more data" is set.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int PULL_DISTANCE = 60;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private final int touchSlop;
    private float downY;
    private boolean atTop;      //the gesture started with the child scrolled to its top
    private boolean atBottom;   //the gesture started with the child scrolled to its bottom

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            downY = ev.getY();
            atTop = child == null || !child.canScrollVertically(-1);
            atBottom = child == null || !child.canScrollVertically(1);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (atTop && dy > PULL_DISTANCE) {
                startRefresh();
            } else if (atBottom && -dy > PULL_DISTANCE) {
                startLoadmore();
            }
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (atTop && !refreshing && dy > touchSlop) {
                return true;
            }
            if (atBottom && !loading && !noMoreData && -dy > touchSlop) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //keep receiving the gesture even when the child does not take it
        return true;
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (loading || noMoreData) {
            return;
        }
        loading = true;
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }
}
