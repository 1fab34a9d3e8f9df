/*
 * Holds overridable route paths for login and settings screens; each getter returns its override
 * or a fixed default path. replacePath sets the overrides and newInstance hands out one shared
 * instance, so callers configure that instance before reading paths from it.
 */
package com.renmera.login.manager

class LoginModuleManager {

    /**
     * A null field makes its getter fall back to the built-in default.
     */
    private var feedback: String? = null
    private var accountSetting: String? = null
    private var systemSetting: String? = null
    private var permissionSetting: String? = null
    private var messageSetting: String? = null
    private var grapInfo: String? = null
    private var changeHost: String? = null
    private var traceMain: String? = null
    private var unregister: String? = null
    private var newCapture: String? = null
    private var forgetPassWord: String? = null
    private var modifyPhone: String? = null
    private var setPassword: String? = null

    /**
     * Assigns all twelve parameters, so an omitted argument resets that override to null and its
     * default. For example, calling replacePath(feedback = "/x") after an earlier call that set
     * changeHost drops the changeHost override. permissionSetting is not among the parameters.
     */
    fun replacePath(feedback: String?=null, accountSetting: String?=null, systemSetting: String?=null,
            messageSetting: String?=null, grapInfo: String?=null, unregister: String?=null,
            changeHost: String?=null, traceMain: String?=null, newCapture: String?=null,
            forgetPassWord: String?=null, modifyPhone: String?=null, setPassword: String?=null
    ){
        this.feedback = feedback
        this.accountSetting = accountSetting
        this.systemSetting = systemSetting
        this.messageSetting = messageSetting
        this.grapInfo = grapInfo
        this.changeHost = changeHost
        this.traceMain = traceMain
        this.unregister = unregister
        this.newCapture = newCapture
        this.forgetPassWord = forgetPassWord
        this.modifyPhone = modifyPhone
        this.setPassword = setPassword
    }
    fun getFeedbackPath():String{
        // The feedback default comes from LoginRouterConfig; the other defaults are literals
        // below.
        return if (feedback == null){LoginRouterConfig.FEEDBACK}else{feedback!!}
    }
    fun getAccountSettingPath():String{
        return if (accountSetting == null){"/login/accountSettings"}else{accountSetting!!}
    }
    fun getSystemSettingPath():String{
        return if (systemSetting == null){"/platform/systemeSttings"}else{systemSetting!!}
    }
    fun getPermissionSettingPath():String{
        return if (permissionSetting == null){"/platform/permissionSettings"}else{permissionSetting!!}
    }
    fun getMessageSetting():String{
        return if (messageSetting == null){"/platform/push"}else{messageSetting!!}
    }
    fun getGrapInfo():String{
        return if (grapInfo == null){"/app/grapinfo"}else{grapInfo!!}
    }
    fun getChangeHostPath():String{
        return if (changeHost == null){"/app/changeHost"}else{changeHost!!}
    }
    fun getTraceMainPath():String{
        return if (traceMain == null){"/app/traceMain"}else{traceMain!!}
    }
    fun getUnregisterPath():String{
        return if (unregister == null){"/login/unregister"}else{unregister!!}
    }
    fun getNewCapture():String{
        return if (newCapture == null){"/login/NewCapture"}else{newCapture!!}
    }
    fun getForgetPwdPath():String{
        return if (forgetPassWord == null){"/login/forgetPassword"}else{forgetPassWord!!}
    }
    fun getModifyPhone():String{
        return if (modifyPhone == null){"/login/ModifyPhone"}else{modifyPhone!!}
    }
    fun getSetPwdPath():String{
        return if (setPassword == null){"/login/setPassword"}else{setPassword!!}
    }
    companion object{
        /**
         * Public and mutable. Setting it to null makes the next newInstance create a fresh manager
         * without earlier overrides.
         */
        var instance: LoginModuleManager? = null
        fun newInstance():LoginModuleManager{
            // Creates the manager on the first call and returns that same one afterwards.
            return instance ?: LoginModuleManager().also { instance = it }
        }
    }

}
