/*
 * Adapts a ConnectivityManager to InvokeHandler: each invoke() call asks the manager for the
 * active network info afresh, so nothing is cached between calls.
 */
package cn.zenbedex.android.device.info;

import android.net.ConnectivityManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class ActiveNetworkInfoHandler implements InvokeHandler
{
    private ConnectivityManager connectivityManager;

    @Override
    public final Object invoke()
    {
        return connectivityManager.getActiveNetworkInfo();
    }

    ActiveNetworkInfoHandler(ConnectivityManager connectivityManager)
    {
        this.connectivityManager = connectivityManager;
    }
}
