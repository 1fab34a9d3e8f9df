package cn.zenbedex.android.fingerprint;

import cn.zenbedex.android.apiprobe.reflect.ProbeState;
import cn.zenbedex.android.core.network.NetworkHelper;
import cn.zenbedex.android.core.receiver.NetworkChangeReceiver;
import cn.zenbedex.android.sdk.util.AppUtils;

/**
 * 无网时暂存的采集结果 (状态 1) 在网络恢复后由这里领取并上传.
 */
final class NetworkListener implements NetworkChangeReceiver.Listener {
    private final FingerprintManager manager;

    NetworkListener(FingerprintManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNetworkChanged() {
        ProbeState state = ProbeState.getInstance();
        if (NetworkHelper.isConnected(AppUtils.getAppContext()) && state.compareAndSet(1, 2)) {
            FingerprintManager.postUpload(manager, state.getPayload());
        }
    }
}
