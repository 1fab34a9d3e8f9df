package com.renmera.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可展开的竖向列表：先显示 adapter 给的前 getInitialCount() 行，下面一行展开/收起开关，
 * 展开后显示全部 getTotalCount() 行。
 */
public class ExpandableView extends LinearLayout {

    private Adapter mAdapter;
    private boolean mExpanded;

    public ExpandableView(Context context) {
        this(context, null);
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mExpanded = false;
        bind();
    }

    private void bind() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int total = mAdapter.getTotalCount();
        int count = mExpanded ? total : Math.min(mAdapter.getInitialCount(), total);
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            mAdapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
        if (total > mAdapter.getInitialCount()) {
            final ToggleHandlerViewHolder toggle = mAdapter.createToggleHandlerViewHolder(this);
            toggle.onToggle(mExpanded);
            toggle.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mExpanded = !mExpanded;
                    bind();
                }
            });
            addView(toggle.itemView);
        }
    }

    public abstract static class Adapter {

        public abstract int getInitialCount();

        public abstract int getTotalCount();

        public abstract ToggleHandlerViewHolder createToggleHandlerViewHolder(android.view.ViewGroup parent);

        public abstract RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
    }

    public abstract static class ToggleHandlerViewHolder extends RecyclerView.ViewHolder {

        public ToggleHandlerViewHolder(View itemView) {
            super(itemView);
        }

        /** 展开状态变化时调用（创建时以收起状态调用一次） */
        public abstract void onToggle(boolean isExpand);
    }
}
