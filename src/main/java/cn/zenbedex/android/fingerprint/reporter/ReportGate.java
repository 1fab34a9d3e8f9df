package cn.zenbedex.android.fingerprint.reporter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 上报闸门: 服务端拒绝后 (clear) 一天内不再上报 (SUSPENDED), 服务端出错时本进程内受限 (LIMITED),
 * 上报成功 (refresh) 后恢复 NORMAL. 状态按 appKey 保存在本地.
 */
public final class ReportGate {

    public enum Mode { NORMAL, LIMITED, SUSPENDED }

    private static final String PREFS = "fp_report_gate";
    private static final String KEY_SUSPENDED_AT = "suspended_at";
    private static final long SUSPEND_MS = 24L * 60 * 60 * 1000;

    private static String appKey = "";

    private volatile Mode mode = Mode.NORMAL;

    private static final ReportGate INSTANCE = new ReportGate();

    public static ReportGate getInstance() {
        return INSTANCE;
    }

    public static void configure(Context context, String key) {
        appKey = key == null ? "" : key;
    }

    /** 取当前应处的模式: 一天内被拒绝过为 SUSPENDED, 本进程受限为 LIMITED, 否则 NORMAL. */
    public Mode resolveMode(Context context, String clientId) {
        if (context != null && isSuspended(context)) {
            return Mode.SUSPENDED;
        }
        return mode == Mode.LIMITED ? Mode.LIMITED : Mode.NORMAL;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public boolean isPaused() {
        return mode != Mode.NORMAL;
    }

    /** 服务端返回了数据: 解除受限. */
    public void reset() {
        mode = Mode.NORMAL;
    }

    /** 非 NORMAL 时调用: 暂停期已过则恢复. */
    public void restore(Context context) {
        if (context != null && !isSuspended(context)) {
            prefs(context).edit().remove(KEY_SUSPENDED_AT + appKey).apply();
            mode = Mode.NORMAL;
        }
    }

    /** 上报成功后清除暂停记录. */
    public static void refresh(Context context) {
        if (context != null) {
            prefs(context).edit().remove(KEY_SUSPENDED_AT + appKey).apply();
        }
    }

    /** 服务端拒绝: 记下暂停时刻. */
    public static void clear(Context context) {
        if (context != null) {
            prefs(context).edit().putLong(KEY_SUSPENDED_AT + appKey, System.currentTimeMillis()).apply();
        }
    }

    private static boolean isSuspended(Context context) {
        long at = prefs(context).getLong(KEY_SUSPENDED_AT + appKey, 0L);
        return at > 0 && System.currentTimeMillis() - at < SUSPEND_MS;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
