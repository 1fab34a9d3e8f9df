package com.renmera.im.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.LogUtils;

/**
 * 打开 IM 会话页。会话页由 IM 组件在清单里以 rong://包名/conversation/private 注册，
 * 这里按这个地址发 VIEW 跳转。
 */
public class IMChatJumpUtil {

    private static final String TAG = "IMChatJumpUtil";

    /** 打开与 targetId 的单聊；activity 为空、targetId 为空或没有会话页时返回 false */
    public static boolean startPrivateChat(Activity activity, String targetId) {
        if (activity == null || TextUtils.isEmpty(targetId)) {
            return false;
        }
        Uri uri = Uri.parse("rong://" + activity.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetId).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "no conversation page: " + uri);
            return false;
        }
    }
}
