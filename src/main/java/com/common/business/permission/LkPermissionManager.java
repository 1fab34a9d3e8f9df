package com.common.business.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.business.dialog.CustomDialog;
import com.common.business.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请。已全部授权时直接回调 onGranted；否则通过一个无界面的 Fragment 向系统申请，
 * 全部同意回调 onGranted，有任何一项被拒绝则回调 onDenied（参数为被拒绝的权限）。
 */
public class LkPermissionManager {

    static final String FRAGMENT_TAG = "lk_permission_request";
    private static final int REQUEST_CODE = 0x4C4B;

    /**
     * 申请结果。两种写法任选其一：带权限列表的 onGranted/onDenied，或不带参数的
     * onPermissionGranted/onPermissionDenied（前者默认转到后者）。
     */
    public interface PermissionResultCallBack {
        default void onGranted(List<String> permissions) {
            onPermissionGranted();
        }

        default void onDenied(List<String> permissions) {
            onPermissionDenied();
        }

        default void onPermissionGranted() {
        }

        default void onPermissionDenied() {
        }
    }

    public static void requestPermission(Activity activity, PermissionResultCallBack callBack, String... permissions) {
        if (activity == null || callBack == null) {
            return;
        }
        List<String> all = Arrays.asList(permissions);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkHasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.onGranted(all);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            // 只有 FragmentActivity 能接收申请结果
            callBack.onDenied(missing);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fm.isStateSaved()) {
            callBack.onDenied(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callBack = callBack;
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 所有权限都已授权时返回 true。
     */
    public static boolean checkHasPermission(Context context, String... permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否有权限被永久拒绝（用户勾选了不再询问），此时只能去系统设置里打开。
     * 在 onDenied 中调用；context 不是 Activity 时无法判断，返回 false。
     */
    public static boolean hasAlwaysDeniedPermission(Context context, String... permissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提示用户去系统设置中打开权限。
     */
    public static void showSettingDialog(final Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity, 0, true);
        dialog.show();
        dialog.setTitle("权限申请");
        dialog.setContent(message);
        dialog.setCancelText("取消");
        dialog.setConfirmText("去设置");
        dialog.setConfirmListener((v, d) -> PermissionUtil.toApplicationDetailsSettings(activity));
    }

    /**
     * 代为申请权限并接收结果的 Fragment，收到结果后移除自己。
     */
    public static class RequestFragment extends Fragment {
        PermissionResultCallBack callBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callBack == null) {
                // 页面重建后回调已丢失，不再等待结果
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            PermissionResultCallBack cb = callBack;
            callBack = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (cb == null) {
                return;
            }
            if (denied.isEmpty() && permissions.length > 0) {
                cb.onGranted(granted);
            } else {
                cb.onDenied(denied);
            }
        }
    }
}
