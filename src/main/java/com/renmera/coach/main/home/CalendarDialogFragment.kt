/*
 * Shows a full-screen calendar dialog and reports the date the user picks to an optional callback.
 * onCreateDialog inflates the layout and wires it through initView before wrapping it in a plain
 * Dialog whose window is stretched to fill the parent on a white background. Picking a day on the
 * calendar and tapping the back-to-today button both go through selectNewDate, which notifies the
 * listener and then closes the dialog. Tapping the month title only closes it.
 */
package com.renmera.coach.main.home

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.renmera.coach.R
import com.renmera.coach.utils.CalendarUtils
import com.renmera.coach.view.calendar.MyCalendarView
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The listener is optional. With null, choosing a date still dismisses the dialog but reports
 * nothing.
 */
class CalendarDialogFragment(val mListener: OnCalendarCallBack? = null) : DialogFragment() {
    private val mMonthTitleFormat: DateFormat = SimpleDateFormat("yyyy年M月", Locale.getDefault())

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.dialog_fragment_calendar, null)
        initView(rootView)
        val dialog = Dialog(requireActivity())
        dialog.setContentView(rootView)
        val window: Window? = dialog.window
        // Window attributes are read, changed and written back, because the new width and height
        // only apply once they are assigned to the window. If the window is null, the dialog keeps
        // its default size.
        window?.setBackgroundDrawableResource(R.color.white)
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
        return dialog
    }

    private fun initView(rootView: View?) {
        if (rootView == null) {
            return
        }
        rootView.findViewById<MyCalendarView>(R.id.lk_calendar_view).setOnSelectDateListener { date -> selectNewDate(date) }
        val tvToday: TextView = rootView.findViewById(R.id.tv_today_month)
        // The title always shows the current month, formatted once here. It does not follow the
        // month shown on the calendar.
        tvToday.text = mMonthTitleFormat.format(CalendarDay.today().date)
        tvToday.setOnClickListener {
            dismiss()
        }
        val tvBackToday: TextView = rootView.findViewById(R.id.tv_back_today)
        tvBackToday.setOnClickListener {
            selectNewDate(CalendarUtils.today())
        }
    }

    /**
     * The listener is notified before dismiss, so the callback runs while the fragment is still
     * attached.
     */
    private fun selectNewDate(date: Calendar) {
        mListener?.onDateSelect(date)
        dismiss()
    }

    interface OnCalendarCallBack {
        fun onDateSelect(date: Calendar)
    }
}
