package cn.zenbedex.android.shell.common;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK 运行信息: 按事件码记下的诊断日志 (log / flush), 异常的 JSON 描述, 以及上报时带上的唯一键与设备键.
 * getCommonInfo 给出尚未 flush 的日志, AnnotatedFieldReporter 把它附在事件里.
 */
public final class CommonInfo {

    private static final String TAG = "CommonInfo";
    private static final int MAX_ENTRIES = 50;
    private static final JSONArray pending = new JSONArray();

    private static volatile String uniqueKey = "";
    private static volatile String deviceKey = "";

    private CommonInfo() {
    }

    /** FingerprintManager 流程中的事件码. */
    public enum Code {
        NATIVE_LOAD_FAILED(100), INIT_START(101), FIRST_CHECK_FAILED(102), SECOND_CHECK_FAILED(103),
        TRACE(104), LOCAL_MODE(105), SERVER_REJECTED(106), UNKNOWN_RESPONSE(107), SERVER_ERROR(108),
        TIMEOUT(109);

        private final int value;

        Code(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** 服务地址检查失败时的说明, 形如 "错误码:说明", BlackBoxReporter.parse 可解析. */
    public enum PrimaryCheck {
        DEFAULT("1001:endpoint is empty");

        private final String value;

        PrimaryCheck(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /** partnerCode 检查失败时的说明. */
    public enum SecondaryCheck {
        DEFAULT("1002:partnerCode is empty");

        private final String value;

        SecondaryCheck(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }

    /** 采集器内部的错误事件. */
    public enum Messages {
        SERVICE_ERROR(201), CALL_ERROR(202);

        private final int value;

        Messages(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static final class LogTags {
        public static final String ERROR_TAG = "error";

        private LogTags() {
        }
    }

    public static void log(Code code, Object message) {
        add(code.value(), message);
    }

    public static void log(Messages code, Object message) {
        add(code.value(), message);
    }

    public static void logError(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
        add(-1, message);
    }

    /** 把积累的日志连同结束事件码写出并清空. */
    public static void flush(Code code) {
        String info;
        synchronized (pending) {
            info = pending.length() == 0 ? null : pending.toString();
            for (int i = pending.length() - 1; i >= 0; i--) {
                pending.remove(i);
            }
        }
        if (info != null) {
            Log.d(TAG, code.value() + " " + info);
        }
    }

    /** 尚未 flush 的日志 (JSON 数组文本), 没有时为空串. */
    public static String getCommonInfo() {
        synchronized (pending) {
            return pending.length() == 0 ? "" : pending.toString();
        }
    }

    public static JSONObject describe(Throwable e) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", e.getClass().getName());
            json.put("message", String.valueOf(e.getMessage()));
            StackTraceElement[] trace = e.getStackTrace();
            if (trace != null && trace.length > 0) {
                json.put("at", trace[0].toString());
            }
        } catch (Throwable ignored) {
        }
        return json;
    }

    public static JSONObject errorJson(Throwable e) {
        return describe(e);
    }

    public static JSONObject toErrorJson(Throwable e) {
        return describe(e);
    }

    public static String getUniqueKey() {
        return uniqueKey;
    }

    public static String getDeviceKey() {
        return deviceKey;
    }

    /** ReporterState 得到服务端 id 或本机指纹后记下, 之后的上报都带上. */
    public static void setKeys(String unique, String device) {
        if (unique != null) {
            uniqueKey = unique;
        }
        if (device != null) {
            deviceKey = device;
        }
    }

    private static void add(int code, Object message) {
        synchronized (pending) {
            if (pending.length() >= MAX_ENTRIES) {
                pending.remove(0);
            }
            JSONObject entry = new JSONObject();
            try {
                entry.put("c", code);
                entry.put("m", String.valueOf(message));
                entry.put("t", System.currentTimeMillis());
            } catch (Throwable ignored) {
            }
            pending.put(entry);
        }
    }
}
