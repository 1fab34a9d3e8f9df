/*
 * Wraps coach platform-class data in a response envelope (act, code, msg) and derives page flags
 * and display strings from it. Every field is nullable, so each helper compares with == true/false
 * or falls back to a default rather than throwing. Most flags come in pairs split by whether
 * coachIdentity equals "PLATFORM". getCoachState checks freeze first, then openPlatformClass, then
 * hasMajorStore, then experienceClass.status.
 */
package com.renmera.coach.bean

data class CoachPlatformClassBean(
  val act: Int?,
  val code: Int?,
  val data: Data?,
  val msg: String?
) {
  data class Data(
    val storeId: Int?,
    val coachIdentity :String?, //教练身份
    val freeze :Int?,    //0:不项冻结 1项冻结
    val hasMajorStore :Boolean?, //是否设置主营门店。true：是，false：否
    val openPlatformClass :Boolean?, //平台课是否开启。true：是，false：否
    val showMessage :String?,    //文案提示
    val detailUrl :String?,  //教练明细
    val unfreezeApplyUrl: String?, //解冻申请
    val settingUrl:String?,   //体验课设置
    val formalClass: com.renmera.coach.bean.CoachPlatformClassBean.FormalClass?,
    val experienceClass: com.renmera.coach.bean.CoachPlatformClassBean.ExperienceClass?
  ) {
    //体验课是否停止
    fun hasExpClassStopped(): Boolean {
      // True if either queue is prohibited; a missing queue or a null prohibit counts as not
      // stopped.
      return experienceClass?.freeQueue?.prohibit == true || experienceClass?.paidQueue?.prohibit == true
    }


    //平台课-页面展示--冻结
    fun freezePlatform():Boolean{
      // Only freeze exactly 0 counts as unfrozen, so a null freeze is treated as frozen.
      return (freeze == null || freeze!= 0) && coachIdentity == "PLATFORM"
    }

    //非平台课-页面展示--冻结
    fun freezeUnPlatform():Boolean{
      // A null coachIdentity also lands here, so whenever freeze is not 0, exactly one of the two
      // freeze flags is true.
      return (freeze == null || freeze!= 0) && coachIdentity != "PLATFORM"
    }

    //平台课-页面展示--是否设置主营门店
    fun noStorePlatform(): Boolean {
      // A null hasMajorStore gives false here, but getCoachState treats null as not set.
      return hasMajorStore == false && coachIdentity == "PLATFORM"
    }

    //非平台课-页面展示--是否设置主营门店
    fun noStoreUnPlatform():Boolean{
      return hasMajorStore == false && coachIdentity != "PLATFORM"
    }

    //平台课-页面展示--关闭
    fun closePlatform(): Boolean {
      return openPlatformClass == false && coachIdentity == "PLATFORM"
    }

    //非平台课-页面展示--关闭
    fun closeUnPlatform():Boolean{
      return openPlatformClass == false && coachIdentity != "PLATFORM"
    }

    //页面展示-- --  关闭--免费课
    fun closeFreeClass(): Boolean {
      return experienceClass?.freeQueue?.openAssign == false
    }

    //页面展示-- --  打开异常--免费课--position < 0
    fun openFreeClassError(): Boolean {
      // A missing position defaults to -1, so an open queue with no position reports an error;
      // position 0 does not.
      return experienceClass?.freeQueue?.openAssign == true && (experienceClass?.freeQueue?.position ?: -1) < 0
    }

    //页面展示-- --  关闭--付费课
    fun closePaidClass(): Boolean {
      return experienceClass?.paidQueue?.openAssign == false
    }

    //页面展示-- --  打开异常--付费课--position < 0
    fun openPaidClassError(): Boolean {
      return experienceClass?.paidQueue?.openAssign == true && (experienceClass?.paidQueue?.position ?: -1) < 0
    }

    //页面展示-- --  正常--平台课
    fun openNormalPlatform(): Boolean {
      // Status must be exactly 0; a missing experienceClass or status fails this check.
      return openPlatformClass == true && experienceClass?.status == 0 && coachIdentity == "PLATFORM"
    }

    //页面展示-- --  正常--非平台课
    fun openNormalUnPlatform(): Boolean {
      return openPlatformClass == true && experienceClass?.status == 0 && coachIdentity != "PLATFORM"
    }

    //页面展示-- --  正常--免费课-排队序号异常
    fun openNormalFreeError(): Boolean {
      // Unlike openFreeClassError, this ignores openAssign and checks only the position.
      return (experienceClass?.freeQueue?.position ?: -1) < 0
    }

    //页面展示-- --  正常--付费课-排队序号异常
    fun openNormalPaidError(): Boolean {
      return (experienceClass?.paidQueue?.position ?: -1) < 0
    }

    //页面展示--异常--平台课
    fun openUnNormalPlatform(): Boolean {
      // status != 0 is also true when experienceClass or its status is null, so an open class with
      // no experience data shows as abnormal.
      return openPlatformClass == true && experienceClass?.status != 0 && coachIdentity == "PLATFORM"
    }

    //页面展示--异常--非平台课
    fun openUnNormalUnPlatform(): Boolean {
      return openPlatformClass == true && experienceClass?.status != 0 && coachIdentity != "PLATFORM"
    }


    //体验课异常文案
    fun getOpenUnNormalExpMsg(): String? {
      return experienceClass?.showMessage
    }

    /**
    教练自己正在的状态
     */
    fun getCoachState(): String {
      var coachState: String
      // Each later check is reached only if the earlier ones pass, so a frozen coach always reads
      // as frozen, whatever the other fields hold.
      if (freeze == null || freeze != 0) {
        coachState = "异常状态-身份冻结"
      } else {
        if (openPlatformClass != true) {
          coachState = "关闭"
        } else {
          if (hasMajorStore != true) {
            coachState = "未设置主营门店"
          } else {
              if (experienceClass?.status != 0) {
                // A non-zero or missing status shows the server's message, or an empty string if
                // there is none.
                coachState = experienceClass?.showMessage ?: ""
              } else {
                coachState = "正常状态"
              }
          }
        }
      }
      return coachState
    }

    //免费课-排队文案
    fun getFreeClassMsg(): String? {
      return experienceClass?.freeQueue?.queueMessage
    }

    //付费课-排队文案
    fun getPaidClassMsg(): String? {
      return experienceClass?.paidQueue?.queueMessage
    }

    //免费课-订单排序号
    fun getFreeOrderNum(): String {
      // Any position, negative ones included, is shown as its number; "-" appears only when the
      // position or its parent is missing.
      return experienceClass?.freeQueue?.position ?.toString()?: "-"
    }

    //付费课-订单排序号
    fun getPaidOrderNum(): String {
      return experienceClass?.paidQueue?.position?.toString() ?: "-"
    }

    //正式课-剩余课节
    fun getFormalOrderSurplusNum(): String {
      return formalClass?.surplusNum?.toString() ?: "-"
    }
  }

  /**
   * Only surplusNum is read by the helpers above; totalNum is carried but unused here.
   */
  data class FormalClass(
    val surplusNum: Int?,
    val totalNum :Int?)

  /**
   * The helpers treat status 0 as normal and any other value, null included, as abnormal.
   */
  data class ExperienceClass(
    val freeQueue: com.renmera.coach.bean.CoachPlatformClassBean.FreeQueue?,    //免费体验课
    val paidQueue: com.renmera.coach.bean.CoachPlatformClassBean.PaidQueue?,     //付费体验课
    val showMessage: String?,
    val status: Int?
  )

  data class FreeQueue(
    val openAssign: Boolean?, // 是否接免费体验课
    val prohibit: Boolean?,   // 是否暂停免费排队服务
    val position: Int?, //排队序号
    val queueMessage: String? //排队文案
  )

  data class PaidQueue(
    val openAssign: Boolean?, // 是否接付费体验课
    val prohibit: Boolean?,   // 是否暂停付费排队服务
    val position: Int?, //排队序号
    val queueMessage: String?
  )
}
