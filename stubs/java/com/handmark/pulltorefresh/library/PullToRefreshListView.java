// Stand-in for the app's fork of Android-PullToRefresh's PullToRefreshListView
// (com.handmark.pulltorefresh.library): a ListView whose first row is the pull-down header (so
// item positions start at 1). With load-more on (it starts on; the fork's setLoadMore), a scroll
// that comes to rest on the last row pulls up for the next page; a pull down past the top
// refreshes from the start.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private boolean loadMore = true;
    private AbsListView.OnScrollListener onScrollListener;
    private float downY = -1;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView.addHeaderView(new View(context), null, false);
        mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
                int count = view.getCount();
                if (loadMore && scrollState == SCROLL_STATE_IDLE && count > mRefreshableView.getHeaderViewsCount()
                        && view.getLastVisiblePosition() >= count - 1) {
                    startPullUpRefresh();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    public ListView getListView() {
        return mRefreshableView;
    }

    /** Turns loading the next page at the end of the list on or off. */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = atTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4) {
                    downY = -1;
                    startPullDownRefresh();
                }
                break;
            default:
                downY = -1;
        }
        return false;
    }

    private boolean atTop() {
        return mRefreshableView.getChildCount() == 0
                || (mRefreshableView.getFirstVisiblePosition() == 0 && mRefreshableView.getChildAt(0).getTop() >= 0);
    }
}
