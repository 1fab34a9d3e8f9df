package cn.zenbedex.android.binding.service;

public interface BindListener {

    /**
     * Called after a connection, or after a failed bind or connection. Check isAvailable.
     */
    void onBind(ServiceReporter serviceReporter);
}
