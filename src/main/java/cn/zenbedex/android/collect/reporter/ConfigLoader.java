package cn.zenbedex.android.collect.reporter;

import android.content.Context;

import cn.zenbedex.android.sdk.util.PrefsUtils;

import org.json.JSONObject;

/**
 * 保存上报成功后服务端下发的配置 (响应的 data 部分), 供下次启动读取.
 */
public final class ConfigLoader {

    private static final ConfigLoader INSTANCE = new ConfigLoader();
    private static final String KEY = "fp_server_config";

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public void apply(Context context, JSONObject data) {
        if (context != null && data != null) {
            PrefsUtils.putString(context, KEY, data.toString());
        }
    }
}
