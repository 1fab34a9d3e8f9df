package com.renmera.log;

/**
 * 日志 SDK 的配置：当前写入的存储名（按环境区分）。
 */
public class LogOption {

    private String storageName = "release";

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }
}
