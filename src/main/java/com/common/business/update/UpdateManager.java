package com.common.business.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.common.business.api.ApiInfoForNodeJs;
import com.common.business.dialog.CustomDialog;
import com.renmera.net.ApiRequestCallBack;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.HttpFactory;
import com.renmera.sdk.common.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 版本更新：把当前版本发给服务端，有新版本时弹窗提示，确认后用浏览器打开下载地址。
 */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param showLatestToast 没有新版本时是否提示"已是最新版本"（手动检查时为 true）
     */
    public Call checkUpdateInfo(final Activity activity, final boolean showLatestToast) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("versionName", versionName(activity));
        return HttpFactory.getInstance().post(new ApiInfoForNodeJs("app/api/v1/version/check"), params,
                new ApiRequestCallBack<UpdateResult>() {
                    @Override
                    public void onSuccess(UpdateResult result) {
                        UpdateResult.Data data = result == null ? null : result.data;
                        if (data != null && data.hasNewVersion && !TextUtils.isEmpty(data.downloadUrl)) {
                            showUpdateDialog(activity, data);
                        } else if (showLatestToast) {
                            ToastUtil.showShort("已是最新版本");
                        }
                    }

                    @Override
                    public void onError(ApiResponse netModel) {
                        if (showLatestToast) {
                            super.onError(netModel);
                        }
                    }
                });
    }

    private void showUpdateDialog(final Activity activity, final UpdateResult.Data data) {
        if (activity.isFinishing()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity, 0, !data.forceUpdate);
        dialog.setCancelable(!data.forceUpdate);
        dialog.show();
        dialog.setTitle("发现新版本 " + (data.versionName == null ? "" : data.versionName));
        dialog.setContent(data.description);
        dialog.setCancelText("以后再说");
        dialog.setConfirmText("立即更新");
        dialog.setConfirmListener((v, d) -> {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.downloadUrl)));
            } catch (ActivityNotFoundException e) {
                ToastUtil.showShort("无法打开下载地址");
            }
        });
    }

    private static String versionName(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 版本检查接口的返回 */
    public static class UpdateResult {
        Data data;

        static class Data {
            boolean hasNewVersion;
            boolean forceUpdate;
            String versionName;
            String description;
            String downloadUrl;
        }
    }
}
