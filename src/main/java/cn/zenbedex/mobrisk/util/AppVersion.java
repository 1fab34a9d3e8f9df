package cn.zenbedex.mobrisk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public class AppVersion {
	
	private static volatile String versionName;
	
	public static String getVersionName(Context context) {
		// The outer check skips the lock once cached; the inner check keeps the first value. Uses
		// the passed context; a failure is swallowed and "" returned.
		if(null == versionName) {
			synchronized (AppVersion.class) {
				try {
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					if (null != packageInfo && null == versionName) {
						versionName = packageInfo.versionName;
					}
				} catch (Throwable t) {
				}
			}
		}
	
		return TextUtils.isEmpty(versionName) ? "" : versionName;
	}
	
}
