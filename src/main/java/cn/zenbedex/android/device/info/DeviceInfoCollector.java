/*
 * Gathers device and environment attributes through one process-wide instance and hands back the
 * packed result as bytes or text. getInstance builds the instance once and resolves system
 * services from the first context it is given. collect resets native and cached state, then runs
 * three tasks on a small private pool; all three share this instance, the resolved partner code
 * and latch1. finish records the time since the latest collect, and getComplete and getDemotion
 * serialize the cache slots through the native helper under one lock. Most static helpers forward
 * to DeviceInfo, DetectionHelper or a registered sensor handler, taking the manager fields as
 * arguments.
 */
package cn.zenbedex.android.device.info;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import cn.zenbedex.android.binding.CollectorHub;
import cn.zenbedex.android.apiprobe.reflect.CacheSlots;
import cn.zenbedex.android.collect.reporter.AnnotatedFieldReporter;
import cn.zenbedex.android.collect.reporter.DetectionHelper;
import cn.zenbedex.android.collect.reporter.DeviceIdProvider;
import cn.zenbedex.android.collect.reporter.FileUtils;
import cn.zenbedex.android.fingerprint.collector.handler.HandlerRegistry;
import cn.zenbedex.android.sdk.config.SdkConfig2;
import cn.zenbedex.android.sdk.thread.RejectHandler;
import cn.zenbedex.android.shell.TDOption;
import cn.zenbedex.android.shell.common.CommonInfo;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 收集器类,用于收集设备信息
 */
public class DeviceInfoCollector {

    //公共信息存储槽
    CacheSlots cacheSlots = null;
    //上下文
    Context context = null;
    //系统服务
    TelephonyManager telephonyManager = null;
    /**
     * These managers are filled once by the constructor and stay null if a lookup before them in
     * the same try block throws.
     */
    WifiManager wifiManager = null;
    ActivityManager activityManager = null;
    WindowManager windowManager = null;
    ConnectivityManager connectivityManager = null;
    SensorManager sensorManager = null;
    LocationManager locationManager = null;
    
    //记录收集信息耗时
    private long startTime = 0L;

    //互斥锁
    private final Object lock = new Object();
    //单例
    private static volatile DeviceInfoCollector instance;

    /**
     * The context is stored exactly as passed, and it serves every later collection because the
     * instance is never rebuilt.
     */
    private DeviceInfoCollector(Context context) {
        this.context = context;
        //初始化信息存储槽
        cacheSlots = new CacheSlots();
        // 仅创建实例,不保留引用
        new SensorCollector();
        // All lookups share one try, so a failure on one service leaves every later manager null,
        // and the only trace is a log entry.
        try {
            this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The sensor flag is read only here, so sensorManager stays null for the instance's
            // lifetime when the flag is off at construction.
            if (SdkConfig2.sensorEnabled) {
                sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            }
        } catch (Exception e) {
            CommonInfo.log(CommonInfo.Messages.SERVICE_ERROR, "get system service error");
        }
    }

    /**
     * get instance of DeviceInfoCollector
     *
     * @param context context
     * @return DeviceInfoCollector instance
     */
    public static DeviceInfoCollector getInstance(Context context) {


        // Double-checked locking on a volatile field builds the instance exactly once; any context
        // passed after the first call is ignored.
        if (instance == null) {
            synchronized (DeviceInfoCollector.class) {
                if (instance == null) {
                    instance = new DeviceInfoCollector(context);
                }
            }
        }

        return instance;
    }

    /**
     * 在线程池中执行采集任务
     *
     * @param option the option of collect
     * @param latch  传给第一个采集任务
     * @param latch1 collect完成
     */
    public final void collect(final TDOption option, final CountDownLatch latch,
                                final CountDownLatch latch1) {

        // With no cache slots, latch1 is counted down and the method returns without starting any
        // task, so waiters on it are released.
        if (cacheSlots == null) {
            for (int i = 0; i < latch1.getCount(); i++) {
                latch1.countDown();
            }
            return;
        }
        
        // Each call overwrites startTime, so finish always measures from the most recent collect.
        startTime = System.currentTimeMillis();

	      final String longKeyedSupplier;
        // TextUtils.isEmpty treats null and "" alike, so either falls back to
        // SdkConfig2.defaultPartnerCode.
        if(TextUtils.isEmpty(option.getPartnerCode())) {
            longKeyedSupplier = SdkConfig2.defaultPartnerCode;
        }
        else {
            longKeyedSupplier = option.getPartnerCode();
        }

        // 调用本地库
        HelperJNI.invoke(7, null);
        FileUtils.clearCache();
        DeviceIdProvider.refresh();
	      // With two threads and a queue of one, CollectTask and InitTask start at once, InitTask2
	      // waits in the queue until a thread frees up, and a fourth submission would go to
	      // RejectHandler.
	      final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
                2,
                2,
                0L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(1),
                new RejectHandler());
        final CollectorHub collectorHub = CollectorHub.getInstance();

