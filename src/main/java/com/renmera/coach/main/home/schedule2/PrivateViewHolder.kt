/*
 * Binds one private-coaching schedule entry into a recycled list card and wires the card's tap
 * handlers. It fills the store, time, student, training-plan and status views. bindData always
 * calls reset first, which clears texts, flow-layout chips, action buttons and listeners left over
 * from the entry this holder showed before. Plan items and truancy text become chips through
 * addFlowLayoutChild. The closing constraint pass reads flowLayout's child count, so it must run
 * after every chip has been added.
 */
package com.renmera.coach.main.home.schedule2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.dialog.CustomDialog
import com.common.business.router.UrlRouter
import com.renmera.coach.R
import com.renmera.coach.bean.DayScheduleBean
import com.renmera.coach.main.home.ScheduleCardClickListener
import com.renmera.coach.main.home.ScheduleUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.FlowLayout
import com.renmera.commonui.view.LKTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.sdk.common.utils.DisplayUtil
import com.renmera.sdk.common.utils.ToastUtil

class PrivateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
     var tv_store_name: TextView = itemView.findViewById(R.id.tv_store_name)
     var tv_time: TextView = itemView.findViewById(R.id.tv_time)
     var ll_actions_container: LinearLayout = itemView.findViewById(R.id.ll_actions_container)
     var img_contact_student: LKTextView = itemView.findViewById(R.id.img_contact_student)
     var img_student_avatar: CustomImageView = itemView.findViewById(R.id.img_student_avatar)
     var tv_student_name: TextView = itemView.findViewById(R.id.tv_student_name)
     var tv_class_name: TextView = itemView.findViewById(R.id.tv_class_name)
     var tv_compensate: TextView = itemView.findViewById(R.id.tv_compensate)
     private val tv_plan_type: TextView = itemView.findViewById(R.id.tv_plan_type)
     /**
      * Looks up the view with id lk_class_name; reset puts placeholder text here, and plan items
      * of type 1 overwrite it.
      */
     var tv_plan_name: TextView = itemView.findViewById(R.id.lk_class_name)
     var lk_class_des: TextView = itemView.findViewById(R.id.lk_class_des)
     var iv_sign_status: ImageView = itemView.findViewById(R.id.iv_sign_status)
     var tvArrived: TextView = itemView.findViewById(R.id.tv_arrived)
     var tvGuide: TextView = itemView.findViewById(R.id.tv_location_guide)
     var flowLayout: FlowLayout = itemView.findViewById(R.id.fl_private)
     var bg_student_info: RoundConstraintLayout = itemView.findViewById(R.id.bg_student_info)


    /**
     * The order of steps matters: reset, then field binding, then chips, then
     * ScheduleUtils.bindAction fills ll_actions_container, and the constraint pass comes last. The
     * card tap, action buttons and listener all report the same schedule object.
     */
    fun bindData(activity: Activity, schedule: DayScheduleBean.ScheduleItem?, cardClickListener: ScheduleCardClickListener?) {
        reset()
        // A null item returns right after reset, so the card shows cleared texts and has no click
        // listeners.
        schedule ?: return
        itemView.setOnClickListener {
            cardClickListener?.onScheduleClick(schedule)
        }
        tv_store_name.text = schedule.storeName
        // The guide listener is always attached, but a tap does nothing when storeGuideUrl is
        // empty.
        tvGuide.setOnClickListener {
            if (!TextUtils.isEmpty(schedule.storeGuideUrl))
                UrlRouter(activity).router(schedule.storeGuideUrl)
        }
        ScheduleUtils.setClassTime(tv_time, schedule)
        val privateCoach = schedule.getPrivateCoach()
        privateCoach?.let {
            tv_student_name.text = it.userNickname
            tv_class_name.text = it.goodsName
            // Each present part is prefixed with " | ". With teachMethod "A" and classOrderMsg "B"
            // the text is " | A | B". With only classOrderMsg it is " | B". With neither it stays
            // empty.
            var teachType = ""
            if (!TextUtils.isEmpty(it.teachMethod)) {
                teachType = " | ${it.teachMethod}"
            }
            if (!TextUtils.isEmpty(it.classOrderMsg)) {
                teachType = "$teachType | ${it.classOrderMsg}"
            }

            tv_plan_type.text = teachType
            ImageLoadFactory.getLoad().loadCircleImage(img_student_avatar, it.userAvatar)
            // The listener captures privateCoach, so it opens the userId of the coach record bound
            // at this moment.
            img_student_avatar.setOnClickListener {
                UrlRouter(activity).router("lekecoach://app.renmera.com/wukon/navigateTo?url=PtStudentHome&id=${privateCoach.userId}")
            }
            img_contact_student.setOnClickListener {
                // Dialing is attempted only when a SIM reports SIM_STATE_READY. ACTION_DIAL opens
                // the dialer with the number filled in and does not place the call. Without a
                // ready SIM, a short toast is shown.
                val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null && telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.setData(Uri.parse("tel:" + privateCoach.userPhone));
                    activity.startActivity(intent);
                } else {
                    ToastUtil.showShort("未插入SIM卡或当前设备不支持")
                }
            }
        }

        // A pending modification image takes precedence over the status picture and is drawn
        // larger, at 55x20 dp against 42x16 dp. The layout params are changed before Glide loads
        // the image. Each branch sets the visibility itself, because reset does not touch this
        // view.
        if (schedule.modifyApplyInfo != null && schedule.modifyApplyInfo.hasModify()) {
            iv_sign_status.visibility = View.VISIBLE
            iv_sign_status.layoutParams.width = DisplayUtil.dip2px(55)
            iv_sign_status.layoutParams.height = DisplayUtil.dip2px(20)
            Glide.with(activity).load(schedule.modifyApplyInfo.modifyApplyPic).into(iv_sign_status)
        } else if (!TextUtils.isEmpty(schedule.statusPicUrl)) {
            iv_sign_status.visibility = View.VISIBLE
            iv_sign_status.layoutParams.width = DisplayUtil.dip2px(42)
            iv_sign_status.layoutParams.height = DisplayUtil.dip2px(16)
            Glide.with(activity).load(schedule.statusPicUrl).into(iv_sign_status)
        } else {
            iv_sign_status.visibility = View.GONE
        }

        // Items are handled in list order. Type 1 overwrites the plan name, so the last type-1
        // item wins. Types 2 and 3 each add a routable chip when the content is non-empty. Any
        // other type is ignored.
        if (schedule.trainingPlanRelatedDataList != null && schedule.trainingPlanRelatedDataList.size > 0) {
            for (vo in schedule.trainingPlanRelatedDataList) {
                when(vo.type){
                    1 -> {
                        tv_plan_name.text = vo.content
                        // A special mark turns the plan name red; otherwise it gets the default
                        // color that reset also applies.
                        if (vo.isSpecialMark){
                            tv_plan_name.setTextColor(activity.resources.getColor(R.color.color_red))

                        }else {
                            tv_plan_name.setTextColor(activity.resources.getColor(R.color.color_333333))
                        }
                    }
                    2 -> {
                        if (!TextUtils.isEmpty(vo.content)) {
                            addFlowLayoutChild(activity, vo.content, vo.jumpUrl)
                        }
                    }
                    3 -> {
                        if (!TextUtils.isEmpty(vo.content)) {
                            addFlowLayoutChild(activity, vo.content, vo.jumpUrl)
                        }
                    }
                    else ->{

                    }
                }

            }
        }

        if (schedule.studentTruancyInfo != null) {
            if (!TextUtils.isEmpty(schedule.studentTruancyInfo.truancyShowText)) {
                // The truancy chip passes no jumpUrl, so the default empty value applies and a tap
                // falls through to the dialog showing truancyDescription.
                addFlowLayoutChild(activity, schedule.studentTruancyInfo.truancyShowText, contentDes = schedule.studentTruancyInfo.truancyDescription)
            }
        }
        val coachArriveInfo: DayScheduleBean.CoachArriveInfo? = schedule.coachArriveInfo
        // tvArrived stays GONE from reset unless the coach has arrived and arrivedShowText is
        // non-empty; the text is then prefixed with a middle dot.
        if (coachArriveInfo != null) {
            if (coachArriveInfo.isArrived) {
                if (!TextUtils.isEmpty(coachArriveInfo.arrivedShowText)) {
                    tvArrived.text = "·" + coachArriveInfo.arrivedShowText
                    tvArrived.visibility = View.VISIBLE
                }
            }
        }
        if (TextUtils.isEmpty(schedule.coachCompensateString)) {
            tv_compensate.visibility = View.GONE
        } else {
            tv_compensate.visibility = View.VISIBLE
            tv_compensate.setOnClickListener {

                // The dialog text is fixed and does not depend on the schedule; only
                // coachCompensateString decides whether the view is shown.
                val customDialog = CustomDialog(tv_compensate.context, 0)
                customDialog.show() // dialog初始化后
                customDialog.setTitle("")
                customDialog.setContent("会员已经选择消耗本节课，并将对应课时费补偿给你")
                customDialog.setConfirmListener { _, dialog -> dialog.dismiss() }
                customDialog.setConfirmText("确定")
                customDialog.showCancelButton(false)
            }
            tv_compensate.setText(schedule.coachCompensateString)
        }
        ScheduleUtils.bindAction(activity, ll_actions_container, schedule, cardClickListener)

        // The constraints are cloned from bg_student_info on every bind and the student name is
        // pinned to the avatar's top. With no chips, its bottom is also pinned to the avatar's
        // bottom, which centers the name on the avatar. With chips, fl_private is placed below the
        // name with a 10-pixel margin.
        ConstraintSet().run {
            clone(bg_student_info)
            removeFromVerticalChain(R.id.tv_student_name)
            connect(R.id.tv_student_name, ConstraintSet.TOP, R.id.img_student_avatar, ConstraintSet.TOP)
            if (flowLayout.getChildCount() <= 0) {
                connect(R.id.tv_student_name, ConstraintSet.BOTTOM, R.id.img_student_avatar, ConstraintSet.BOTTOM)
            } else {
                removeFromVerticalChain(R.id.fl_private)
                connect(R.id.fl_private, ConstraintSet.TOP, R.id.tv_student_name, ConstraintSet.BOTTOM, 10)
            }
            applyTo(bg_student_info)
        }
    }


    /**
     * The item is inflated without a parent, so the params built here decide its size. A tap
     * routes to jumpUrl when it is set, otherwise shows the contentDes dialog, and does nothing
     * when both are empty. Plan chips pass only jumpUrl and truancy chips pass only contentDes.
     */
    private fun addFlowLayoutChild(mActivity: Activity, title: String, jumpUrl: String? = "", contentDes: String? = "") {
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_home_schedule_flow_layout, null, false)
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val tvTitle: TextView = inflate.findViewById(R.id.tv_title)
        tvTitle.text = title

        // setMargins takes pixels, so the gap is 8 px at the top and right, not dp.
        params.setMargins(0, 8, 8, 0)
        inflate.setOnClickListener {
            if (!TextUtils.isEmpty(jumpUrl)) {
                UrlRouter(mActivity).router(jumpUrl)
            }else if (!TextUtils.isEmpty(contentDes)){
                ScheduleUtils.showUnArrivedDialog(mActivity, contentDes)
            }
        }
        flowLayout.addView(inflate, params)
    }

    /**
     * Restores the placeholder plan text and its default color and removes dynamically added chips
     * and action views. It also detaches listeners, so a recycled card cannot act on a previous
     * entry.
     */
    private fun reset() {
        tv_store_name.text = ""
        tv_time.text = ""
        tv_plan_name.text = "未编写训练计划"
        tv_plan_name.setTextColor(itemView.resources.getColor(R.color.color_333333))
        lk_class_des.text = ""
        tv_plan_type.text = ""
        ll_actions_container.removeAllViews()
        tv_student_name.text = ""
        tv_class_name.text = ""
        flowLayout.removeAllViews()
        ImageLoadFactory.getLoad().loadCircleImage(img_student_avatar, "")
        tvArrived.visibility = View.GONE
        itemView.setOnClickListener(null)
        tvGuide.setOnClickListener(null)
        img_contact_student.setOnClickListener(null)
        img_student_avatar.setOnClickListener(null)
    }
}
