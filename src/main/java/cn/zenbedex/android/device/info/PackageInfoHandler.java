/*
 * InvokeHandler that returns the PackageInfo of one package, by default the Context's own, by
 * asking the Context's PackageManager on every invoke.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PackageInfoHandler implements InvokeHandler {

    private Context context;
    private String packageName;

    /**
     * Queries the calling app's own package. Flags 0 request no optional fields. Any exception
     * yields null.
     */
    PackageInfoHandler(Context context)
    {
        this(context, context.getPackageName());
    }

    /**
     * packageName is used as given; for a package that is not installed getPackageInfo throws
     * NameNotFoundException, which queryPackageInfo catches so invoke returns null.
     */
    PackageInfoHandler(Context context, String packageName)
    {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final Object invoke()
    {
        return queryPackageInfo();
    }

    private PackageInfo queryPackageInfo() {
        PackageInfo result = null;
        try {
            PackageManager pm = this.context.getPackageManager();
            result = pm.getPackageInfo(this.packageName, 0);
        } catch (Exception e) {
        }
        return result;
    }
}
