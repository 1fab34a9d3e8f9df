package com.renmera.prescription.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 头部 AppBarLayout 的展开状态：完全展开 EXPANDED，完全收起 COLLAPSED，介于两者之间 DOWN。
 * 状态变化时回调 onStateChanged，每次偏移都回调 offsetChanged。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        DOWN
    }

    private State mCurrentState = State.EXPANDED;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.DOWN;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
        offsetChanged(appBarLayout, verticalOffset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);

    public abstract void offsetChanged(AppBarLayout appBarLayout, int verticalOffset);
}
