package cn.zenbedex.android.binding.service.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Supplies signature-bearing package info for the name cached in SignatureServiceProvider. The
 * caller must set that name first. Any failure returns null.
 */
final class PackageInfoInvoker implements InvokeHandler {
    private Context appContext;

    PackageInfoInvoker(Context context) {
        appContext = context;
    }

    private PackageInfo getPackageInfo() {
        try {
            PackageManager pm = appContext.getPackageManager();
            return pm.getPackageInfo(SignatureServiceProvider.packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final Object invoke() {
        return getPackageInfo();
    }
}
