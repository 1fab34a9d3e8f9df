package cn.zenbedex.android.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoHandler
  implements InvokeHandler
{
  private Context context;
  
  PackageInfoHandler(Context paramContext)
  {
    this.context = paramContext;
  }
  
  /**
   * Flags 0 request no optional fields. Any exception, including an unknown package name, yields
   * null.
   */
  private PackageInfo getPackageInfo()
  {
    try
    {
      PackageManager localPackageManager = this.context.getPackageManager();
      String str = this.context.getPackageName();
      PackageInfo localPackageInfo = localPackageManager.getPackageInfo(str, 0);
      return localPackageInfo;
    }
    catch (Exception localException) {}
    return null;
  }
  
  @Override
  public final Object invoke()
  {
    // Callers must handle a null result.
    return getPackageInfo();
  }
}
