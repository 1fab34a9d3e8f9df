package com.renmera.login.ui.view;

import android.content.Context;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 各自一个的视频管理器，让几个背景视频（登录页、一键登录页）互不影响。
 */
public class CustomManager extends GSYVideoManager {

    private static final Map<String, CustomManager> MANAGERS = new HashMap<>();

    private Context context;

    public static synchronized CustomManager getCustomManager(String key) {
        CustomManager manager = MANAGERS.get(key);
        if (manager == null) {
            manager = new CustomManager();
            MANAGERS.put(key, manager);
        }
        return manager;
    }

    public void initContext(Context context) {
        this.context = context;
    }
}
