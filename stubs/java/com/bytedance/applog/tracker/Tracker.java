// Stand-in for ByteDance AppLog's Tracker (com.bytedance.applog.tracker), not served by Maven
// Central: the auto-track hooks the app's click and input handlers call. There is no AppLog
// collector here, so they record nothing.
package com.bytedance.applog.tracker;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;

public final class Tracker {

    private Tracker() {
    }

    public static void onClick(View view) {
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean isChecked) {
    }

    public static void onFocusChange(View view, boolean hasFocus) {
    }

    public static void onStopTrackingTouch(SeekBar seekBar) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
