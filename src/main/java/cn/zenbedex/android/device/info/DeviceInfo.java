package cn.zenbedex.android.device.info;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.zenbedex.android.binding.CollectorHub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

import cn.zenbedex.android.sdk.util.AppUtils;

/**
 * 设备信息读取: DeviceInfoCollector 的各个静态入口在这里读取系统服务、Build 字段和 /proc、/sys 文件.
 * 读不到的值返回空串(数值返回 -1), 不向调用方抛出异常.
 */
final class DeviceInfo {

    private DeviceInfo() {
    }

    // ---------- 文件与系统属性 ----------

    /** 读取文件全部内容(去掉首尾空白), 失败返回 "". */
    private static String readFile(String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } catch (Throwable e) {
            return "";
        }
        return sb.toString().trim();
    }

    /** /proc/cpuinfo 中第一条名为 key 的值. */
    private static String cpuInfoValue(String key) {
        for (String line : readFile("/proc/cpuinfo").split("\n")) {
            int idx = line.indexOf(':');
            if (idx > 0 && line.substring(0, idx).trim().equalsIgnoreCase(key)) {
                return line.substring(idx + 1).trim();
            }
        }
        return "";
    }

    /** 系统属性 (AppUtils.getSystemProperty), 没有时返回 "". */
    private static String prop(String key) {
        return nonNull(AppUtils.getSystemProperty(key));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static boolean granted(Context context, String permission) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }

    // ---------- Build ----------

    @SuppressWarnings("deprecation")
    static String getSerial() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return nonNull(Build.getSerial());
            }
        } catch (Throwable ignored) {
            // 无权限时退回 Build.SERIAL
        }
        return nonNull(Build.SERIAL);
    }

    static String getSerialNumber() {
        return prop("ro.serialno");
    }

    static String getDeviceModel() {
        return nonNull(Build.MODEL);
    }

    static String getBrand() {
        return nonNull(Build.BRAND);
    }

    static String getVendor() {
        return nonNull(Build.MANUFACTURER);
    }

    static String getHardwareName() {
        return nonNull(Build.HARDWARE);
    }

    static String getHostName() {
        return nonNull(Build.HOST);
    }

    static String getDisplay(Context context) {
        return nonNull(Build.DISPLAY);
    }

    static String getOsBuild() {
        return nonNull(Build.VERSION.RELEASE);
    }

    static Integer getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    static String getOsName(Context context) {
        return "Android " + nonNull(Build.VERSION.RELEASE);
    }

    static String getBuildNumber() {
        return nonNull(Build.ID);
    }

    static String getBuildDate() {
        return String.valueOf(Build.TIME);
    }

    static String getProductInfo() throws Throwable {
        return nonNull(Build.PRODUCT);
    }

    static String getProductName(Context context) {
        return nonNull(Build.DEVICE);
    }

    static String getChipset() {
        return nonNull(Build.BOARD);
    }

    static String getPlatform(Context context) {
        return prop("ro.board.platform");
    }

    static String getChipsetName(Context context) {
        String name = prop("ro.hardware.chipname");
        return name.length() > 0 ? name : prop("ro.chipname");
    }

    static String getBootLoader(Context context) {
        return nonNull(Build.BOOTLOADER);
    }

    static String getFirmware(Context context) {
        return nonNull(Build.getRadioVersion());
    }

    static String getDeviceProperty(Context context) {
        return nonNull(Build.FINGERPRINT);
    }

    static String getDeviceDetail(Context context) {
        return nonNull(Build.TYPE) + "/" + nonNull(Build.TAGS);
    }

    static String getCpuAbi(Context context) {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    static String getAbiList() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis == null ? "" : android.text.TextUtils.join(",", abis);
    }

    static String getSystemProps() {
        return prop("ro.build.type") + "," + prop("ro.debuggable") + "," + prop("ro.secure");
    }

    static String getGlInfo() {
        return prop("ro.opengles.version");
    }

    /** 模拟器特征: Build 字段中的 generic/emulator/sdk 标记. */
    static boolean isEmulator(Context context) {
        String fingerprint = nonNull(Build.FINGERPRINT);
        String model = nonNull(Build.MODEL);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    static boolean isRooted(Context context) {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return nonNull(Build.TAGS).contains("test-keys");
    }

    // ---------- 内核 / CPU / 内存 ----------

    static String getBootId() {
        return readFile("/proc/sys/kernel/random/boot_id");
    }

    static String getKernelRelease(Context context) {
        return nonNull(System.getProperty("os.version"));
    }

    static String getKernelBuild() {
        return readFile("/proc/version");
    }

    static String getMemInfo() {
        for (String line : readFile("/proc/meminfo").split("\n")) {
            if (line.startsWith("MemTotal")) {
                return line.substring(line.indexOf(':') + 1).trim();
            }
        }
        return "";
    }

    static String getCpuName(Context context) {
        String name = cpuInfoValue("Hardware");
        return name.length() > 0 ? name : cpuInfoValue("model name");
    }

    static String getCpuFeatures(Context context) {
        String features = cpuInfoValue("Features");
        return features.length() > 0 ? features : cpuInfoValue("flags");
    }

    static int getCpuCores(Context context) {
        return Runtime.getRuntime().availableProcessors();
    }

    static int getProcessorCount() {
        int count = 0;
        for (String line : readFile("/proc/cpuinfo").split("\n")) {
            if (line.startsWith("processor")) {
                count++;
            }
        }
        return count > 0 ? count : Runtime.getRuntime().availableProcessors();
    }

    /** /sys/devices/system/cpu 下 cpuN 目录的个数. */
    static int getNumCores(Context context) {
        File[] files = new File("/sys/devices/system/cpu").listFiles();
        if (files == null) {
            return Runtime.getRuntime().availableProcessors();
        }
        int count = 0;
        for (File f : files) {
            if (f.getName().matches("cpu[0-9]+")) {
                count++;
            }
        }
        return count > 0 ? count : Runtime.getRuntime().availableProcessors();
    }

    static String getCpuCoreInfo() {
        return readFile("/sys/devices/system/cpu/possible");
    }

    static String getCpuTopology(Context context) {
        return readFile("/sys/devices/system/cpu/present");
    }

    static String getCpuTopologyInfo() {
        return readFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    static String getBatteryInfo() {
        return readFile("/sys/class/power_supply/battery/capacity");
    }

    // ---------- 时间 / 区域 ----------

    static String getUptime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    static long getBootTime(Context context) {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    @SuppressWarnings("deprecation")
    static String getLocale(Context context) {
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable e) {
            return Locale.getDefault().toString();
        }
    }

    static String getTimezone(Context context) {
        return TimeZone.getDefault().getID();
    }

    static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    // ---------- 应用 / 设置 ----------

    static String getAndroidId(Context context) {
        try {
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable e) {
            return "";
        }
    }

    /** 本安装的随机 UUID, 首次生成后存入 SharedPreferences. */
    static String getUuid(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("zen_device_info", Context.MODE_PRIVATE);
            String uuid = sp.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                sp.edit().putString("uuid", uuid).apply();
            }
            return uuid;
        } catch (Throwable e) {
            return "";
        }
    }

    static String getPackageVersion(Context context) {
        try {
            return nonNull(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Throwable e) {
            return "";
        }
    }

    static String getRunningProcesses(ActivityManager activityManager) {
        if (activityManager == null) {
            return "";
        }
        try {
            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            if (list == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(info.processName);
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /** 屏幕是否点亮. */
    static String getDeviceState(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm != null && pm.isInteractive() ? "1" : "0";
        } catch (Throwable e) {
            return "";
        }
    }

    /** 开发者选项与 adb 开关. */
    static Object getDeviceExtras(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("adb", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0));
            json.put("dev", Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0));
        } catch (Throwable ignored) {
            // 读不到的项不写入
        }
        return json;
    }

    /** 一次读取的设备概要. */
    static Object getDeviceSnapshot(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", getBrand());
            json.put("model", getDeviceModel());
            json.put("os", getOsBuild());
            json.put("sdk", getSdkVersion());
            json.put("screen", getScreenInfo(context));
            json.put("locale", getLocale(context));
        } catch (Throwable ignored) {
            // 部分字段失败时返回已写入的部分
        }
        return json;
    }

    // ---------- 屏幕 / 传感器 ----------

    /** 宽x高x密度dpi. */
    static String getScreenInfo(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.widthPixels + "x" + dm.heightPixels + "x" + dm.densityDpi;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    static String getSensorDisplay(SensorManager sensorManager, WindowManager windowManager) {
        int sensors = -1;
        float refresh = -1f;
        try {
            if (sensorManager != null) {
                sensors = sensorManager.getSensorList(Sensor.TYPE_ALL).size();
            }
            if (windowManager != null) {
                refresh = windowManager.getDefaultDisplay().getRefreshRate();
            }
        } catch (Throwable ignored) {
            // 保留 -1
        }
        return sensors + "," + refresh;
    }

    /** 传感器名称列表. */
    static String getSensorsC(Context context) {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm == null) {
                return "[]";
            }
            StringBuilder sb = new StringBuilder("[");
            for (Sensor sensor : sm.getSensorList(Sensor.TYPE_ALL)) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(JSONObject.quote(sensor.getName()));
            }
            return sb.append(']').toString();
        } catch (Throwable e) {
            return "[]";
        }
    }

    static Integer getBatteryStatus(Context context) {
        try {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        } catch (Throwable e) {
            return -1;
        }
    }

    // ---------- 电话 / 网络 / 位置 ----------

    static String getSimInfo(Context context, TelephonyManager telephonyManager) {
        if (telephonyManager == null) {
            return "";
        }
        try {
            return telephonyManager.getSimState() + "," + nonNull(telephonyManager.getSimOperator()) + ","
                    + nonNull(telephonyManager.getSimCountryIso());
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    static String getSimSerial(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : nonNull(tm.getSimSerialNumber());
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    private static WifiInfo wifiInfo(WifiManager wifiManager) {
        try {
            return wifiManager == null ? null : wifiManager.getConnectionInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    static String getWifiInfo(Context context, WifiManager wifiManager) {
        WifiInfo info = wifiInfo(wifiManager);
        if (info == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("ssid", nonNull(info.getSSID()));
            json.put("bssid", nonNull(info.getBSSID()));
            json.put("rssi", info.getRssi());
        } catch (Throwable ignored) {
            // 返回已写入的部分
        }
        return json.toString();
    }

    @SuppressWarnings("HardwareIds")
    static String getMacAddress(Context context, WifiManager wifiManager) {
        WifiInfo info = wifiInfo(wifiManager);
        return info == null ? "" : nonNull(info.getMacAddress());
    }

    /** 由频率换算 Wi-Fi 信道; 未连接返回 -1. */
    static Integer getWifiChannel(Context context, WifiManager wifiManager) {
        WifiInfo info = wifiInfo(wifiManager);
        if (info == null) {
            return -1;
        }
        int freq = info.getFrequency();
        if (freq == 2484) {
            return 14;
        }
        if (freq >= 2412 && freq <= 2472) {
            return (freq - 2407) / 5;
        }
        if (freq >= 5000 && freq <= 5900) {
            return (freq - 5000) / 5;
        }
        return -1;
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(ConnectivityManager connectivityManager) {
        try {
            return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    static String getConnType(Context context, ConnectivityManager connectivityManager) {
        NetworkInfo info = activeNetwork(connectivityManager);
        return info == null ? "" : nonNull(info.getTypeName());
    }

    /** 活动网络类型 + Wi-Fi IP. */
    @SuppressWarnings("deprecation")
    static String getNetInfo(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        WifiInfo wifi = wifiInfo(wifiManager);
        String ip = "";
        if (wifi != null && wifi.getIpAddress() != 0) {
            int a = wifi.getIpAddress();
            ip = (a & 0xff) + "." + (a >> 8 & 0xff) + "." + (a >> 16 & 0xff) + "." + (a >> 24 & 0xff);
        }
        return getConnType(context, connectivityManager) + "," + ip;
    }

    /** Wi-Fi 连接时为 "WIFI", 否则为电话网络类型码. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    static String getNetworkType(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager,
                                 TelephonyManager telephonyManager) {
        NetworkInfo info = activeNetwork(connectivityManager);
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        try {
            return telephonyManager == null ? "" : String.valueOf(telephonyManager.getNetworkType());
        } catch (Throwable e) {
            return "";
        }
    }

    /** 最近一次已知位置 "纬度,经度"; 无权限或无位置返回 "". */
    @SuppressWarnings("MissingPermission")
    static String getLocation(Context context, LocationManager locationManager) {
        if (locationManager == null || !(granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION))) {
            return "";
        }
        try {
            Location best = null;
            for (String provider : locationManager.getProviders(true)) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
        } catch (Throwable e) {
            return "";
        }
    }

    /** GPS 开 1, 关 0, 读不到 -1. */
    static int getGpsState(Context context, LocationManager locationManager) {
        try {
            return locationManager == null ? -1
                    : locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0;
        } catch (Throwable e) {
            return -1;
        }
    }

    /** 采集中心已收到的结果 (JSON 文本); 还没有结果时为 "". */
    static String getHubInfo(CollectorHub collectorHub) {
        return collectorHub == null || collectorHub.getResults() == null ? ""
                : collectorHub.getResults().toJson().toString();
    }
}
