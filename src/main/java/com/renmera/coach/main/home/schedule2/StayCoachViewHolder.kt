/*
 * Binds a card for a store manager's on-site class, showing the store name, class time, a status
 * image, the manager's name, description and avatar, a dial button and custom action buttons.
 * bindData always starts with reset, so a recycled holder keeps no text, image or listener from
 * its previous item. It then returns early on a null item and leaves the card blank. Card taps go
 * to the adapter's ScheduleCardClickListener, the guide text opens storeGuideUrl through
 * UrlRouter, and the contact button opens the dialer with the manager's phone number.
 */
package com.renmera.coach.main.home.schedule2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.common.business.router.UrlRouter
import com.renmera.coach.R
import com.renmera.coach.bean.DayScheduleBean
import com.renmera.coach.main.home.ScheduleCardClickListener
import com.renmera.coach.main.home.ScheduleUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.LKTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.ToastUtil

/*
店长驻场课
*/
class StayCoachViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val layout_content = itemView.findViewById(R.id.layout_content) as RoundConstraintLayout
    private val tv_store_name = itemView.findViewById(R.id.tv_store_name) as TextView
    private val tv_time = itemView.findViewById(R.id.tv_time) as TextView
    private val tv_student_name = itemView.findViewById(R.id.tv_student_name) as TextView
    private val tv_student_attendance = itemView.findViewById(R.id.tv_student_attendance) as TextView
    private val img_student_avatar = itemView.findViewById(R.id.img_student_avatar) as CustomImageView
    private val img_contact_student = itemView.findViewById(R.id.img_contact_student) as LKTextView
    private val iv_sign_status = itemView.findViewById(R.id.iv_sign_status) as ImageView
    private val tvGuide = itemView.findViewById<TextView>(R.id.tv_location_guide)
    /**
     * Filled by ScheduleUtils.bindActionContainer on each bind and emptied in reset.
     */
    var ll_actions_container: LinearLayout = itemView.findViewById(R.id.ll_actions_container)

    /**
     * Stored on each bind and cleared in reset, so a recycled holder never keeps the previous
     * item's listener.
     */
    private var cardClickListener: ScheduleCardClickListener? = null

    fun bindData(activity: Activity, schedule: DayScheduleBean.ScheduleItem?, cardClickListener: ScheduleCardClickListener?) {
        reset()
        this.cardClickListener = cardClickListener
        // A null item leaves the reset card with no text and no click listeners.
        if (schedule == null) return
        layout_content.setRadius(DisplayUtil.dip2px(4))
        itemView.setOnClickListener{
            cardClickListener?.onScheduleClick(schedule)
        }

        tv_store_name.text = schedule.storeName
        tvGuide.setOnClickListener {
            // When the guide URL is null or empty, a tap on the guide does nothing.
            if(!TextUtils.isEmpty(schedule.storeGuideUrl)){
                UrlRouter(activity).router(schedule.storeGuideUrl)
            }
        }
        ScheduleUtils.setClassTime(tv_time, schedule)
        // The status image is shown only when a picture URL is present; otherwise it stays gone.
        if(!TextUtils.isEmpty(schedule.statusPicUrl)){
            iv_sign_status.visibility = View.VISIBLE
            Glide.with(activity).load(schedule.statusPicUrl).into(iv_sign_status)
        } else {
            iv_sign_status.visibility = View.GONE
        }
        // Without a storeManager, the manager fields keep their reset values and the contact
        // button has no listener.
        schedule.storeManager?.let { manager ->
            tv_student_name.text = "店长·${manager.managerName}"
            tv_student_attendance.text = manager.description
            ImageLoadFactory.getLoad().loadCircleImage(img_student_avatar, manager.managerAvatar)
            img_contact_student.setOnClickListener {
                val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null && telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:" + manager.managerPhone)
                    activity.startActivity(intent)
                } else {
                    ToastUtil.showShort("未插入SIM卡或当前设备不支持")
                }
            }
        }
        // 自定义actions
        ScheduleUtils.bindActionContainer(activity,ll_actions_container,schedule,cardClickListener)
    }

    /**
     * Clears every field and listener that bindData may set, so nothing from a previously bound
     * item remains when the new data is partial or null.
     */
    private fun reset() {
        tv_store_name.text = ""
        tv_time.text = ""
        tv_student_name.text = ""
        tv_student_attendance.text = ""
        iv_sign_status.visibility = View.GONE
        ll_actions_container.removeAllViews()
        ImageLoadFactory.getLoad().loadCircleImage(img_student_avatar, "")
        itemView.setOnClickListener(null)
        tvGuide.setOnClickListener(null)
        img_contact_student.setOnClickListener(null)
        cardClickListener = null
    }
}
