/*
 * Turns a list of schedule items into cards with four layouts, chosen from each item's
 * classTypeId, and can add one footer row after the last item. getItemViewType and getItemCount
 * both read needFoot, so that the footer position never indexes the list, and onBindViewHolder
 * leaves the footer unbound. Each card gets its own click listener. A tap on the card routes by
 * card type, while every action-button tap goes through ScheduleUtils.handleScheduleActionClick
 * together with the apiRequestListener field. That field is read at tap time, so it can be set any
 * time before a tap.
 */
package com.renmera.coach.main.home.schedule2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.common.business.router.UrlRouter
import com.renmera.coach.R
import com.renmera.coach.bean.DayScheduleBean
import com.renmera.coach.event.CloseScheduleDialogEvent
import com.renmera.coach.main.home.OnActionApiRequestListener
import com.renmera.coach.main.home.ScheduleCardClickListener
import com.renmera.coach.main.home.ScheduleUtils
import com.renmera.coach.router.CoachRouter
import com.renmera.sdk.common.independent.otto.BusProvider

/**
 * needFoot adds one trailing footer row; ScheduleListDialogFragment passes false to show the
 * schedules alone.
 */
class ScheduleCardAdapter(val context: Activity, private val needFoot: Boolean = true) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var VIEW_TYPE_GROUP: Int = 0// 普通团课
    private val VIEW_TYPE_PRIVATE_COACH = 1// 私教课
    private val VIEW_TYPE_CAMP = 2//训练营部课
    private val VIEW_TYPE_FOOTER = 9
    private val VIEW_TYPE_STAY_COACH = 5//店长驻场课

    /**
     * Number of footer rows appended when needFoot is true, used both in the count and in the
     * footer position test.
     */
    private val FOOTER_COUNT = 1

    /**
     * Starts empty and is replaced as a whole by setSchedules; positions below its size are
     * schedule cards.
     */
    private var schedules: List<DayScheduleBean.ScheduleItem> = ArrayList()
    private var apiRequestListener: OnActionApiRequestListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_GROUP -> GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_schedule_group, parent, false))
            VIEW_TYPE_PRIVATE_COACH -> PrivateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_schedule_private_coach, parent, false))
            // Camp cards reuse the group layout and holder, marked by setCampTag(true).
            // RecyclerView recycles holders only within one view type, so the mark stays on
            // holders of this type.
            VIEW_TYPE_CAMP -> GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_schedule_group, parent, false)).apply { setCampTag(true) }
            VIEW_TYPE_FOOTER -> FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_home_schedule_item_footer, parent, false))
            VIEW_TYPE_STAY_COACH -> StayCoachViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_schedule_stay_coach, parent, false))
            else -> GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_home_schedule_item_group, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_FOOTER) {
            return
        }
        // Reached only for positions below schedules.size, because the footer position returned
        // above.
        val schedule = schedules[position]
        if (viewType == VIEW_TYPE_GROUP) {
            (holder as GroupViewHolder).bindData(context, schedule, object : ScheduleCardClickListener {
                override fun onScheduleClick(schedule: DayScheduleBean.ScheduleItem) {
                    // Only published group classes (isPublish == 1) open the detail page; a tap on
                    // an unpublished card does nothing.
                    if (1 == schedule.isPublish) {
                        CoachRouter.gotoGroupDetail(context, schedule.scheduleId, schedule.day)
                    }
                }

                override fun onScheduleActionClick(schedule: DayScheduleBean.ScheduleItem, actionBean: DayScheduleBean.ActionBean) {
                    ScheduleUtils.handleScheduleActionClick(context, schedule, actionBean, apiRequestListener)
                }
            })
        } else if (viewType == VIEW_TYPE_PRIVATE_COACH) {
            (holder as PrivateViewHolder).bindData(context, schedule, object : ScheduleCardClickListener {
                override fun onScheduleClick(schedule: DayScheduleBean.ScheduleItem) {
                    // An empty string is passed as the case id when the item has no training case.
                    val caseId = schedule.trainingCase?.trainingCaseId ?: ""
                    if (schedule.privateCoach == null) {
                        return
                    }
                    // Posted before navigating so that an open ScheduleListDialogFragment receives
                    // it and dismisses itself.
                    BusProvider.getInstance().post(CloseScheduleDialogEvent())
                    CoachRouter.gotoPrivateCoachDetail(context, schedule.privateCoach.appointId, caseId)
                }

                override fun onScheduleActionClick(schedule: DayScheduleBean.ScheduleItem, actionBean: DayScheduleBean.ActionBean) {
                    ScheduleUtils.handleScheduleActionClick(context, schedule, actionBean, apiRequestListener)
                }
            })
        } else if (viewType == VIEW_TYPE_CAMP) {
            (holder as GroupViewHolder).bindData(context, schedule, object : ScheduleCardClickListener {
                override fun onScheduleClick(schedule: DayScheduleBean.ScheduleItem) {
                    CoachRouter.gotoCampDetail(context, schedule.scheduleId)
                }

                override fun onScheduleActionClick(schedule: DayScheduleBean.ScheduleItem, actionBean: DayScheduleBean.ActionBean) {
                    ScheduleUtils.handleScheduleActionClick(context, schedule, actionBean, apiRequestListener)
                }
            })
        } else if (viewType == VIEW_TYPE_STAY_COACH) {
            (holder as StayCoachViewHolder).bindData(context, schedule, object : ScheduleCardClickListener {
                override fun onScheduleClick(schedule: DayScheduleBean.ScheduleItem) {
                    // When there is no storeManager the tap does nothing; otherwise the manager's
                    // jumpUrl is routed.
                    schedule.storeManager?.let {
                        UrlRouter(context).router(it.jumpUrl)
                    }
                }

                override fun onScheduleActionClick(schedule: DayScheduleBean.ScheduleItem, actionBean: DayScheduleBean.ActionBean) {
                    ScheduleUtils.handleScheduleActionClick(context, schedule, actionBean, apiRequestListener)
                }
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 3 schedules and needFoot, itemCount is 4, so position 3 gives 3 >= 3 and
        // becomes the footer, while positions 0 to 2 go by classTypeId. With an empty list,
        // position 0 is the footer.
        return if (needFoot && position >= itemCount - FOOTER_COUNT) {
            VIEW_TYPE_FOOTER
        } else when (schedules[position].classTypeId) {
            2 -> VIEW_TYPE_PRIVATE_COACH
            3 -> VIEW_TYPE_CAMP
            5 -> VIEW_TYPE_STAY_COACH
            else -> VIEW_TYPE_GROUP
        }
    }

    override fun getItemCount(): Int {
        return if (needFoot) schedules.size + FOOTER_COUNT else schedules.size
    }

    /**
     * A null array is ignored and the previous list kept; toList copies the array, so later writes
     * to it do not reach the adapter.
     */
    fun setSchedules(newSchedules: Array<DayScheduleBean.ScheduleItem>?) {
        if (newSchedules != null) {
            schedules = newSchedules.toList()
        }
    }

    fun setOnActionApiRequestListener(listener: OnActionApiRequestListener?) {
        this.apiRequestListener = listener
    }


    /**
     * Binds nothing; the non-null assertion throws if it is given a null view.
     */
    class FooterViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
}
