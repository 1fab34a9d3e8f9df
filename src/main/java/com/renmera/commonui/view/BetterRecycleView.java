package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页列表：配合 OnScrollBetterListener，向上滑到最后一条可见时回调 onLoadMore。
 */
public class BetterRecycleView extends RecyclerView {

    public BetterRecycleView(@NonNull Context context) {
        super(context);
    }

    public BetterRecycleView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 列表向下翻（dy > 0）且最后一条已经可见时调用 onLoadMore；每到底一次调用一次，
     * 离开底部后再次到底才会再调用。
     */
    public static class OnScrollBetterListener extends RecyclerView.OnScrollListener {

        private boolean atBottom;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (!(manager instanceof LinearLayoutManager) || manager.getItemCount() == 0) {
                return;
            }
            boolean bottom = ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1;
            if (bottom && !atBottom && dy > 0) {
                atBottom = true;
                onLoadMore();
            } else if (!bottom) {
                atBottom = false;
            }
        }

        public void onLoadMore() {
        }

        /** 重新加载第一页后调用：下次到底时重新回调 onLoadMore */
        public void clearFlags() {
            atBottom = false;
        }
    }
}
