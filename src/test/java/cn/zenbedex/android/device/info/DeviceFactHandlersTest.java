package cn.zenbedex.android.device.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceFactHandlersTest {
    @Test
    public void handlersReadTheDeviceFactsTheSystemReports() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(telephony).setPhoneCount(2);
        wifi.setWifiEnabled(false);

        assertEquals(2, new SimCountHandler(telephony).invoke());
        assertEquals(Boolean.FALSE, new WifiEnabledHandler(wifi).invoke());
    }
}
