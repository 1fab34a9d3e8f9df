package cn.zenbedex.android.device.info;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollector2Test {

    /** 电话信息采集读出系统报告的网络国家码, 且固定写入空的末项. */
    @Test
    public void collectReadsNetworkCountryFromTelephony() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkCountryIso("zq");
        shadowOf(tm).setPhoneCount(1);

        Map map = DeviceInfoCollector2.collect(context, tm);

        boolean found = false;
        for (Object v : map.values()) {
            found |= String.valueOf(v).contains("zq");
        }
        assertTrue(String.valueOf(map), found);
        assertTrue(map.containsKey(DeviceInfoCollector2.PROPERTY_KEYS[15]));
    }
}
