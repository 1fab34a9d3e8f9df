/*
 * Bridges web share requests to native sharing, exposed as the "SocialShare" module. showShareMenu
 * reads the request JSON and picks one of three paths: route to a single-picture screen, open the
 * share panel, or share straight to one channel. When the panel opens, a ShareResultReceiver is
 * registered on the top activity and answers the page's callBack from the "share success" or
 * "share fail" broadcast. Direct shares go through ShareManager and report back through
 * onlyCallback. shareResultReceiver and shareResultContext carry the panel registration from one
 * call to the next, so an older receiver can be unregistered before a new one is added.
 */
package com.renmera.share.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.router.RouterHelper;
import com.common.business.utils.permission.LKActionUtil;
import com.lefit.renmera_bridge.BridgeCallBack;
import com.lefit.renmera_bridge.BridgeMethod;
import com.lefit.renmera_bridge.ErrorResult;
import com.lefit.renmera_bridge.RenmeraBridgeModule;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.share.ShareActivity;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.util.ShareManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 分享功能module
 */
public class AppShareBridge extends RenmeraBridgeModule {


    private static final String TAG = "AppShareBridge";

    /**
     * Receiver from the latest panel share. It is replaced on each panel share, so only the newest
     * callBack gets later broadcast results.
     */
    ShareResultReceiver shareResultReceiver;

    /**
     * The activity that shareResultReceiver was registered on.
     */
    private Context shareResultContext;

