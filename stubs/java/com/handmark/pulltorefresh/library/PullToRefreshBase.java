// Stand-in for the app's fork of Android-PullToRefresh (com.handmark.pulltorefresh.library), which
// no registry serves: the frame around a refreshable view, with its refresh listener and state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    protected final T mRefreshableView;
    protected OnRefreshListener2<T> mOnRefreshListener;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Ends a refresh, so that the next pull can start another. */
    public void onRefreshComplete() {
        refreshing = false;
    }

    /** Starts a refresh from the end of the content (pull up), if none is running. */
    protected void startPullUpRefresh() {
        if (refreshing || mOnRefreshListener == null) {
            return;
        }
        refreshing = true;
        mOnRefreshListener.onPullUpToRefresh(this);
    }

    /** Starts a refresh from the start of the content (pull down), if none is running. */
    protected void startPullDownRefresh() {
        if (refreshing || mOnRefreshListener == null) {
            return;
        }
        refreshing = true;
        mOnRefreshListener.onPullDownToRefresh(this);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
