package com.renmera.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 全局共用的 OkHttpClient。
 */
public class HttpClients {

    private static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (HttpClients.class) {
                c = client;
                if (c == null) {
                    c = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .build();
                    client = c;
                }
            }
        }
        return c;
    }

    /**
     * 重置网络配置：丢掉当前 client 与它保持的连接，下一个请求按当前设置（域名等）新建连接。
     */
    public static void resetNetConfig() {
        OkHttpClient old;
        synchronized (HttpClients.class) {
            old = client;
            client = null;
        }
        if (old != null) {
            old.connectionPool().evictAll();
        }
    }
}