        // Only CollectTask receives latch; all three tasks receive latch1, which callers can wait
        // on for completion.
        threadPool.execute(new CollectTask(DeviceInfoCollector.this, collectorHub, longKeyedSupplier, option, latch, latch1));
        
        threadPool.execute(new InitTask(DeviceInfoCollector.this, longKeyedSupplier, option, latch1));
        
        threadPool.execute(new InitTask2(DeviceInfoCollector.this, longKeyedSupplier, option, collectorHub, latch1));
        // shutdown stops new submissions but still runs the queued task, and this method returns
        // without waiting for any task.
        threadPool.shutdown();
    }

    /**
     * record elapsed time since collect
     *
     * @see #collect(TDOption, CountDownLatch, CountDownLatch)
     */
    public final void finish() {

        // If finish runs before any collect, startTime is still 0 and the recorded value is the
        // current epoch time in milliseconds.
        if (cacheSlots != null) {
            cacheSlots.recordElapsed(elapsedSince(startTime));
        }
    }

    /**
     * get complete info byte[]
     *
     * @see #collect(TDOption, CountDownLatch, CountDownLatch)
     */
    public final byte[] getComplete(){

        try {

            // The complete form is returned as the raw bytes from the native call; any Throwable
            // is logged and turned into null.
            return fetch(cacheSlots, "complete");
        } catch (Throwable e) {

            JSONObject json = CommonInfo.errorJson(e);
            CommonInfo.log(CommonInfo.Messages.CALL_ERROR, json);
        }
        return null;
    }

    /**
     * get demotion info
     *
     * @see #collect(TDOption, CountDownLatch, CountDownLatch)
     */
    public final String getDemotion() {
        try {

            // The demotion bytes are Base64 text, so decoding them as UTF-8 gives a plain ASCII
            // string; null from fetch stays null.
            byte[] demotion = fetch(cacheSlots, "demotion");
            if (demotion != null) {
                return new String(demotion, "utf-8");
            }
        } catch (Throwable e) {

            JSONObject json = CommonInfo.errorJson(e);
            CommonInfo.log(CommonInfo.Messages.CALL_ERROR, json);
        }
        return null;
    }

    private byte[] fetch(CacheSlots cacheSlots, String type) throws Throwable {

        // The lock keeps field reporting and the native call of one fetch from interleaving with
        // another fetch on the same slots.
        synchronized (lock) {

            AnnotatedFieldReporter.reportFields(cacheSlots, type, null);
            // The flag passed to the native call is true only for "demotion"; for example,
            // "complete" passes false and gets raw bytes back.
            byte[] data = (byte[]) HelperJNI.invoke(12,
                    new Object[] {"demotion".equals(type)});

            if (data != null) {
                if ("complete".equals(type)) {
                    return data;
                } else {
                    // Every type other than "complete" is encoded URL-safe, without padding or
                    // line breaks, so the text can travel in a URL or header as is.
                    return Base64.encode(data, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                }
            } else {
                return null;
            }
        }
    }

		static String getSerial() {
			return DeviceInfo.getSerial();
		}

		static String getBootId() {
			return DeviceInfo.getBootId();
		}

		static String getAndroidId(Context context) {
			return DeviceInfo.getAndroidId(context);
		}

		static String getMemInfo(Context context) {
			return DeviceInfo.getMemInfo();
		}

		static String getSimInfo(Context context, TelephonyManager telephonyManager) {
			return DeviceInfo.getSimInfo(context, telephonyManager);
		}

		static String getWifiInfo(Context context, WifiManager wifiManager) {
			return DeviceInfo.getWifiInfo(context, wifiManager);
		}

		static String getCpuAbi(Context context) {
			return DeviceInfo.getCpuAbi(context);
		}

		static String getNetInfo(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
			return DeviceInfo.getNetInfo(context, connectivityManager, wifiManager);
		}

		static String getMacAddress(Context context, WifiManager wifiManager) {
			return DeviceInfo.getMacAddress(context, wifiManager);
		}

		static String getScreenInfo(Context context) {
			return DeviceInfo.getScreenInfo(context);
		}

		static String getDisplay(Context context) {
			return DeviceInfo.getDisplay(context);
		}

		static String getConnType(Context context, ConnectivityManager connectivityManager) {
			return DeviceInfo.getConnType(context, connectivityManager);
		}

		static String getUptime() {
			return DeviceInfo.getUptime();
		}

		static String getLocale(Context context) {
			return DeviceInfo.getLocale(context);
		}

		static String getTimezone(Context context) {
			return DeviceInfo.getTimezone(context);
		}

		/**
		 * The two getSensorSummary overloads differ in what they return: with a context it gives
		 * DetectionHelper's device info, without one the device id.
		 */
		static String getSensorSummary(Context context) {
			return DetectionHelper.getDeviceInfo(context);
		}

		static String getSensorSummary() {
			return DetectionHelper.getDeviceId();
		}

		static String getRegion() {
			return DeviceInfo.getRegion();
		}

		static int getCpuCores(Context context) {
			return DeviceInfo.getCpuCores(context);
		}

		static String getBatteryInfo() {
			return DeviceInfo.getBatteryInfo();
		}

		static String getDeviceModel() {
			return DeviceInfo.getDeviceModel();
		}

		static String getProcessInfo(Context context, ActivityManager activityManager) {
			// StringBuilder(String) throws NullPointerException on a null argument, so a null from
			// getRunningInfo surfaces as an exception here rather than as null.
			StringBuilder processInfo = new StringBuilder(DetectionHelper.getRunningInfo(context, activityManager));
			return processInfo.toString();
		}

		static long getBootTime(Context context) {
			return DeviceInfo.getBootTime(context);
		}

		static String getOsBuild() {
			return DeviceInfo.getOsBuild();
		}

		/**
		 * Unlike its neighbours, this one lets any Throwable from DeviceInfo reach the caller.
		 */
		static String getProductInfo() throws Throwable {
			return DeviceInfo.getProductInfo();
		}

		static int getProcessorCount() {
			return DeviceInfo.getProcessorCount();
		}

		static String getHostName() {
			return DeviceInfo.getHostName();
		}

		static String getSerialNumber() {
			return DeviceInfo.getSerialNumber();
		}

		static String getHardwareName() {
			return DeviceInfo.getHardwareName();
		}

		static String getBrand() {
			return DeviceInfo.getBrand();
		}

		static String getUuid(Context context) {
			return DeviceInfo.getUuid(context);
		}

		static String getSimSerial(Context context) {
			return DeviceInfo.getSimSerial(context);
		}

		static Integer getSdkVersion() {
			return DeviceInfo.getSdkVersion();
		}

		static String getPlatform(Context context) {
			return DeviceInfo.getPlatform(context);
		}

		static String getOsName(Context context) {
			return DeviceInfo.getOsName(context);
		}

		static String getSensorDisplay(SensorManager sensorManager, WindowManager windowManager) {
			return DeviceInfo.getSensorDisplay(sensorManager, windowManager);
		}

		static String getProductName(Context context) {
			return DeviceInfo.getProductName(context);
		}

		static String getBuildNumber() {
			return DeviceInfo.getBuildNumber();
		}

		static String getRunningProcesses(Context context, ActivityManager activityManager) {
			return DeviceInfo.getRunningProcesses(activityManager);
		}

		static String getAbiList() {
			return DeviceInfo.getAbiList();
		}

		public static String getBootLoader(Context context) {
			return DeviceInfo.getBootLoader(context);
		}

		static String getLocation(Context context, LocationManager locationManager) {
			return DeviceInfo.getLocation(context, locationManager);
		}

		static String getCpuName(Context context) {
			return DeviceInfo.getCpuName(context);
		}

		static String getSystemProps() {
			return DeviceInfo.getSystemProps();
		}

		static boolean isEmulator(Context context) {
			return DeviceInfo.isEmulator(context);
		}

		static String getSensorsA() {
			// Looks up the sensor handler under a fixed registry key and returns "[]" when none is
			// registered; a handler of another type would fail the cast with ClassCastException.
			cn.zenbedex.android.collector.device.SensorCollector collector = (cn.zenbedex.android.collector.device.SensorCollector) HandlerRegistry.getHandler("cn.tongdun.android.sensor.\u20a3PPPPPPP\u20b1P\u20a3\u20a3\u20b1\u20b1\u20a3P\u20b1PP\u20a3\u20b1_SN");
			return collector != null ? collector.getSensorValue() : "[]";
		}

		static String getSensorsB() {
			// Same lookup as getSensorsA, but reads the handler's sensor info instead of its
			// values.
			cn.zenbedex.android.collector.device.SensorCollector collector = (cn.zenbedex.android.collector.device.SensorCollector) HandlerRegistry.getHandler("cn.tongdun.android.sensor.\u20a3PPPPPPP\u20b1P\u20a3\u20a3\u20b1\u20b1\u20a3P\u20b1PP\u20a3\u20b1_SN");
			return collector != null ? collector.getSensorInfo() : "[]";
		}

		/**
		 * This overload takes its value from DeviceInfo, while the no-argument getSensorsC reads
		 * the registered handler's status.
		 */
		static String getSensorsC(Context context) {
			return DeviceInfo.getSensorsC(context);
		}

		static String getSensorsC() {
			cn.zenbedex.android.collector.device.SensorCollector collector = (cn.zenbedex.android.collector.device.SensorCollector) HandlerRegistry.getHandler("cn.tongdun.android.sensor.\u20a3PPPPPPP\u20b1P\u20a3\u20a3\u20b1\u20b1\u20a3P\u20b1PP\u20a3\u20b1_SN");
			return collector != null ? collector.getSensorStatus() : "[]";
		}

		static String getSensorsD() {
			// Same lookup and "[]" fallback as the other handler-backed getters, returning the
			// handler's sensor data.
			cn.zenbedex.android.collector.device.SensorCollector collector = (cn.zenbedex.android.collector.device.SensorCollector) HandlerRegistry.getHandler("cn.tongdun.android.sensor.\u20a3PPPPPPP\u20b1P\u20a3\u20a3\u20b1\u20b1\u20a3P\u20b1PP\u20a3\u20b1_SN");
			return collector != null ? collector.getSensorData() : "[]";
		}

		static String getCpuCoreInfo() {
			return DeviceInfo.getCpuCoreInfo();
		}

		/**
		 * A negative difference (clock set back) is reported as 1; for example, start 1000 and now
		 * 1500 gives 500, while now 900 gives 1 rather than -100.
		 */
		static Long elapsedSince(long start) {
			long elapsed = System.currentTimeMillis() - start;
			return elapsed < 0 ? 1L : elapsed;
		}

		static String getBuildDate() {
			return DeviceInfo.getBuildDate();
		}

		static String getFirmware(Context context) {
			return DeviceInfo.getFirmware(context);
		}

		static String getChipset() {
			return DeviceInfo.getChipset();
		}

		static Integer getWifiChannel(Context context, WifiManager wifiManager) {
			return DeviceInfo.getWifiChannel(context, wifiManager);
		}

		static String getKernelRelease(Context context) {
			return DeviceInfo.getKernelRelease(context);
		}

		static String getCpuFeatures(Context context) {
			return DeviceInfo.getCpuFeatures(context);
		}

		static String getVendor(Context context) {
			return DeviceInfo.getVendor();
		}

		/**
		 * All four managers are passed through unchanged, so any of them may be null if the
		 * constructor's lookups failed.
		 */
		static String getNetworkType(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager, TelephonyManager telephonyManager) {
			return DeviceInfo.getNetworkType(context, wifiManager, connectivityManager, telephonyManager);
		}

		static Integer getBatteryStatus(Context context) {
			return DeviceInfo.getBatteryStatus(context);
		}

		static String getGlInfo() {
			return DeviceInfo.getGlInfo();
		}

		static String getCpuTopology(Context context) {
			return DeviceInfo.getCpuTopology(context);
		}

		/**
		 * The boolean comes straight from DeviceInfo, with no caching at this level, so each call
		 * checks again.
		 */
		static boolean isRooted(Context context) {
			return DeviceInfo.isRooted(context);
		}

		static String getKernelBuild() {
			return DeviceInfo.getKernelBuild();
		}

		/**
		 * locationManager may be null if its lookup in the constructor failed, and it is passed on
		 * as is.
		 */
		static int getGpsState(Context context, LocationManager locationManager) {
			return DeviceInfo.getGpsState(context, locationManager);
		}

		static String getChipsetName(Context context) {
			return DeviceInfo.getChipsetName(context);
		}

		static String getPackageVersion(Context context) {
			return DeviceInfo.getPackageVersion(context);
		}

		static String getDeviceProperty(Context context) {
			return DeviceInfo.getDeviceProperty(context);
		}

		static String getDeviceDetail(Context context) {
			return DeviceInfo.getDeviceDetail(context);
		}

		/**
		 * Takes the hub passed in by its caller, such as the one collect obtains from
		 * CollectorHub.getInstance.
		 */
		static String getHubInfo(CollectorHub collectorHub) {
			return DeviceInfo.getHubInfo(collectorHub);
		}

		/**
		 * This and the other public helpers here can be called from outside the package, unlike
		 * the package-private forwarders above.
		 */
		public static Object getDeviceSnapshot(Context context) {
			return DeviceInfo.getDeviceSnapshot(context);
		}

		public static String getDeviceState(Context context) {
			return DeviceInfo.getDeviceState(context);
		}

		static Object getDeviceExtras(Context context) {
			return DeviceInfo.getDeviceExtras(context);
		}

		public static int getNumCores(Context context) {
			return DeviceInfo.getNumCores(context);
		}

		public static String getCpuTopologyInfo() {
			return DeviceInfo.getCpuTopologyInfo();
		}
}
