/*
 * Binds one group-class or camp schedule item to a RecyclerView card. setCampTag has to be called
 * before bindData, because bindData reads isCamp to choose the tag text and colour. bindData first
 * calls reset, so a recycled holder keeps no stale text, listeners or action views. It then fills
 * in the store, time, sign-status image, class name, attendance bar and actions. ScheduleUtils
 * formats the time and fills the action container.
 */
package com.renmera.coach.main.home.schedule2

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.router.UrlRouter
import com.renmera.coach.R
import com.renmera.coach.bean.DayScheduleBean
import com.renmera.coach.main.home.ScheduleCardClickListener
import com.renmera.coach.main.home.ScheduleUtils
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.sdk.common.utils.DisplayUtil

class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var layout_content: RoundConstraintLayout = itemView.findViewById(R.id.layout_content)
    var tv_store_name: TextView = itemView.findViewById(R.id.tv_store_name)
    var tv_time: TextView = itemView.findViewById(R.id.tv_time)
    var iv_sign_status: ImageView = itemView.findViewById(R.id.iv_sign_status)
    var tv_progress: TextView = itemView.findViewById(R.id.tv_progress)
    var tv_standard: TextView = itemView.findViewById(R.id.tv_standard)
    var tvGuide:TextView = itemView.findViewById(R.id.tv_location_guide)
    var progress_attendance: ProgressBar = itemView.findViewById(R.id.progress_attendance)
    var ll_actions_container: LinearLayout = itemView.findViewById(R.id.ll_actions_container)
    var tv_class_name: TextView = itemView.findViewById(R.id.tv_class_name)

    private val tv_tag: CustomTextView = itemView.findViewById(R.id.tv_tag)
    /**
     * This flag persists across rebinds. A recycled holder keeps the last value until setCampTag
     * is called again.
     */
    private var isCamp = false

    private var cardClickListener: ScheduleCardClickListener? = null

    fun setCampTag(isCamp: Boolean) {
        this.isCamp = isCamp
    }

    fun bindData(activity: Activity, schedule: DayScheduleBean.ScheduleItem?, cardClickListener: ScheduleCardClickListener?) {
        reset()

        this.cardClickListener = cardClickListener


        // The tag is set before the null check, so even a null schedule leaves a labelled,
        // coloured tag. Camp items get one label and colour, and group items get the other.
        tv_tag.text = if (isCamp) "训" else "团"
        tv_tag.setSolidColor(if (isCamp) activity.resources.getColor(R.color.color_FFC835) else activity.resources.getColor(R.color.color_31D19E))
        // On a null schedule, binding stops here. The card stays in its reset state apart from the
        // tag, and it has no click listeners.
        schedule ?: return
        layout_content.setRadius(DisplayUtil.dip2px(4))

        itemView.setOnClickListener {
            cardClickListener?.onScheduleClick(schedule)
        }

        tv_store_name.text = schedule.storeName

        ScheduleUtils.setClassTime(tv_time, schedule)

        // The sign-status image is shown and loaded only for a non-empty URL. Otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(schedule.coachSignStatusPicUrl)) {
            iv_sign_status.visibility = View.VISIBLE
            Glide.with(activity).load(schedule.coachSignStatusPicUrl).into(iv_sign_status)
        } else {
            iv_sign_status.visibility = View.GONE
        }

        // This listener is attached even when there is no guide URL. In that case a click does
        // nothing.
        tvGuide.setOnClickListener {
            if (!TextUtils.isEmpty(schedule.storeGuideUrl)) {
                UrlRouter(activity).router(schedule.storeGuideUrl)

            }
        }

        tv_class_name.text = schedule.classInfoName

        val groupCourse = schedule.groupCourse
        // Without groupCourse, the progress bar stays at 0 and the standard text stays empty, as
        // reset left them.
        if (groupCourse != null) {
            // Status 1 compares sign-ins against appointments, and any other status compares
            // appointments against the member limit. For example, with appointNum 8, signNum 5 and
            // memberLimit 20, status 1 gives max 8, progress 5 and the text 5/8. Any other status
            // gives max 20, progress 8 and the text 8/20.
            if (schedule.status == 1) {
                progress_attendance.max = groupCourse.appointNum
                // The animated setProgress overload exists only from API 24 (N), so older devices
                // set the progress without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progress_attendance.setProgress(groupCourse.signNum, true)
                } else {
                    progress_attendance.progress = groupCourse.signNum
                }
                tv_standard.text = String.format("已签到 %s/%s", groupCourse.signNum, groupCourse.appointNum)
            } else {
                progress_attendance.max = groupCourse.memberLimit
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progress_attendance.setProgress(groupCourse.appointNum, true)
                } else {
                    progress_attendance.progress = groupCourse.appointNum
                }
                tv_standard.text = String.format("已预约 %s/%s", groupCourse.appointNum, groupCourse.memberLimit)
            }
        }


        ScheduleUtils.bindActionContainer(activity, ll_actions_container, schedule, cardClickListener)
    }

    /**
     * Clears everything bindData may set, so that content, listeners and callbacks from the
     * previous item cannot carry over to the next one.
     */
    private fun reset() {
        tv_store_name.text = ""
        tv_time.text = ""
        iv_sign_status.visibility = View.GONE
        // Action views left from the previously bound item are removed before bindActionContainer
        // runs again.
        ll_actions_container.removeAllViews()
        tv_progress.text = ""
        tv_standard.text = ""
        tv_class_name.text = ""
        progress_attendance.progress = 0
        tvGuide.setOnClickListener(null)
        itemView.setOnClickListener(null)
        cardClickListener = null
    }
}
