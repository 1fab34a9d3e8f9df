/*
 * Sorts the device's active network into an integer code: 0 for none or unknown, 1 Wi-Fi, 2
 * cellular, 3 Ethernet, 4 VPN. Android Q and later read NetworkCapabilities transports, and older
 * releases read the NetworkInfo type, mapped to the same codes. isConnected treats any nonzero
 * code as connected. request hands each call to a new RequestSender.
 */
package cn.zenbedex.android.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NetworkHelper {
    /**
     * Plain holders set by the constructor; no method here reads them.
     */
    public ZipFile zipFile;
    public ZipEntry zipEntry;

    public NetworkHelper(ZipFile zipFile, ZipEntry zipEntry) {
        this.zipFile = zipFile;
        this.zipEntry = zipEntry;
    }

    public static void request(Context context, String url, String param, RequestCallback callback) {
        new RequestSender().send(context, url, param, callback);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(decode(
                        "103d30313a37262c2e2e2c3c", 70));
        if (connectivityManager == null) {
            return 0;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities == null) {
                        return 0;
                    }
                    // Transports 0, 1, 3 and 4 are TRANSPORT_CELLULAR, TRANSPORT_WIFI,
                    // TRANSPORT_ETHERNET and TRANSPORT_VPN. The checks run in a fixed order and
                    // the first match wins, so a cellular network carrying a VPN returns 2, not 4.
                    if (networkCapabilities.hasTransport(0)) {
                        return 2;
                    }
                    if (networkCapabilities.hasTransport(1)) {
                        return 1;
                    }
                    if (networkCapabilities.hasTransport(3)) {
                        return 3;
                    }
                    if (networkCapabilities.hasTransport(4)) {
                        return 4;
                    }
                    networkCapabilities.getTransportInfo();
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // These are the ConnectivityManager types 1 TYPE_WIFI, 0 TYPE_MOBILE, 9
                    // TYPE_ETHERNET and 17 TYPE_VPN, mapped to the same codes as the branch above.
                    if (networkInfo.getType() == 1) {
                        return 1;
                    }
                    if (networkInfo.getType() == 0) {
                        return 2;
                    }
                    if (networkInfo.getType() == 9) {
                        return 3;
                    }
                    if (networkInfo.getType() == 17) {
                        return 4;
                    }
                }
            }
        } catch (Throwable e) {

        }
        // Reached when there is no active network, no listed transport or type matches, or an
        // exception was caught and dropped.
        return 0;
    }

    public static boolean isConnected(Context context) {
        int type = getNetworkType(context);
        // A network with only some other transport, such as Bluetooth, yields 0 and so counts as
        // disconnected.
        return type != 0;
    }

    // Decodes an obfuscated hex string.
    private static String decode(String s, int j){try{int len=s.length()/2;
        char[] c = s.toCharArray();
        byte[] b = new byte[len];
        for(int i=0;i<len;i++){
            int index=i<<1;
            int bit=("0123456789abcdef").indexOf(c[index])<<4;
            bit|=("0123456789abcdef").indexOf(c[index+1]);
            b[i] = (byte) bit;
        }
        b[0]^= 115;
        byte pre = b[0];
        for(int i = 1;i<len;i++){
            b[i]= (byte) (pre^b[i]^49);
            pre=b[i];
        }return new String(b,"UTF-8");}catch (Exception e){e.printStackTrace();return "";}}
}
