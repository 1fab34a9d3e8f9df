/*
 * Shows an array of schedule items as a bottom-sheet list, reusing ScheduleCardAdapter without a
 * footer. The array comes in through the constructor and is written to the saved state. A
 * re-created instance reads it back in onCreate, before onCreateView builds the adapter from it.
 * While its view exists, the fragment is registered on the BusProvider bus and dismisses itself on
 * a refresh or close event. An action completed from any card posts EScheduleActionEvent(1) and
 * also dismisses the sheet.
 */
package com.renmera.coach.main.home.schedule2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renmera.coach.R
import com.renmera.coach.bean.DayScheduleBean
import com.renmera.coach.event.CloseScheduleDialogEvent
import com.renmera.coach.event.EScheduleActionEvent
import com.renmera.coach.event.RefreshCoachScheduleEvent
import com.renmera.coach.main.home.OnActionApiRequestListener
import com.renmera.sdk.common.independent.otto.BusProvider

import org.greenrobot.eventbus.Subscribe

class ScheduleListDialogFragment(var scheduleItemList: Array<DayScheduleBean.ScheduleItem> = emptyArray()) : BottomSheetDialogFragment() {
    private var rootView: View? = null
    private var mRecyclerView: RecyclerView? = null
    private var scheduleCardAdapter: ScheduleCardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the theme changes.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.HomeScheduleDialogStyle)
        // Re-created after a rotation or a process restore through the no-argument constructor,
        // the sheet takes its list back from the saved state.
        @Suppress("UNCHECKED_CAST")
        (savedInstanceState?.getSerializable(KEY_SCHEDULES) as? Array<DayScheduleBean.ScheduleItem>)?.let { scheduleItemList = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_SCHEDULES, scheduleItemList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registered each time a view is created, paired with the unregister in onDestroyView.
        BusProvider.getInstance().register(this)
        // The view and adapter are built once per instance and reused afterwards, so
        // scheduleItemList is read only on this first build.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_schedule_list, null)
            mRecyclerView = rootView?.findViewById(R.id.rv_dialog_fragment)
            mRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
            scheduleCardAdapter = ScheduleCardAdapter(requireActivity(), false)
            scheduleCardAdapter?.setSchedules(scheduleItemList)
            // Called after a card action's request, so the rest of the screen can refresh through
            // the posted event while the sheet closes.
            scheduleCardAdapter?.setOnActionApiRequestListener(OnActionApiRequestListener {
                BusProvider.getInstance().post(EScheduleActionEvent(1))
                dismiss()
            })
            mRecyclerView?.adapter = scheduleCardAdapter
        }
        return rootView
    }


    override fun onDestroyView() {
        BusProvider.getInstance().unregister(this)
        super.onDestroyView()
    }

    /**
     * Receives every object posted to the bus; only the two event types below dismiss the sheet,
     * and any other object is ignored.
     */
    @Subscribe
    fun onEvent(event: Any) {
        when (event) {
            is RefreshCoachScheduleEvent -> {
                dismiss()
            }
            is CloseScheduleDialogEvent -> {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Bundle key under which the schedule array is saved and restored.
         */
        private const val KEY_SCHEDULES = "scheduleItemList"
    }

}
