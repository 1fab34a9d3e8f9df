package cn.zenbedex.android.fingerprint.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zenbedex.android.collect.reporter.TokenStore;
import cn.zenbedex.android.fingerprint.probe.StoredRecord;
import cn.zenbedex.android.sdk.util.AppUtils;
import cn.zenbedex.android.shell.common.CommonInfo;
import cn.zenbedex.android.shell.common.InfoHelper;

import org.json.JSONObject;

/**
 * 指纹结果的状态: 服务端返回的 id (内存中与本地保存各一份), 交给回调的结果格式, 降级结果,
 * 以及原生库不可用时由本机信息算出的离线指纹.
 */
public final class ReporterState {

    private static final String PREFS = "fp_reporter_state";
    private static final String KEY_ID = "id";
    private static final String KEY_TIME = "time";
    /** 保存的 id 有效 3 天. */
    private static final long STORED_VALID_MS = 3L * 24 * 60 * 60 * 1000;

    private static volatile String cachedId;

    private ReporterState() {
    }

    public static String getCachedId() {
        return cachedId;
    }

    public static void setCachedId(String id) {
        cachedId = id;
        CommonInfo.setKeys(id, null);
    }

    public static boolean hasCachedId() {
        return cachedId != null;
    }

    /** 结果为 id 加上是否刚刚取得的标记 (1 新取得, 0 缓存); 没有 id 时为空串. */
    public static String wrap(String id, int fresh) {
        return TextUtils.isEmpty(id) ? "" : id + "|" + fresh;
    }

    /** 拿不到 id 时交给回调的降级结果: 采集器的降级信息, 没有时为空串. */
    public static String buildDegraded(String demotion) {
        return demotion == null ? "" : demotion;
    }

    public static void saveCachedId(Context context, String id, long time) {
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        prefs(context).edit().putString(KEY_ID, id).putLong(KEY_TIME, time).apply();
    }

    public static StoredRecord loadStored(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_ID, null);
        return TextUtils.isEmpty(id) ? null : new StoredRecord(id, prefs.getLong(KEY_TIME, 0L));
    }

    public static boolean isStoredValid(Context context) {
        StoredRecord record = loadStored(context);
        return record != null && System.currentTimeMillis() - record.getTimestamp() <= STORED_VALID_MS;
    }

    /**
     * 原生库不可用时的指纹: 本机不随时间变化的信息 (InfoHelper.collectFacts) 的摘要. 同一台设备、
     * 同一安装得到同一值; 采集失败时给出异常描述.
     */
    public static String collectOffline(Context context) {
        try {
            JSONObject facts = InfoHelper.collectFacts(context);
            String fingerprint = AppUtils.digestString(facts.toString());
            CommonInfo.setKeys(null, fingerprint);
            // requestFingerprint 的实时路径读 TokenStore, 离线时答同一指纹.
            TokenStore.setToken(fingerprint);
            return fingerprint;
        } catch (Throwable e) {
            return CommonInfo.describe(e).toString();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
