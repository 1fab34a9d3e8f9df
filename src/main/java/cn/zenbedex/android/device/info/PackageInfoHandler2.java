/*
 * Hands this app's own PackageInfo, fetched with no extra flags through the application context's
 * PackageManager, to callers through InvokeHandler.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoHandler2 implements InvokeHandler {

  private Context context;

  PackageInfoHandler2(Context context) {

    this.context = context;
  }

  private PackageInfo getPackageInfo() {
    try {
      // Any exception, such as the package not being found, yields null, which invoke passes on.
      return context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (Exception ignore) {}
    return null;
  }

  public final Object invoke() {

    return getPackageInfo();
  }
}
