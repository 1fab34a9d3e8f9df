/*
 * Bridges the WeChat Open SDK to PayCenterActivity. sendCredential registers the app id from the
 * given JSON and sends a PayReq built from its fields. WeChat's answer comes back through
 * handleIntent, which dispatches it to onResp. onResp stores the error code on the LKPayCenter
 * singleton and asks the activity to report the result. setWxPayEnActivity points later callbacks
 * at a newer activity instance.
 */
package com.renmera.renmera_pay_center;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class LKWxHandler implements IWXAPIEventHandler {

    private IWXAPI api = null;
    private PayCenterActivity payCenterActivity;

    public LKWxHandler(PayCenterActivity activity, String wxAppId) {
        payCenterActivity = activity;
        api = WXAPIFactory.createWXAPI(payCenterActivity, wxAppId);
    }

    @Override
    public void onReq(BaseReq arg0) {}

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; every other response type is ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            payCenterActivity.wxPayStatus = 0;

            LKPayCenter.getInstance().wxErrCode = resp.errCode;
            payCenterActivity.setResultForWx();
        }
    }

    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }


    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    public int getWXAppSupportAPI() {
        return api.getWXAppSupportAPI();
    }

    public void sendCredential(JSONObject appExtra) {
        try {
            String appid = appExtra.getString("appid");
            api.registerApp(appid);
            api.handleIntent(payCenterActivity.getIntent(), this);
            PayReq req = new PayReq();
            req.appId = appid;
            req.partnerId = appExtra.getString("partnerid");
            req.prepayId = appExtra.getString("prepayid");
            req.nonceStr = appExtra.getString("noncestr");
            // The timestamp may arrive as a string or a number; a number such as 12345 becomes
            // "12345". A missing or non-numeric value throws JSONException and ends in the failure
            // path below.
            if (appExtra.get("timestamp") instanceof String){
                req.timeStamp = appExtra.getString("timestamp");
            } else {
                req.timeStamp = "" + appExtra.getInt("timestamp");
            }
            req.packageValue = appExtra.getString("package");
            req.sign = appExtra.getString("sign");
            api.sendReq(req);
        } catch (JSONException e) {
            // A missing field means sendReq is never reached, and the activity is told to end with
            // fail and reason invalid_credential.
            payCenterActivity.setResultAndFinish("fail", "invalid_credential");
        }

    }

    public void setWxPayEnActivity(PayCenterActivity wxPayEnActivity){
        // The check uses equals, so passing the activity already held changes nothing.
        if (!wxPayEnActivity.equals(payCenterActivity)) {
            payCenterActivity = wxPayEnActivity;
        }

    }
}
