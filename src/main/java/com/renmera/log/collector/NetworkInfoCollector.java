/*
 * Keeps the device's current connection class, mobile radio family and one local interface IP
 * address in static fields, which other code reads through getAccess, getAccessSub and
 * getClientIp. startCollect has to run first. It stores the application context once, registers a
 * receiver for connectivity-change broadcasts and takes a first reading. Each broadcast runs
 * checkNetworkStatus again, which maps the active NetworkInfo onto the two enums, and then
 * refreshes the IP. The status check always runs before the IP lookup, because getIPAddress reads
 * getAccess to decide between IPv4 and IPv6.
 */
package com.renmera.log.collector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renmera.sdk.common.utils.SdkLog;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.LinkedList;

public class NetworkInfoCollector {

    private static final String TAG = "RenmeraLog.NetworkInfoCollector";
    /**
     * Written only by checkNetworkStatus and read by getAccess, and through it by getIPAddress. It
     * stays NET_OTHER (5) until the first check.
     */
    private static NetworkTypeEnum netType = NetworkTypeEnum.NET_OTHER;
    private static NetworkSubTypeEnum subType = NetworkSubTypeEnum.OTHER;
    /**
     * Empty until startCollect runs. The receiver only overwrites it with a non-empty address, so
     * a failed lookup keeps the last known value.
     */
    private static String ipAddress = "";
    /**
     * Set once by startCollect. A non-null value marks the collector as started, and the same
     * object is the lock used for registering, unregistering and querying connectivity.
     */
    private static Context sAppContext = null;


    /**
     * Carrier codes, with OTHER as 0 for an unknown carrier.
     */
    public enum Carrier {
        CMCC(1),      /* China mobile */
        CUCC(2),      /* China unicom */
        CTCC(3),      /* China telecom */
        CTT(4),       /* China Tietong */
        OTHER(0);    /* unknown */


        private int value;

        Carrier(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Access codes returned by getAccess. NET_OTHER and NET_UNKNOWN share 5 and 5G is 6, so a
     * value is not always the generation number.
     */
    public enum NetworkTypeEnum {
        NET_OTHER(5), // 未知
        NET_NO(0),
        NET_2G(2),
        NET_3G(3),
        NET_4G(4),
        NET_5G(6),
        NET_WIFI(1),
        NET_UNKNOWN(5);

        private int value;

        NetworkTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * Network sub type enum.
     */
    public enum NetworkSubTypeEnum {
        TD_SCDMA(1),
        WCDMA(2),
        CDMA2000(3),
        CDMA(4),
        GSM(5),
        OTHER(6);

        private int value;

        NetworkSubTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * One shared receiver instance, because unregisterReceiver must be given the same object that
     * was registered.
     */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the broadcast to the analytics SDK's auto-track helper before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            checkNetworkStatus(context);

            String address = getIPAddress();
            if (!TextUtils.isEmpty(address)) {
                ipAddress = address;
            }
        }
    };


    /**
     * Reads the field once into a local so the null check and the returned value agree. For
     * example, Wi-Fi returns 1 and no network returns 0.
     */
    public static int getAccess() {
        NetworkTypeEnum tempNetType = NetworkInfoCollector.netType;
        if (tempNetType == null) {
            tempNetType = NetworkTypeEnum.NET_OTHER;
        }
        return tempNetType.getValue();
    }

    public static int getAccessSub() {
        NetworkSubTypeEnum tempSubType = NetworkInfoCollector.subType;
        if (tempSubType == null) {
            tempSubType = NetworkSubTypeEnum.OTHER;
        }
        return tempSubType.getValue();
    }

    public static String getClientIp() {
        return NetworkInfoCollector.ipAddress;
    }


    /**
     * Only the first call has any effect. Later calls return at once, even when they pass a
     * different context.
     */
    public static void startCollect(Context context) {
        if (sAppContext != null) {
            return;
        }

        // Stores the application-wide context, not the caller's own context, in the static field.
        sAppContext = context.getApplicationContext();

        registerNetworkReceiver(sAppContext);

        checkNetworkStatus(sAppContext);
        // Assigned directly here, so an empty result is stored. The receiver, by contrast, skips
        // empty results.
        NetworkInfoCollector.ipAddress = getIPAddress();
    }

    /**
     * Does nothing if startCollect never ran.
     */
    public static void stopCollect() {
        if (sAppContext != null) {
            synchronized (sAppContext) {
                sAppContext.unregisterReceiver(receiver);
            }
        }
    }

    private static void registerNetworkReceiver(final Context context) {
        if (context == null) {
            return;
        }

        synchronized (context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                // A failed registration is only logged. The collector then keeps the readings
                // taken by startCollect.
                context.registerReceiver(receiver, filter);
            } catch (Exception e) {
                SdkLog.e(TAG, "[registerNetworkReceiver] Register connectivity receiver failed.", e);
            }
        }
    }


