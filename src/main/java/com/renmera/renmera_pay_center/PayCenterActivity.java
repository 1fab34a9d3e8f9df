/*
 * Runs one payment attempt for a caller that launches it with a channel key and a JSON credential
 * extra. It sends the attempt down an Alipay or a WeChat path and finishes with a result intent
 * that carries pay_result, error_msg and extra_msg. Alipay pays on a worker thread and posts its
 * result map to a handler on the main thread. WeChat uses an LKWxHandler kept in the shared
 * LKPayCenter singleton, so a later launch with no credential can take the WeChat callback.
 * onPause and onResume share wxPayStatus so that coming back from WeChat with no callback counts
 * as a cancel, and intents whose host is alipayagreementresult end with "unknown".
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.tracker.Tracker;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCenterActivity extends Activity{


    public static final String CHANNELKEY = "channelKey";
    public static final String APPEXTRA = "AppExtra";



    /**
     * 0 means no WeChat request has been sent, 1 means the credential was handed to WeChat, and 2
     * means the activity was paused after that, so the next onResume reports a cancel.
     */
    public int wxPayStatus = 0;
    /**
     * When this is 1, the next onResume finishes with "unknown". It is only ever reset to 0 here,
     * in handleIntent and in onDestroy.
     */
    public int alipayAgreementInPayment = 0;
    /**
     * Sent back by onBackPressed; nothing in this class changes it from "cancel".
     */
    public String result = "cancel";

    private String orderId;

    /**
     * Created along with the activity, so it runs on the main thread and can take results posted
     * from the Alipay worker thread.
     */
    private Handler mHandler = new LKPayCenterHandler(this);


    /**
     * Static and holding only a weak reference, so a queued message does not keep a finished
     * activity reachable.
     */
    static class LKPayCenterHandler extends Handler {

        WeakReference<PayCenterActivity> mActivity;

        LKPayCenterHandler(PayCenterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayCenterActivity theActivity = mActivity.get();
            switch (msg.what) {
                case ID_ALIPAY_RESULT: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultStatus = null;
                    /**
                    对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    */

                    try {
                        // A missing resultStatus becomes "0" and goes to the default fail branch.
                        // A non-numeric value makes Integer.valueOf throw, and the catch then
                        // reports the whole map as extra_msg. For example, resultStatus=6001 gives
                        // cancel with user_cancelled.
                        resultStatus = resultMap.get("resultStatus") == null ? "0" : resultMap.get("resultStatus");
                        switch (Integer.valueOf(resultStatus)) {
                            case 9000:
                                // "支付成功";
                                /**
                                 * 确定支付成功后，还需要等待服务端的异步通知，异步通知到来后，才是真正的支付成功
                                 */
                                theActivity.setResultAndFinish("success");
                                break;
                            case 6001:
                                // 用户中途取消
                                theActivity.setResultAndFinish("cancel", "user_cancelled");
                                break;
                            default:
                                // 其他结果定义为"支付失败";
                                theActivity.setResultAndFinish("fail", "channel_returns_fail", resultMap.get("memo"));
                                break;
                        }
                    } catch (Exception e){
                        theActivity.setResultAndFinish("fail", "channel_returns_fail", resultMap.toString());
                    }
                }
                break;

                case ID_NOTIFY_SUCCESS: {
                    theActivity.setResultAndFinish("success");
                }
                break;
                case ID_NOTIFY_FAIL: {
                }
                break;
                // Any other message code finishes with fail and testmode_notify_failed.
                default:{
                    theActivity.setResultAndFinish("fail", "testmode_notify_failed");
                }
                break;
            }
            return;
        }

        /**
         * Strips the braces, then parses the text between "resultStatus=" and ";memo". For
         * example, "{resultStatus=9000;memo=}" becomes "resultStatus=9000;memo=" and then 9000.
         */
        private int getResultStatus(String result) throws Exception {
            result = result.replace("{", "");
            result = result.replace("}", "");
            return Integer.parseInt(getContent(result, "resultStatus=", ";memo"));
        }

        /**
         * The start is the index just after pre; if pre is absent, indexOf gives -1 and start
         * becomes pre.length()-1. The end is the first match of post, or the end of the string
         * when post is null.
         */
        private String getContent(String src, String pre, String post){
            int start = src.indexOf(pre) + pre.length();
            return post != null? src.substring(start, src.indexOf(post)): src.substring(start);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) { // 表明是已被回收，而又被重新启动。也就是说 intent 数据丢了，已不可用。
            // A restored instance does not run the payment again; it just reports "unknown".
            setResultAndFinish("unknown");
            return;
        }

        Intent intent = getIntent();
        // An agreement-result deep link finishes the activity before any extras are read.
        if (handleIntent(intent)) {
            return;
        }

        String channelObj = intent.getStringExtra(CHANNELKEY);
        String credentialObj = intent.getStringExtra(APPEXTRA);

        // A credential marks a new payment request. With no credential, a stored wxAppId means
        // this launch is the WeChat callback.
        if (credentialObj != null) {

            // Set before the check so the channel methods can name it in their errors; it is
            // cleared again if the channel is rejected.
            LKPayCenter.getInstance().currentChannel = channelObj;

            if (!Arrays.asList(LKPayCenter.localSupportedChannels).contains(channelObj)) {
                LKPayCenter.getInstance().currentChannel = null;
                setResultAndFinish("fail", "invalid_charge_no_such_channel");
                return;
            }

            agentChannel(channelObj, credentialObj);

        } else if (LKPayCenter.getInstance().wxAppId != null) {

            // Reuses the handler stored by the launch that sent the credential, attaching this
            // instance to it so the callback intent is handled here.
            isWXPayEntryActivity = true;
            wxHandler = LKPayCenter.getInstance().wxHandler;
            if (wxHandler != null) {
                wxHandler.setWxPayEnActivity(this);
                wxHandler.handleIntent(getIntent());
            }

        } else {
            // With neither a credential nor a WeChat app id, the activity finishes without setting
            // a result.
            finish();
        }
    }

    private LKWxHandler wxHandler = null;

    /**
     * Only "LKPAY_WX" and "LKPAY_ALIPAY" are dispatched. Malformed credential JSON or a missing
     * key throws JSONException and ends as fail with invalid_channel.
     */
    private void agentChannel(String channelObj, String credentialObj) {
            try {
                if("LKPAY_WX".equals(channelObj)){
                    channelWx(credentialObj);
                }else if("LKPAY_ALIPAY".equals(channelObj)){
                    channelAlipay(credentialObj);
                }else{
                    setResultAndFinish("fail", "invalid_channel");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setResultAndFinish("fail", "invalid_channel");
            }
    }

    private final static int ID_ALIPAY_RESULT = 1;
    private final static int ID_NOTIFY_SUCCESS = 2;
    private final static int ID_NOTIFY_FAIL = 3;

    private void channelAlipay(String credentialObj) throws JSONException {

            JSONObject jsonObject=new JSONObject(credentialObj);//载入数据

            final String orderInfo = jsonObject.getString("orderInfo");

            // payV2 blocks until the Alipay flow ends, so it runs off the main thread and sends
            // its result map back through mHandler.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        PayCenterActivity activity = PayCenterActivity.this;
                        PayTask alipay = new PayTask(activity);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.what = ID_ALIPAY_RESULT;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } catch (NoClassDefFoundError e) {
                        e.printStackTrace();
                        String channel = LKPayCenter.getInstance().currentChannel;
                        setResultAndFinish(
                                "fail",
                                "channel_sdk_not_included:" + channel,
                                "不支持该渠道: " + channel + "。缺少支付宝的 SDK。");
                    }
                }
            };
            thread.start();
    }

    private boolean isWXPayEntryActivity = false;

    private void channelWx(String credentialObj) throws JSONException {

            JSONObject jsonObject=new JSONObject(credentialObj);//载入数据

            final String wxAppId = jsonObject.getString("appid");
            // Stored in the singleton before the handler is built, so a later callback launch with
            // no credential takes the WeChat branch in onCreate.
            LKPayCenter.getInstance().wxAppId = wxAppId;

            try {
                wxHandler = new LKWxHandler(PayCenterActivity.this, wxAppId);
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
                String channel = LKPayCenter.getInstance().currentChannel;
                setResultAndFinish(
                        "fail",
                        "channel_sdk_not_included:" + channel,
                        "不支持该渠道: " + channel + "。缺少微信的 SDK。");
                return;
            }

            LKPayCenter.getInstance().wxHandler = wxHandler;

            //如果未安装微信，直接返回结果
            if (! wxHandler.isWXAppInstalled()) {
                setResultAndFinish("invalid", "wx_app_not_installed");
                return;
            }

            //判断微信版本是否支持当前支付方式（最低支持支付的 API 版本）
            boolean wxSupport = wxHandler.getWXAppSupportAPI() >= 570425345;
            if (wxSupport) {
                // Set before the credential is sent, so onPause can tell that the user left for
                // WeChat.
                wxPayStatus = 1;
                wxHandler.sendCredential(jsonObject);
            } else {
                setResultAndFinish("fail", "wx_app_not_support");
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 16 is reported as success whatever resultCode or data hold.
        if (requestCode == 16) {
            setResultAndFinish("success");
        }

        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            setResultAndFinish("fail", "");
            return;
        }

        Bundle bundle = data.getExtras();
        // A null pay_result gives fail with no message; "success", "fail" and "cancel" are matched
        // ignoring case; any other value gives fail with unknown_error.
        String pay_result = bundle.getString("pay_result");

        // if pay_result == null；cancel;invalid;fail;success;unknown
        if (pay_result == null) {
            // Fail without msg. Reason unknown.
            setResultAndFinish("fail");
        } else if (pay_result.equalsIgnoreCase("success")) {
            setResultAndFinish("success");
        } else if (pay_result.equalsIgnoreCase("fail")) {
            setResultAndFinish("fail", "channel_returns_fail");
        } else if (pay_result.equalsIgnoreCase("cancel")) {
            setResultAndFinish("cancel", "user_cancelled");
        } else { // invalid; unknown
            setResultAndFinish("fail", "unknown_error");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Passing true lets a pending agreement flag end the activity with "unknown".
        if (handleIntent(intent, true)) {
            return;
        }

        // For example, channelWx sets 1, leaving for WeChat makes onPause set 2, and returning
        // without a callback lands here as a cancel. If the status is 0 and the stored WeChat code
        // is not the -10 marker on the WX channel, that code becomes the result.
        if (wxPayStatus == 2) {
            setResultAndFinish("cancel", "user_cancelled");
        } else if (wxPayStatus == 0 && LKPayCenter.getInstance().wxErrCode != -10
                && LKPayCenter.CHANNEL_WX.equals(LKPayCenter.getInstance().currentChannel)) {
            setResultForWx();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Only a sent WeChat request moves on to 2; a status of 0 stays 0.
        if (wxPayStatus == 1) {
            wxPayStatus = 2;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Tells the push tracking hook about the new intent.
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // An agreement-result intent is stored so the next onResume finishes the activity through
        // handleIntent.
        if (checkAndSetIntent(intent)) {
            return;
        }

        if (wxHandler != null) {
            // Stored so that getIntent here and in onResume returns the new intent.
            setIntent(intent);
            wxHandler.handleIntent(getIntent());
        }
    }

    /**
     * Clears the shared LKPayCenter channel, handler and app id before finishing. The result code
     * is always RESULT_OK, so the outcome is read only from the extras.
     */
    public void setResultAndFinish(String result, String error_msg, String extra_msg) {
        LKPayCenter.getInstance().currentChannel = null;
        LKPayCenter.getInstance().wxHandler = null;
        LKPayCenter.getInstance().wxAppId = null;
        Intent intent = new Intent();
        intent.putExtra("pay_result", result);
        intent.putExtra("error_msg", error_msg);
        intent.putExtra("extra_msg", extra_msg);
        setResult(RESULT_OK, intent);

        finish();
    }
    /**
     * extra_msg defaults to "".
     */
    public void setResultAndFinish(String result, String error_msg) {
        setResultAndFinish(result, error_msg, "");
    }
    /**
     * error_msg and extra_msg default to "".
     */
    public void setResultAndFinish(String result) {
        setResultAndFinish(result, "");
    }

    /**
     * Code 0 gives success and -2 gives cancel. Any other code gives fail with a message such as
     * "wx_err_code:-1". The code is then reset to -10 so onResume does not report it again.
     */
    public void setResultForWx() {
        int wxCode = LKPayCenter.getInstance().wxErrCode;

        if (wxCode == 0) {
            setResultAndFinish("success");
        } else if (wxCode == -2) {
            setResultAndFinish("cancel", "user_cancelled");
        } else {
            setResultAndFinish("fail", "channel_returns_fail", "wx_err_code:" + wxCode);
        }
        LKPayCenter.getInstance().wxErrCode = -10;
    }

    @Override
    public void onBackPressed() {
            // Clears only the channel, leaving wxHandler and wxAppId set, and returns the result
            // field with no error_msg.
            LKPayCenter.getInstance().currentChannel = null;
            Intent intent = new Intent();
             intent.putExtra("pay_result", result);
            setResult(RESULT_OK, intent);

            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        alipayAgreementInPayment = 0;// 1=等待协议签约结果

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Only stores an agreement-result intent; finishing is left to handleIntent when the activity
     * resumes.
     */
    protected boolean checkAndSetIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && "alipayagreementresult".equals(uri.getHost())) {
            setIntent(intent);
            return true;
        }
        return false;
    }

    protected boolean handleIntent(Intent intent) {
        return handleIntent(intent, false);
    }

    /**
     * With the flag set and an agreement pending, the flag is reset and the activity finishes. Any
     * intent whose host is alipayagreementresult also finishes with unknown and
     * please_check_result_from_server.
     */
    protected boolean handleIntent(Intent intent, boolean checkAlipayAgreementInPayment) {
        if (checkAlipayAgreementInPayment && alipayAgreementInPayment == 1) {
            alipayAgreementInPayment = 0;

            setResultAndFinish("unknown", "please_check_result_from_server");
            return true;
        }

        Uri uri = intent.getData();
        if (uri != null && "alipayagreementresult".equals(uri.getHost())) {
            setResultAndFinish("unknown", "please_check_result_from_server");
            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events go to the analytics tracker before normal dispatch.
        Tracker.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }


}
