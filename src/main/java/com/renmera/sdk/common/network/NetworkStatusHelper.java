package com.renmera.sdk.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renmera.sdk.common.config.SdkConfig;

/**
 * 当前网络类型。
 */
public class NetworkStatusHelper {

    public enum NetType {
        NONE("none"), WIFI("wifi"), G2("2g"), G3("3g"), G4("4g"), G5("5g"), UNKNOWN("unknown");

        private final String value;

        NetType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static NetType getNetType() {
        ConnectivityManager cm = (ConnectivityManager) SdkConfig.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetType.UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType.G2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.G4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetType.G5;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NetType.UNKNOWN;
            default:
                return NetType.G3;
        }
    }
}