    /**
     * 分享菜单
     *
     * @param data
     * @param callBack
     */
    @BridgeMethod(module = "SocialShare", params = {
            "title", "desc", "link", "imgUrl", "showShareMask", "shareType",
            "preImageInfo.isSupportClubShare", "beforeShareUIType", "preImageInfo",
            "preImageInfo.imageUrl", "preImageInfo.useDefaultQRArea", "preImageInfo.qrTitle",
            "preImageInfo.qrSubTitle", "preImageInfo.qrUrl", "preImageInfo.pageTitle"
    })
    public void showShareMenu(JSONObject data, BridgeCallBack callBack) {

        JSONObject preImageInfo = data.optJSONObject("preImageInfo");
        String beforeShareUIType = data.optString("beforeShareUIType");
        // Each branch below routes, registers or shares on this one activity, so the page must be
        // showing on top when the bridge call comes in.
        Activity topActiveActivity = AppManager.getAppManager().getTopActiveActivity();
        // Example: beforeShareUIType "1" with a preImageInfo object goes to "/share/shareOnePic".
        // Beforehand, "1" with no preImageInfo, or any other value, falls through to the link,
        // picture and mini program share below.
        if (("1".equals(beforeShareUIType)) && preImageInfo != null) {

            String pageTitle = preImageInfo.optString("pageTitle");
            // Missing keys fall back to defaults: isSupportClubShare to true, useDefaultQRArea to
            // false, and the strings to "".
            boolean isSupportClubShare = preImageInfo.optBoolean("isSupportClubShare", true);
            String imageUrl = preImageInfo.optString("imageUrl");
            boolean useDefaultQRArea = preImageInfo.optBoolean("useDefaultQRArea");
            String qrTitle = preImageInfo.optString("qrTitle");
            String qrSubTitle = preImageInfo.optString("qrSubTitle");
            String qrUrl = preImageInfo.optString("qrUrl");

            Bundle bundle = new Bundle();
            bundle.putString("pageTitle", pageTitle);
            bundle.putBoolean("isSupportClubShare", isSupportClubShare);
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("qrTitle", qrTitle);
            bundle.putString("qrSubTitle", qrSubTitle);
            bundle.putString("qrUrl", qrUrl);
            bundle.putBoolean("useDefaultQRArea", useDefaultQRArea);
            RouterHelper.goRouter(topActiveActivity, "/share/shareOnePic", bundle);

        } else {


            // shareType 0 is a link share, 1 a picture share and 2 a mini program share. A missing
            // key counts as 0.
            int shareType = data.optInt("shareType", 0);
            //是否显示完整分享菜单
            boolean showMenu = data.optBoolean("showMenu", true);
            //是否显示面板头部标题
            boolean showShareMask = data.optBoolean("showShareMask", true);



            ShareTemp shareTemp = new ShareTemp();
            //非图片分享时需要
            if (shareType != 1) {
                shareTemp.shareUrl = data.optString("link");
            }
            //title 连接或图片分享时都需要，只是展示信息不同
            shareTemp.imageUrl = data.optString("imgUrl");
            // If UrlUtils.strDecode throws IllegalArgumentException on either field, both title
            // and desc are kept as the raw request text.
            try {
                shareTemp.shareTitle = UrlUtils.strDecode(data.optString("title"));
                shareTemp.content = UrlUtils.strDecode(data.optString("desc"));
            } catch (IllegalArgumentException e) {
                shareTemp.shareTitle = data.optString("title");
                shareTemp.content = data.optString("desc");
            }
            String channel = data.optString("channel");
            LogUtils.i(TAG, "===================doShareAction channel = " + channel + " showMenu = " + showMenu);
            if (showMenu) {
                //小程序参数
                if (shareType == 2) {
                    // parseWXMiniPro returns null when the request has no "wxMiniPro" object, and
                    // shareTemp then keeps whatever bean it already had.
                    ShareTemp.WXMINIProgramParamsBean wxminiProgramParamsBean = parseWXMiniPro(shareTemp, data);
                    if (wxminiProgramParamsBean != null)
                        shareTemp.wxminiProgramParamsBean = wxminiProgramParamsBean;
                }

                //弹出分享面板，根据不同渠道进行分享
                if (shareResultReceiver != null && shareResultContext != null) {
                    try {
                        shareResultContext.unregisterReceiver(shareResultReceiver);
                    } catch (IllegalArgumentException e) {
                        // Already unregistered through release().
                    }
                }
                // A new receiver is bound to this call's callBack, so the panel's result goes to
                // the page that opened it.
                shareResultReceiver = new ShareResultReceiver(callBack);
                // Remembered so the next panel share unregisters the old receiver from the same
                // context it was registered on.
                shareResultContext = topActiveActivity;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("share success");
                intentFilter.addAction("share fail");
                // The panel answers asynchronously through these two broadcast actions, not
                // through onlyCallback.
                topActiveActivity.registerReceiver(shareResultReceiver, intentFilter);
                ShareManager.goToShareActivity(topActiveActivity, shareTemp, false, true, showShareMask);

            } else {

                // Direct share without the panel. The channel string is turned into a SHARE_MEDIA,
                // and a null result makes performLinkShare and performPictureShare do nothing.
                SHARE_MEDIA shareToContent = ShareActivity.parseShareChannel(data.optString("channel"));
                if (shareType == 2) {
                    ShareTemp.WXMINIProgramParamsBean wxminiProgramParamsBean = parseWXMiniPro(shareTemp, data);
                    if (wxminiProgramParamsBean != null)
                        shareTemp.wxminiProgramParamsBean = wxminiProgramParamsBean;
                    // This path passes no callBack, so the page gets no result for a direct mini
                    // program share.
                    ShareManager.shareWXMiniPro(topActiveActivity, shareTemp);
                } else {
                    // Example: shareType 1, showMenu false and channel "Albumn" saves imgUrl to
                    // the album. shareType 1 with any other channel shares the picture to that
                    // platform.
                    if (shareType == 0) {
                        performLinkShare(callBack, shareTemp, shareToContent);
                    } else {
                        //保存图片到相册
                        if ("Albumn".equals(channel)) {
                            // The save does not answer callBack.
                            LKActionUtil.savePic(topActiveActivity, data.optString("imgUrl"));
                        } else {
                            performPictureShare(callBack, shareTemp, shareToContent);
                        }
                    }
                }
            }


        }

        LogUtils.i(TAG, "===================doShareAction 2");
    }

    private void shareImage() {


    }


