/*
 * Lets web content start a payment-agreement signing flow in either the WeChat app or the Alipay
 * app through two bridge methods under the "PayChannel" module. Each method reads its URLs from
 * the incoming JSONObject, works against the top active activity from AppManager, and reports back
 * through the BridgeCallBack. The Alipay path also writes returnUrl into a static field of
 * PayTransitionAct, and only after the external app has been launched.
 */
package com.renmera.renmera_pay_center.bridge

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.common.business.PlatformIDS
import com.common.business.utils.FuncUtils
import com.lefit.renmera_bridge.BridgeCallBack
import com.lefit.renmera_bridge.BridgeMethod
import com.lefit.renmera_bridge.ErrorResult
import com.lefit.renmera_bridge.RenmeraBridgeModule
import com.renmera.sdk.common.manager.AppManager
import com.renmera.sdk.common.utils.ToastUtil
import com.renmera.webview.page.PayTransitionAct
import com.tencent.mm.opensdk.modelbiz.OpenWebview
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

class PayCenterBridge : RenmeraBridgeModule() {

    @BridgeMethod(module = "PayChannel", params = arrayOf("renewUrl"))
    fun weChatSign(jsonObject: JSONObject, callBack: BridgeCallBack) {
        // optString with an empty default means a missing key gives "" rather than null, and that
        // value is still sent on to WeChat.
        val renewUrl = jsonObject.optString("renewUrl", "")
        val activity = AppManager.getAppManager().topActiveActivity
        // With no activity on top, neither onSuccess nor onFail is called.
        if (activity != null) {
            //在微信中打开签约链接
            var api = WXAPIFactory.createWXAPI(activity, PlatformIDS.WX_PAY_APPID_RELEASE)
            // The app is registered with the same app id that created the API object before any
            // request is sent.
            api.registerApp(PlatformIDS.WX_PAY_APPID_RELEASE)
            var req = OpenWebview.Req()
            req.url = renewUrl
            // onSuccess receives the Boolean returned by sendReq, so the success callback fires
            // even when sendReq returns false.
            callBack.onSuccess(api.sendReq(req))
        }
    }

    @BridgeMethod(module = "PayChannel", params = arrayOf("returnUrl", "renewUrl"))
    fun aliPaySign(jsonObject: JSONObject, callBack: BridgeCallBack) {

        val returnUrl = jsonObject.optString("returnUrl")
        val renewUrl = jsonObject.optString("renewUrl")

        val activity = AppManager.getAppManager().topActiveActivity

        // This is checked before the activity or installed-app check, so an empty renewUrl always
        // fails with code "400".
        if (TextUtils.isEmpty(renewUrl)) {
            ToastUtil.showShort("抱歉，请求参数有误")
            callBack.onFail(ErrorResult("400", "renewUrl"))
            return
        }
        // The else branch also covers a null activity, so that case is reported as
        // "alipay_not_installed".
        if (activity != null && FuncUtils.isAliPayAppInstall(activity)) { //已安装支付宝
            try {
                val uri = Uri.parse(renewUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                activity.startActivity(intent)
                // This field is set only after startActivity returns without throwing, so a failed
                // launch leaves its earlier value in place.
                PayTransitionAct.sPayOkToH5url = returnUrl
                callBack.onSuccess(true)
            } catch (e: Exception) {
                e.printStackTrace()
                callBack.onFail(ErrorResult("-1", e.message ?: "open_failed"))
            }

        } else{
            ToastUtil.showShort("您未安装支付宝")
            callBack.onFail(ErrorResult("-1", "alipay_not_installed"))
        }
    }


}
