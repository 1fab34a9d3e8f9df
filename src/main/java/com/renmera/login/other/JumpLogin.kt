package com.renmera.login.other

import android.app.Activity
import android.os.Bundle
import com.common.business.router.RouterHelper
import com.renmera.login.manager.LoginRouterConfig

/**
 * 登录模块内页面之间的跳转（按 ARouter 路径，路由表见 README.md）。
 */
object JumpLogin {

    /** 注册成功提示页（一键登录的新用户） */
    const val COMPLETE_INFO_TIP = "/login/completeInfoTip"

    /** 修改密码 */
    const val MODIFY_PASSWORD = "/login/modifyPassword"

    fun goToCompleteInfo(activity: Activity?) {
        RouterHelper.goRouter(activity, COMPLETE_INFO_TIP)
    }

    /** 支付宝登录后绑定手机号（手机号在绑定页里输入，phone 不传） */
    fun goToFillInfo(activity: Activity?, from: String?, phone: String?, targetId: String?) {
        val bundle = Bundle()
        bundle.putString("from", from)
        bundle.putString("loginTargetId", targetId)
        bundle.putBoolean("isFillInfo", true)
        RouterHelper.goRouter(activity, LoginRouterConfig.COMPLETE_INFO, bundle)
    }

    /** 微信登录后绑定手机号 */
    fun goToWeChatFillInfo(activity: Activity?, from: String?, openId: String?, unionId: String?, phoneNum: String?) {
        val bundle = Bundle()
        bundle.putString("from", from)
        bundle.putString("openId", openId)
        bundle.putString("unionId", unionId)
        bundle.putBoolean("isFillInfo", true)
        RouterHelper.goRouter(activity, LoginRouterConfig.COMPLETE_INFO, bundle)
    }

    fun goToForgetPassword(activity: Activity?, from: String?, phone: String?) {
        val bundle = Bundle()
        bundle.putString("from", from)
        bundle.putString("phoneNumber", phone)
        RouterHelper.goRouter(activity, LoginRouterConfig.FORGET_PWD, bundle)
    }

    fun goToModifyPassword(activity: Activity?) {
        RouterHelper.goRouter(activity, MODIFY_PASSWORD)
    }

    fun goToModifyPhone(activity: Activity?, from: String?) {
        val bundle = Bundle()
        bundle.putString("from", from)
        RouterHelper.goRouter(activity, LoginRouterConfig.MODIFY_PHONE, bundle)
    }

    fun goToSetPassword(activity: Activity?, phone: String?) {
        val bundle = Bundle()
        bundle.putString("phoneNumber", phone)
        RouterHelper.goRouter(activity, LoginRouterConfig.SET_PWD, bundle)
    }
}
