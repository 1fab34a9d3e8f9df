/*
 * Groups the callback contracts for Alipay and WeChat authorized login. ThirdLoginStation takes
 * these callbacks and reports success, error or cancellation through them. The object itself holds
 * no state.
 */
package com.renmera.login.manager

import com.common.business.bean.UserInfoBean

object OtherLoginManager {

    /**
     * 支付宝授权登录
     */
    interface AliPayLoginCallback {
        /**
         * body返回的数据
         */
        fun onSuccess(response: String?, targetId: String)

        /**
         * 错误返回的数据
         *
         * @param code       网络返回的code
         * @param msg        网络返回的msg
         */
        fun onError(code: Int, msg: String)

        /**
         * 取消返回的数据
         *
         * @param code       网络返回的code
         * @param msg        网络返回的msg
         */
        fun onCancel(code: Int, msg: String)
    }

    /**
     * 微信授权登录
     */
    interface WechatLoginCallBack {
        /**
         * Only isNeedFillInfo is required. Callers may omit the rest, which default to null,
         * except unionId, which defaults to an empty string.
         */
        fun onSuccess(isNeedFillInfo: Boolean, userInfoBean: UserInfoBean? = null, openId: String? = null, unionId: String = "", phoneNum: String? = null)

        /**
         * The -1000 code is used when the WeChat app is not installed.
         */
        fun onError(code: Int, msg: String)

        fun onCancel(code: Int, msg: String)
    }
}
