/*
 * Holds route path strings for login, account, platform and app screens as members of an
 * interface's companion object, so callers read them as LoginRouterConfig.NAME. The paths fall
 * under the /login, /platform and /app prefixes. Every member is a compile-time constant except
 * FEEDBACK, which joins the H5 host from ConstantsCommonBusiness with a fixed feedback fragment
 * path.
 */
package com.renmera.login.manager

import com.common.business.config.ConstantsCommonBusiness

interface LoginRouterConfig {

    /**
     * FEEDBACK is a plain val, so getH5Host() is called once, when this companion is first
     * initialized. A host change after that is not reflected in the stored URL.
     */
    companion object {

        /**
         * 修改绑定手机号
         */
        const val MODIFY_PHONE = "/login/ModifyPhone"

        /**
         * 账户信息
         */
        const val ACCOUNT_SETTING = "/login/accountSettings"

        /**
         * 设置密码
         */
        const val SET_PWD = "/login/setPassword"

        /**
         * 忘记密码
         */
        const val FORGET_PWD = "/login/forgetPassword"

        /**
         * 注销
         */
        const val UNREGISTER = "/login/unregister"

        /**
         * 完善信息
         */
        const val COMPLETE_INFO = "/login/completeInfo"

        /**
         * 相机相关界面路由
         */
        const val NEW_CAPTURE = "/login/NewCapture"

        /**
         * 在线反馈H5页面
         */
        val FEEDBACK = ConstantsCommonBusiness.getH5Host() + "/mStation/?#/feedback/"

        /**
         * 系统设置
         */
        const val SYSTEM_SETTING = "/platform/systemeSttings"

        /**
         * 权限设置
         */
        const val PERMISSION_SETTING = "/platform/permissionSettings"

        /**
         * 消息通知
         */
        const val PUSH_SETTING = "/platform/push"

        /**
         * 修改服务器host
         */
        const val CHANGE_HOST = "/app/changeHost"

        const val MINE_SETTING_GRAP_INFO = "/app/grapinfo"

        const val TRACE_MAIN = "/app/traceMain"
    }
}
