package cn.zenbedex.android.core.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetworkChangeReceiverTest {
    @Test
    public void listenersHearTheMoveFromNoNetworkToConnected() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        int[] calls = {0};
        NetworkChangeReceiver.addListener(() -> calls[0]++);
        NetworkChangeReceiver.register(app);
        ShadowApplication.Wrapper wrapper = null;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof NetworkChangeReceiver) wrapper = w;
        }
        Intent change = new Intent(wrapper.intentFilter.getAction(0));

        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
        app.sendBroadcast(change, wrapper.broadcastPermission);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, calls[0]);

        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        shadowOf(cm).setDefaultNetworkActive(true);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        app.sendBroadcast(change, wrapper.broadcastPermission);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
    }
}
