package cn.zenbedex.android.fingerprint;

import android.content.Context;

import cn.zenbedex.android.device.info.DeviceInfoCollector;
import cn.zenbedex.android.fingerprint.reporter.ReportGate;
import cn.zenbedex.android.sdk.util.AppUtils;
import cn.zenbedex.android.shell.TDOption;

/**
 * 原生库就绪时在工作线程上做一次性初始化: 记下选项, 取得采集器, 采集 (runInit) 并上报应用版本.
 */
final class InitTask implements Runnable {
    private final FingerprintManager manager;
    private final ReportGate gate;
    private final TDOption option;

    InitTask(FingerprintManager manager, ReportGate gate, TDOption option) {
        this.manager = manager;
        this.gate = gate;
        this.option = option;
    }

    @Override
    public void run() {
        Context context = AppUtils.getAppContext();
        manager.tdOption = option;
        manager.deviceInfoCollector = DeviceInfoCollector.getInstance(context);
        if (manager.readyLatch != null) {
            manager.readyLatch.countDown();
        }
        FingerprintManager.runInit(manager, context);
        FingerprintManager.reportAppVersion(manager, context);
    }
}