    /**
     * Sets netType and subType from the active network. Not available or no active network gives
     * NET_NO, Wi-Fi gives NET_WIFI, mobile gives a generation from the radio subtype, and anything
     * else gives NET_UNKNOWN.
     */
    private static void checkNetworkStatus(final Context context) {
        if (context == null) {
            SdkLog.w(TAG, "[checkNetworkStatus] context is null.");
            return;
        }

        NetworkInfo info = null;
        synchronized (context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                info = connectivityManager.getActiveNetworkInfo();
            }
        }

        if (info != null) {
            // A network can be reported as active but unavailable. That case counts as no network,
            // and the method returns before the type checks.
            if (!info.isAvailable()) {
                netType = NetworkTypeEnum.NET_NO;
                subType = NetworkSubTypeEnum.OTHER;
                SdkLog.i(TAG, "NO NETWORK");
                return;
            }

            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NetworkTypeEnum.NET_WIFI;
                subType = NetworkSubTypeEnum.OTHER;

            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Maps the radio subtype to a generation. For example, NETWORK_TYPE_LTE gives
                // NET_4G (4) and NETWORK_TYPE_NR gives NET_5G (6). IWLAN is grouped with 4G, and
                // unlisted subtypes fall to NET_UNKNOWN (5).
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        netType = NetworkTypeEnum.NET_2G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = NetworkTypeEnum.NET_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        netType = NetworkTypeEnum.NET_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        netType = NetworkTypeEnum.NET_5G;
                        break;
                    default:
                        netType = NetworkTypeEnum.NET_UNKNOWN;
                        break;
                }

                // A second pass over the same subtype that picks out only CDMA, GSM and TD-SCDMA.
                // For example, UMTS yields NET_3G with subType OTHER (6), and this switch never
                // sets WCDMA or CDMA2000.
                int networkType = info.getSubtype();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        subType = NetworkSubTypeEnum.CDMA;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        subType = NetworkSubTypeEnum.GSM;
                        break;
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        subType = NetworkSubTypeEnum.TD_SCDMA;
                        break;
                    default:
                        subType = NetworkSubTypeEnum.OTHER;
                }
            } else {
                // Neither WiFi Network nor Mobile Network
                netType = NetworkTypeEnum.NET_UNKNOWN;
                subType = NetworkSubTypeEnum.OTHER;
            }
            SdkLog.i(TAG, "NETWORK_TYPE=" + netType + "; subType=" + subType + " info = " + info);
        } else {
            netType = NetworkTypeEnum.NET_NO;
            subType = NetworkSubTypeEnum.OTHER;
            SdkLog.i(TAG, "NO NETWORK");
        }
        if (SdkLog.isPrintLog()) {
            SdkLog.i(TAG, " info = " + info);
        }
    }

    /**
     * Returns the first address that suits the current access type, taken from interfaces that are
     * up and not loopback. Returns an empty string if no address matches, if there are no
     * interfaces, or on SocketException.
     */
    public static String getIPAddress() {
        String ip = "";
        // On any access type other than Wi-Fi it looks for an IPv4 address. On Wi-Fi it looks for
        // an IPv6 address.
        boolean queryIpv4 = NetworkTypeEnum.NET_WIFI.value != getAccess();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return ip;
            }

            LinkedList<InetAddress> inetAddressList = new LinkedList<InetAddress>();
            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (ni.isUp() && !ni.isLoopback()) {
                    Enumeration<InetAddress> addressList = ni.getInetAddresses();
                    while (addressList.hasMoreElements()) {
                        // addFirst reverses the collected order, so the last address enumerated is
                        // tested first.
                        inetAddressList.addFirst(addressList.nextElement());
                    }
                }
            }
            for (InetAddress address : inetAddressList) {
                if (!address.isLoopbackAddress()) {
                    String host_address = address.getHostAddress();
                    // Only IPv6 text contains a colon, so a string without one is taken as IPv4.
                    boolean is_ipv4 = host_address.indexOf(':') < 0;
                    if (queryIpv4) // ipv4
                    {
                        if (is_ipv4) {
                            ip = host_address;
                            break;
                        }
                    } else {
                        if (!is_ipv4) {
                            // Removes the scope suffix after '%' and upper-cases the rest, so
                            // "fe80::1%wlan0" becomes "FE80::1".
                            int ix = host_address.indexOf('%');
                            if (ix < 0) {
                                ip = host_address.toUpperCase();
                            } else {
                                ip = host_address.substring(0, ix).toUpperCase();
                            }
                            break;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }
}
