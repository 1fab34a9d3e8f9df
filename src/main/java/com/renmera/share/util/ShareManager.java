package com.renmera.share.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.business.PlatformIDS;
import com.renmera.share.ShareActivity;
import com.renmera.share.bean.ShareTemp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分享到微信（好友 / 朋友圈）：链接、图片和小程序。微信收下请求即算分享成功；未安装微信或发送失败时回调 onError。
 */
public class ShareManager {

    public static final String EXTRA_SHARE_TEMP = "share_temp";
    public static final String EXTRA_IS_PICTURE = "is_picture";
    public static final String EXTRA_SEND_RESULT = "send_result";
    public static final String EXTRA_SHOW_TITLE = "show_title";
    /** ShareActivity 发出的分享结果广播 */
    public static final String ACTION_SHARE_SUCCESS = "share success";
    public static final String ACTION_SHARE_FAIL = "share fail";

    /**
     * 打开分享面板。
     *
     * @param isPicture  图片分享（否则为链接 / 小程序分享）
     * @param sendResult 分享结果以广播 "share success" / "share fail" 发出
     * @param showTitle  显示面板头部标题
     */
    public static void goToShareActivity(Activity activity, ShareTemp shareTemp, boolean isPicture, boolean sendResult, boolean showTitle) {
        activity.startActivity(new Intent(activity, ShareActivity.class)
                .putExtra(EXTRA_SHARE_TEMP, shareTemp)
                .putExtra(EXTRA_IS_PICTURE, isPicture)
                .putExtra(EXTRA_SEND_RESULT, sendResult)
                .putExtra(EXTRA_SHOW_TITLE, showTitle));
    }

    public static void shareWXMiniPro(Activity activity, ShareTemp shareTemp) {
        shareWXMiniPro(activity, shareTemp, null);
    }

    /** 小程序只能分享给微信好友 */
    public static void shareWXMiniPro(final Activity activity, final ShareTemp shareTemp, final UMShareListener listener) {
        final ShareTemp.WXMINIProgramParamsBean params = shareTemp.wxminiProgramParamsBean;
        if (params == null) {
            fail(listener, SHARE_MEDIA.WEIXIN, "缺少小程序参数");
            return;
        }
        withBytes(activity, params.wxMiniProImageUrl, bytes -> {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.webpageUrl = params.wxMiniProWebPageUrl;
            miniProgram.userName = params.wxMiniProUserName;
            miniProgram.path = params.wxMiniProPath;
            miniProgram.withShareTicket = params.wxMiniProShareTicket;
            miniProgram.miniprogramType = params.wxMiniProType;
            send(activity, true, SHARE_MEDIA.WEIXIN, message(miniProgram, shareTemp, bytes, 120 * 1024), listener);
        });
    }

    /** @param checkClient 先确认已安装微信，未安装时直接回调 onError */
    public static void performLinkShare(final Activity activity, final boolean checkClient, final SHARE_MEDIA platform,
                                        final ShareTemp shareTemp, final UMShareListener listener) {
        withBytes(activity, shareTemp.imageUrl, bytes -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareTemp.shareUrl;
            send(activity, checkClient, platform, message(webpage, shareTemp, bytes, 32 * 1024), listener);
        });
    }

    public static void performPictureShare(final Activity activity, final boolean checkClient, final SHARE_MEDIA platform,
                                           final ShareTemp shareTemp, final UMShareListener listener) {
        withBytes(activity, shareTemp.imageUrl, bytes -> {
            if (bytes == null) {
                fail(listener, platform, "图片加载失败");
                return;
            }
            send(activity, checkClient, platform, message(new WXImageObject(bytes), shareTemp, bytes, 32 * 1024), listener);
        });
    }

    private static WXMediaMessage message(WXMediaMessage.IMediaObject object, ShareTemp shareTemp, byte[] image, int thumbLimit) {
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = shareTemp.shareTitle;
        message.description = shareTemp.content;
        Bitmap bitmap = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        for (int size = 150; bitmap != null && size >= 30; size /= 2) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createScaledBitmap(bitmap, size, size, true).compress(Bitmap.CompressFormat.JPEG, 85, out);
            if (out.size() <= thumbLimit) {
                message.thumbData = out.toByteArray();
                break;
            }
        }
        return message;
    }

    private static void send(Activity activity, boolean checkClient, SHARE_MEDIA platform, WXMediaMessage message, UMShareListener listener) {
        if (listener != null) {
            listener.onStart(platform);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, PlatformIDS.WX_APPID_RELEASE, true);
        if (checkClient && !api.isWXAppInstalled()) {
            fail(listener, platform, "未安装微信");
            return;
        }
        api.registerApp(PlatformIDS.WX_APPID_RELEASE);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            fail(listener, platform, "发送到微信失败");
        } else if (listener != null) {
            listener.onResult(platform);
        }
    }

    private static void fail(UMShareListener listener, SHARE_MEDIA platform, String reason) {
        if (listener != null) {
            listener.onError(platform, new IllegalStateException(reason));
        }
    }

    private interface BytesReady {
        void onReady(byte[] bytes);
    }

    /** 取图片数据（网络地址在后台线程下载，本地路径直接读），在主线程交给 ready；没有图片或读取失败时为 null */
    private static void withBytes(final Activity activity, final String source, final BytesReady ready) {
        if (TextUtils.isEmpty(source)) {
            ready.onReady(null);
            return;
        }
        new Thread(() -> {
            byte[] bytes = null;
            try (InputStream in = source.startsWith("http")
                    ? ((HttpURLConnection) new URL(source).openConnection()).getInputStream()
                    : new FileInputStream(new File(source.replaceFirst("^file://", "")))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                bytes = out.toByteArray();
            } catch (Exception ignored) {
            }
            final byte[] result = bytes;
            activity.runOnUiThread(() -> ready.onReady(result));
        }).start();
    }
}
