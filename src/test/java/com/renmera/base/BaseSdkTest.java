package com.renmera.base;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.renmera.map.bean.LKAddress;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.log.storage.LogStorage;
import com.renmera.qrscanner_business.opencode.log.OpenDoorLogHelper;
import com.renmera.sdk.common.manager.DataCleanManager;
import com.renmera.sdk.common.manager.MMKVManager;
import com.renmera.sdk.common.utils.CacheUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mmkvValuesReadBackAndDefaults() {
        MMKVManager mmkv = MMKVManager.getInstance();
        assertEquals("", mmkv.getString("setting_platform_switch_all_key"));
        assertTrue(mmkv.getBoolean("auto_arrived", true));
        mmkv.setString("setting_platform_switch_all_key", "{\"data\":[]}");
        assertEquals("{\"data\":[]}", mmkv.getString("setting_platform_switch_all_key"));
    }

    @Test
    public void cacheSizeIsFormattedAndClearEmptiesTheCacheDirs() throws Exception {
        assertEquals("0K", CacheUtils.calcDiskCacheSize(app));
        File sub = new File(app.getCacheDir(), "img");
        sub.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(sub, "a.bin"))) {
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        assertEquals("1.5MB", CacheUtils.calcDiskCacheSize(app));
        assertEquals("2.25KB", DataCleanManager.getFormatSize(2304));

        assertTrue(CacheUtils.cleanApplicationData(app));
        assertEquals("0K", CacheUtils.calcDiskCacheSize(app));
        assertTrue(app.getCacheDir().exists());
    }

    @Test
    public void locationComesFromTheDeviceOrFailsWithoutPermission() {
        LKLocationManager manager = LKLocationManager.getInstance();
        final LKAddress[] got = new LKAddress[1];
        final boolean[] failed = new boolean[1];
        LKLocationManager.ILocationCallback callback = new LKLocationManager.ILocationCallback() {
            @Override
            public void onSuccess(LKAddress address) {
                got[0] = address;
            }

            @Override
            public void onFail() {
                failed[0] = true;
            }
        };
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        manager.getLocation("test", callback, false);
        assertTrue(failed[0]);
        assertFalse(manager.checkPermission(app));

        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(lm);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(manager.isOPen(app));
        // No known fix yet: a single update is requested and answered by the device.
        manager.getLocation("test", callback, true);
        assertNull(got[0]);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        fix.setTime(1000L);
        shadow.simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertNotNull(got[0]);
        assertEquals(120.17, got[0].lng, 1e-9);
        assertEquals(30.25, manager.getAddress().lat, 1e-9);
    }

    @Test
    public void businessLogReachesTheLogFile() throws Exception {
        OpenDoorLogHelper.logScanEnter();
        OpenDoorLogHelper.logScanResult(false, 404, "no store");
        List<String> lines = Files.readAllLines(LogStorage.getStorageFile().toPath());
        JSONObject last = new JSONObject(lines.get(lines.size() - 1));
        assertEquals("business", last.getString("type"));
        assertEquals("OpenDoorActive", last.getString("element"));
        assertEquals("result", last.getString("arg"));
        assertEquals("fail", last.getJSONObject("args").getString("status"));
        assertEquals("404", last.getJSONObject("args").getString("code"));
        assertEquals("enter", new JSONObject(lines.get(lines.size() - 2)).getString("arg"));
    }
}
