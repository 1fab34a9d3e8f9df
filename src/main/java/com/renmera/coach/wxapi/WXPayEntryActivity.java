/*
 * Receives WeChat Pay results for this app. The SDK routes the launching intent, and any later
 * intent through onNewIntent, to onResp. A pay response is first forwarded to the pay center's
 * handler when one is set, then a toast matching its error code is shown and the activity backs
 * out. Other response types and all requests are ignored. Touch events pass through an analytics
 * tracker before normal dispatch.
 */
package com.renmera.coach.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.PlatformIDS;
import com.renmera.renmera_pay_center.LKPayCenter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI wxAPI;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxAPI = WXAPIFactory.createWXAPI(this, PlatformIDS.WX_APPID_RELEASE);
		wxAPI.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The push tracking helper sees the new intent before normal handling.
		PushAutoTrackHelper.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest delivery.
		setIntent(intent);
		// Later results reach onResp through the same wxAPI created in onCreate.
		wxAPI.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored and the activity stays open.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(final BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// 支付中心在等结果时交给它（LKWxHandler → PayCenterActivity 的 pay_result）
			if (LKPayCenter.getInstance().wxHandler != null) LKPayCenter.getInstance().wxHandler.onResp(resp);
			String toastMsg = "";
			// The three listed codes get specific text; any other code shows the generic
			// payment-failure text.
			switch (resp.errCode) {
				//支付成功
				case BaseResp.ErrCode.ERR_OK:
					toastMsg = "支付成功";
					break;
				//认证失败
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					toastMsg = "认证失败";
					break;
				//用户点击取消并返回
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					toastMsg = "您取消了支付";
					break;
				//支付失败
				default:
					toastMsg = "支付失败";
					break;
			}
			Toast.makeText(this,toastMsg , Toast.LENGTH_SHORT).show();
			// The result is shown as a toast, then onBackPressed closes this activity.
			onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wxAPI != null) {
			wxAPI.unregisterApp();
			wxAPI.detach();
		}
	}

	/** 将触摸事件交给统计SDK */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The tracker sees each touch first, then normal dispatch runs and its result is returned.
		Tracker.dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}
}
