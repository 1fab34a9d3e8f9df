package com.renmera.codepush;

/**
 * 热更新包的下载结果。
 */
public class CodePushUpdateManager {

    public interface CodePushUpdateListener {
        void onSuccess();

        void onFailed(String message);
    }
}
