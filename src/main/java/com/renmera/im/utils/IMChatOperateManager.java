package com.renmera.im.utils;

/**
 * IM 连接状态与重新登录。真正的连接由 IM 组件完成：它通过 setConnector 提供登录动作，
 * 并在连接状态变化时调用 onConnectionChanged。
 */
public class IMChatOperateManager {

    public interface Connector {
        /**
         * @param showTip 失败时是否提示
         * @param force   已连接时也重新连接
         */
        void connect(boolean showTip, boolean force);
    }

    private static volatile Connector sConnector;
    private static volatile boolean sNeedReconnect;

    public static void setConnector(Connector connector) {
        sConnector = connector;
    }

    /** 连接断开（被踢、网络断开）时传 false，连上时传 true */
    public static void onConnectionChanged(boolean connected) {
        sNeedReconnect = !connected;
    }

    /** 上次连接已断开，需要重新登录 IM */
    public static boolean isNeedReconnect() {
        return sNeedReconnect;
    }

    public static void loginIM(boolean showTip, boolean force) {
        Connector connector = sConnector;
        if (connector != null) {
            connector.connect(showTip, force);
        }
    }
}