    /**
     * 图片分享
     *
     * @param callback
     * @param shareData
     * @param platform
     */
    private void performPictureShare(final BridgeCallBack callback, final ShareTemp shareData, final SHARE_MEDIA platform) {

        // With a null platform nothing is shared and callback is never answered.
        if (platform != null) {
            final Activity mContext = AppManager.getAppManager().getTopActiveActivity();
            // The share call is posted to the top activity's UI thread, and that same activity is
            // captured for the share.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareManager.performPictureShare(mContext, true, platform, shareData, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        // On success the user sees a toast, and the page gets errCode 0 through
                        // onlyCallback.
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToastUtil.showShort("分享成功");
                            onlyCallback(callback, true, "分享成功");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onResult");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtil.showShort("分享失败");
                            onlyCallback(callback, false, "分享失败");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onError");
                        }

                        // A cancel is reported to the page as a failure with the same message as
                        // an error, but without a toast.
                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            onlyCallback(callback, false, "分享失败");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onCancel");
                        }
                    });
                }
            });

        }
    }


    /**
     * 连接分享
     *
     * @param callback
     * @param shareData
     * @param platform
     */
    private void performLinkShare(final BridgeCallBack callback, final ShareTemp shareData, final SHARE_MEDIA platform) {

        if (platform != null) {
            final Activity mContext = AppManager.getAppManager().getTopActiveActivity();
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same callback flow as performPictureShare, but shares shareData as a link.
                    ShareManager.performLinkShare(mContext, true, platform, shareData, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToastUtil.showShort("分享成功");
                            onlyCallback(callback, true, "分享成功");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onResult");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtil.showShort("分享失败");
                            onlyCallback(callback, false, "分享失败");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onError");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            onlyCallback(callback, false, "分享失败");
                            LogUtils.i(TAG, "===================registerJSHandlers shareToSNS onCancel");
                        }
                    });
                }
            });

        }
    }

    /**
     * Reads the six mini program fields from the nested "wxMiniPro" object. Missing fields become
     * "", false or 0, and null is returned when the object itself is absent.
     */
    private ShareTemp.WXMINIProgramParamsBean parseWXMiniPro(ShareTemp shareTemp, JSONObject data) {
        JSONObject wxMiniPro = data.optJSONObject("wxMiniPro");
        if (wxMiniPro != null) {
            ShareTemp.WXMINIProgramParamsBean programParamsBean = new ShareTemp.WXMINIProgramParamsBean();
            programParamsBean.wxMiniProWebPageUrl = wxMiniPro.optString("wxMiniProWebPageUrl");
            programParamsBean.wxMiniProUserName = wxMiniPro.optString("wxMiniProUserName");
            programParamsBean.wxMiniProPath = wxMiniPro.optString("wxMiniProPath");
            programParamsBean.wxMiniProImageUrl = wxMiniPro.optString("wxMiniProImageUrl");
            programParamsBean.wxMiniProShareTicket = wxMiniPro.optBoolean("wxMiniProShareTicket");
            programParamsBean.wxMiniProType = wxMiniPro.optInt("wxMiniProType");
            return programParamsBean;
        }
        return null;
    }

    /**
     * Reports a direct share result to the page. A null callback is ignored.
     */
    public void onlyCallback(BridgeCallBack callback, boolean ret, String errMsg) {
        if (callback == null)
            return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errCode", ret ? 0 : -1);
            if (!TextUtils.isEmpty(errMsg))
                jsonObject.put("errMsg", errMsg);
        } catch (JSONException e) {
            // If building the JSON fails, it is rebuilt once with errCode -1 and any exception
            // from that is only printed.
            e.printStackTrace();
            try {
                jsonObject.put("errCode", -1);
                if (!TextUtils.isEmpty(errMsg))
                    jsonObject.put("errMsg", errMsg);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // Failure always goes out as ErrorResult code "300" with errMsg. Success sends the JSON,
        // e.g. {"errCode":0,"errMsg":"分享成功"}.
        if (!ret)
            callback.onFail(new ErrorResult("300", errMsg));
        else
            callback.onSuccess(jsonObject);
    }

    /**
     * mContext must be the context the receiver was registered on. The field stays set afterwards,
     * and the later unregister in showShareMenu relies on its catch.
     */
    public void release(Context mContext) {
        if (shareResultReceiver != null)
            mContext.unregisterReceiver(shareResultReceiver);
    }

    /**
     * One instance per panel share. It turns the panel's broadcast into a result for the page's
     * callback.
     */
    class ShareResultReceiver extends BroadcastReceiver {

        BridgeCallBack callback;

        public ShareResultReceiver(BridgeCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Lets the Sensors Analytics auto-tracking helper record the broadcast before it is
            // handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            // Broadcasts with no action, or a receiver built with a null callback, are ignored.
            if (intent != null && !TextUtils.isEmpty(intent.getAction()) && callback != null) {

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errCode", 0);
                    // "share success" yields onSuccess with {"errCode":0,"success":true}. Any
                    // other action, which the filter limits to "share fail", yields onFail with
                    // code "300" and the action text as the message.
                    if ("share success".equals(intent.getAction())) {
                        jsonObject.put("success", true);
                        callback.onSuccess(jsonObject);
                    } else {
                        jsonObject.put("success", false);
                        callback.onFail(new ErrorResult("300", intent.getAction()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
