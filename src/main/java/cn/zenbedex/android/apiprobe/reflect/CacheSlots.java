package cn.zenbedex.android.apiprobe.reflect;

import cn.zenbedex.android.collect.annotation.ReportField;
import cn.zenbedex.android.core.concurrent.executor.CollectorTask;
import cn.zenbedex.android.core.concurrent.executor.DataCollector;

import org.json.JSONObject;

/**
 * 信息存储槽: holds the values gathered for one device-info collection. CollectTask, InitTask and
 * InitTask2 hand each collector to its setter; fields marked with ReportField are read by
 * AnnotatedFieldReporter through reflection. The ids number the slots in this order.
 */
public final class CacheSlots {

    /** Time the last collection took, set by DeviceInfoCollector.finish(). */
    CacheSlot elapsed;

    @ReportField(id = 1) CacheSlot leading;
    public void setLeadingCollector(DataCollector collector) { leading = take(collector); }

    @ReportField(id = 2) CacheSlot contextProbe;
    public void setContextProbe(DataCollector collector) { contextProbe = take(collector); }

    @ReportField(id = 3) CacheSlot contextScanner;
    public void setContextScanner(DataCollector collector) { contextScanner = take(collector); }

    @ReportField(id = 4) CacheSlot networkInfo;
    public void setNetworkInfoCollector(DataCollector collector) { networkInfo = take(collector); }

    @ReportField(id = 5) CacheSlot contextInspector;
    public void setContextInspector(DataCollector collector) { contextInspector = take(collector); }

    @ReportField(id = 6) CacheSlot contextReader;
    public void setContextReader(DataCollector collector) { contextReader = take(collector); }

    @ReportField(id = 7) CacheSlot staticProbe;
    public void setStaticProbe(DataCollector collector) { staticProbe = take(collector); }

    @ReportField(id = 8) CacheSlot pairedSource;
    public void setPairedSourceCollector(DataCollector collector) { pairedSource = take(collector); }

    @ReportField(id = 9) CacheSlot staticScanner;
    public void setStaticScanner(DataCollector collector) { staticScanner = take(collector); }

    @ReportField(id = 10) CacheSlot contextPair;
    public void setContextPairCollector(DataCollector collector) { contextPair = take(collector); }

    @ReportField(id = 11) CacheSlot deviceInfo;
    public void setDeviceInfoCollector(DataCollector collector) { deviceInfo = take(collector); }

    @ReportField(id = 12) CacheSlot contextSampler;
    public void setContextSampler(DataCollector collector) { contextSampler = take(collector); }

    @ReportField(id = 13) CacheSlot staticSampler;
    public void setStaticSampler(DataCollector collector) { staticSampler = take(collector); }

    @ReportField(id = 14) CacheSlot processInfo;
    public void setProcessInfo(DataCollector collector) { processInfo = take(collector); }

    @ReportField(id = 15) CacheSlot runningProcesses;
    public void setRunningProcesses(DataCollector collector) { runningProcesses = take(collector); }

    @ReportField(id = 16) CacheSlot packageVersion;
    public void setPackageVersion(DataCollector collector) { packageVersion = take(collector); }

    @ReportField(id = 17) CacheSlot deviceDetail;
    public void setDeviceDetail(DataCollector collector) { deviceDetail = take(collector); }

    @ReportField(id = 18) CacheSlot deviceProperty;
    public void setDeviceProperty(DataCollector collector) { deviceProperty = take(collector); }

    @ReportField(id = 19) CacheSlot deviceExtras;
    public void setDeviceExtras(DataCollector collector) { deviceExtras = take(collector); }

    @ReportField(id = 20) CacheSlot batteryStatus;
    public void setBatteryStatus(DataCollector collector) { batteryStatus = take(collector); }

    @ReportField(id = 21) CacheSlot simSerial;
    public void setSimSerial(DataCollector collector) { simSerial = take(collector); }

    @ReportField(id = 22) CacheSlot uuid;
    public void setUuid(DataCollector collector) { uuid = take(collector); }

    @ReportField(id = 23) CacheSlot location;
    public void setLocation(DataCollector collector) { location = take(collector); }

