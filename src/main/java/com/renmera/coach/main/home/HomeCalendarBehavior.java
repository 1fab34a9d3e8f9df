/*
 * Keeps a MyCalendarView inside a CoordinatorLayout placed so it overlaps the last tab-height
 * strip of the AppBarLayout, and moves it whenever the app bar moves.
 */
package com.renmera.coach.main.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.renmera.coach.R;
import com.renmera.coach.view.calendar.MyCalendarView;

public class HomeCalendarBehavior  extends CoordinatorLayout.Behavior<MyCalendarView> {
    private int tabHeight;

    public HomeCalendarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabHeight = context.getResources().getDimensionPixelSize(R.dimen.home_tab_height);        // tabLayout的高度
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, MyCalendarView child, View dependency) {
        return dependency instanceof AppBarLayout;                          // 指定依赖的类型为 AppBarLayout
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, MyCalendarView child , View dependency) {
        // For example, an app bar at y -100 with height 600 and a tabHeight of 120 gives a childY
        // of 380.
        float childY = dependency.getY() + dependency.getHeight() - tabHeight;
        child.setY(childY);
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }
}
