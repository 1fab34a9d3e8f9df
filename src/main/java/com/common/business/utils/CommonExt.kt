/*
 * Kotlin extension helpers for views and contexts: click setters that return the view for
 * chaining, one of which reports each click to two tracking helpers, plus visibility toggling,
 * short or long toasts and margins given in dp.
 */
package com.common.business.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.bytedance.applog.tracker.Tracker
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

fun View.onClick(listener: View.OnClickListener): View {
    setOnClickListener(listener)
    return this
}

/**
 * The lambda runs between Tracker.onClick and SensorsDataAutoTrackHelper.trackViewOnClick, both
 * given the clicked view; the View.OnClickListener overload above adds no such reporting.
 */
fun View.onClick(method: () -> Unit): View {
    setOnClickListener {
        Tracker.onClick(it)
        method()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
    return this
}

fun View.setVisible(visible: Boolean) {
    // False gives GONE, not INVISIBLE, so the view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}


/**
 * Only LENGTH_LONG picks showLong; any other duration value falls back to showShort.
 */
fun Context.toast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) = if (Toast.LENGTH_LONG == duration) ToastUtil.showLong(message) else ToastUtil.showShort(message)


/**
 * Values are dp converted by DisplayUtil.dip2px. Sides left out are set to 0 rather than kept, and
 * without MarginLayoutParams nothing changes.
 */
fun View.setMargins(leftMar: Float = 0f, topMar: Float = 0f, rightMar: Float = 0f, bottomMar: Float = 0f) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(DisplayUtil.dip2px(context, leftMar), DisplayUtil.dip2px(context, topMar), DisplayUtil.dip2px(context, rightMar), DisplayUtil.dip2px(context, bottomMar))
        requestLayout()
    }
}