    @ReportField(id = 24) CacheSlot gpsState;
    public void setGpsState(DataCollector collector) { gpsState = take(collector); }

    @ReportField(id = 25) CacheSlot connType;
    public void setConnType(DataCollector collector) { connType = take(collector); }

    @ReportField(id = 26) CacheSlot netInfo;
    public void setNetInfo(DataCollector collector) { netInfo = take(collector); }

    @ReportField(id = 27) CacheSlot networkType;
    public void setNetworkType(DataCollector collector) { networkType = take(collector); }

    @ReportField(id = 28) CacheSlot macAddress;
    public void setMacAddress(DataCollector collector) { macAddress = take(collector); }

    @ReportField(id = 29) CacheSlot wifiInfo;
    public void setWifiInfo(DataCollector collector) { wifiInfo = take(collector); }

    @ReportField(id = 30) CacheSlot osBuild;
    public void setOsBuild(DataCollector collector) { osBuild = take(collector); }

    @ReportField(id = 31) CacheSlot bootId;
    public void setBootId(DataCollector collector) { bootId = take(collector); }

    @ReportField(id = 32) CacheSlot deviceModel;
    public void setDeviceModel(DataCollector collector) { deviceModel = take(collector); }

    @ReportField(id = 33) CacheSlot brand;
    public void setBrand(DataCollector collector) { brand = take(collector); }

    @ReportField(id = 34) CacheSlot serial;
    public void setSerial(DataCollector collector) { serial = take(collector); }

    @ReportField(id = 35) CacheSlot abiList;
    public void setAbiList(DataCollector collector) { abiList = take(collector); }

    @ReportField(id = 36) CacheSlot productInfo;
    public void setProductInfo(DataCollector collector) { productInfo = take(collector); }

    @ReportField(id = 37) CacheSlot sensorSummary;
    public void setSensorSummary(DataCollector collector) { sensorSummary = take(collector); }

    @ReportField(id = 38) CacheSlot buildNumber;
    public void setBuildNumber(DataCollector collector) { buildNumber = take(collector); }

    @ReportField(id = 39) CacheSlot buildDate;
    public void setBuildDate(DataCollector collector) { buildDate = take(collector); }

    @ReportField(id = 40) CacheSlot chipset;
    public void setChipset(DataCollector collector) { chipset = take(collector); }

    @ReportField(id = 41) CacheSlot hubInfo;
    public void setHubInfo(DataCollector collector) { hubInfo = take(collector); }

    @ReportField(id = 42) CacheSlot initElapsed;
    public void setInitElapsed(DataCollector collector) { initElapsed = take(collector); }

    public synchronized void recordElapsed(long elapsedMs) {
        CacheSlot slot = new CacheSlot();
        slot.kind = 1;
        slot.reportable = true;
        slot.value = elapsedMs;
        elapsed = slot;
    }

    /**
     * Runs the collector with CollectorTask's time cap. A collector that fails or runs over leaves
     * its slot empty (null), so one bad source never stops the others.
     */
    private static CacheSlot take(DataCollector collector) {
        CollectorTask task = new CollectorTask();
        try {
            Object value = task.setCollector(collector).collect();
            if (value == null) {
                return null;
            }
            CacheSlot slot = new CacheSlot();
            slot.kind = value instanceof Number ? 1 : value instanceof JSONObject ? 2 : 3;
            slot.reportable = true;
            slot.value = value instanceof JSONObject ? value.toString() : value;
            return slot;
        } catch (Throwable e) {
            return null;
        } finally {
            task.shutdown();
        }
    }

    /**
     * One stored value: kind tells its type (1 number, 2 JSON text, 3 other text), reportable
     * whether it may be sent.
     */
    public static final class CacheSlot {
        public Object value;
        public boolean reportable;
        public int kind;

        /** A copy, so the reporter reads one consistent state while collectors keep writing. */
        public static CacheSlot snapshot(CacheSlot slot) {
            CacheSlot copy = new CacheSlot();
            synchronized (slot) {
                copy.value = slot.value;
                copy.reportable = slot.reportable;
                copy.kind = slot.kind;
            }
            return copy;
        }
    }
}
