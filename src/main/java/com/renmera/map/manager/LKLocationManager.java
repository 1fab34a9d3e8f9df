package com.renmera.map.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.renmera.map.bean.LKAddress;
import com.renmera.sdk.common.config.SdkConfig;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;

/**
 * 定位：用系统 LocationManager 取一次位置，结果保存在 getAddress()，各页面和接口读它。
 * 先用最近一次已知位置（取各来源里最新的），没有时向可用的来源请求一次更新。
 */
public class LKLocationManager {

    private static final String TAG = "LKLocationManager";

    public interface ILocationCallback {
        void onSuccess(LKAddress address);

        void onFail();
    }

    private static final LKLocationManager INSTANCE = new LKLocationManager();

    private volatile LKAddress address;

    public static LKLocationManager getInstance() {
        return INSTANCE;
    }

    /** 最近一次定位结果，还没定位成功时为 null */
    public LKAddress getAddress() {
        return address;
    }

    /** 系统定位服务是否打开（GPS 或网络定位任一可用） */
    public boolean isOPen(Context context) {
        LocationManager lm = lm(context);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public boolean isGPSOpen(Context context) {
        LocationManager lm = lm(context);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** 是否有精确或大致定位权限 */
    public boolean checkPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** 刷新位置，from 是发起定位的页面（只记日志） */
    public void getLocation(String from) {
        getLocation(from, null, false);
    }

    /**
     * @param callback   结果回调（主线程），可为 null
     * @param needUpdate true 时不用已知位置，总是请求一次新的位置
     */
    public void getLocation(String from, final ILocationCallback callback, boolean needUpdate) {
        LogUtils.d(TAG, "getLocation from " + from);
        Context context = SdkConfig.getApplicationContext();
        final LocationManager lm = lm(context);
        if (lm == null || !checkPermission(context)) {
            fail(callback);
            return;
        }
        List<String> providers = lm.getProviders(true);
        if (providers.isEmpty()) {
            fail(callback);
            return;
        }
        if (!needUpdate) {
            Location best = null;
            for (String provider : providers) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                success(best, callback);
                return;
            }
        }
        String provider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : providers.get(0);
        lm.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                success(location, callback);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
                fail(callback);
            }
        }, Looper.getMainLooper());
    }

    private void success(Location location, ILocationCallback callback) {
        LKAddress result = new LKAddress(location.getLatitude(), location.getLongitude(), location.getTime());
        address = result;
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private void fail(ILocationCallback callback) {
        if (callback != null) {
            callback.onFail();
        }
    }

    private static LocationManager lm(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
