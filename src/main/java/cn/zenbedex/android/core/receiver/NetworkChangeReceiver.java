/*
 * Keeps one process-wide broadcast receiver that tracks NetworkHelper's network code and notifies
 * listeners when the device goes from no network to some network. register() attaches the
 * singleton with an action filter and a permission. It then feeds any sticky intent straight into
 * onReceive, so the current state is recorded before later broadcasts arrive. The same singleton
 * holds the listeners, so addListener works whether or not the receiver is registered.
 */
package cn.zenbedex.android.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.zenbedex.android.core.network.NetworkHelper;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    private List listeners = new ArrayList();
    /**
     * -1 means no broadcast has been seen yet. Because it differs from 0, the first broadcast only
     * records the code and never notifies.
     */
    private int lastNetworkType = -1;
    private static boolean registered;

    /**
     * Lazy holder: the instance is built on first access and shared by register, addListener and
     * unregister.
     */
    static final class Holder {
        private static final NetworkChangeReceiver instance = new NetworkChangeReceiver();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        try {
            if (intent != null) {
                if (decode("2d383d212a313a7d773c266d7a3b3637775a3b36373c31202a28282a3a312b3c3e383e35", 85).equals(intent.getAction())) {
                    int networkType = NetworkHelper.getNetworkType(context);
                    // Only a change of code matters. Going from 0 to 1 notifies listeners, and
                    // going from 1 to 2 only updates the stored code. Going from 1 to 0 also just
                    // updates it, so the next reconnect notifies.
                    if (this.lastNetworkType != networkType) {
                        if (NetworkHelper.isConnected(context)) {
                            Iterator pending = this.listeners.iterator();

                            while(pending.hasNext()) {
                                pending.next();
                            }

                            if (this.lastNetworkType == 0) {
                                Iterator iterator = this.listeners.iterator();

                                while(iterator.hasNext()) {
                                    Listener listener;
                                    if ((listener = (Listener)iterator.next()) != null) {
                                        listener.onNetworkChanged();
                                    }
                                }
                            }
                        } else {
                            Iterator iterator = this.listeners.iterator();

                            while(iterator.hasNext()) {
                                iterator.next();
                            }
                        }

                        // Updated after the listener pass so that the disconnected check above
                        // compares against the previous code.
                        this.lastNetworkType = networkType;
                    }
                }

            }
        } catch (Throwable e) {
        }
    }

    public static void register(Context context) {
        IntentFilter filter= new IntentFilter(decode("2d03061a110a01464c071d5641000d0c4c61000d0c070a1b11131311010a10070503050e", 110));
        // A null handler delivers broadcasts on the main thread. The return value is the current
        // sticky broadcast, if one exists.
        Intent intent=context.registerReceiver(Holder.instance,filter,decode("2f414f0e13585a5249574d574b4c0d015d5043484a4f5f4a17175d",47),null);
        if(intent!=null) Holder.instance.onReceive(context,intent);
        registered = true;
    }

    public static void addListener(Listener listener) {
        if (listener == null) {
        } else {
            // Nulls and duplicates (judged by equals) are ignored, so each listener is called once
            // per reconnect.
            if (!Holder.instance.listeners.contains(listener)) {
                Holder.instance.listeners.add(listener);
            }

        }
    }

    public static void unregister(Context context) {
        // The flag avoids calling unregisterReceiver on a receiver that is not registered, which
        // would throw IllegalArgumentException.
        if (registered) {
            context.unregisterReceiver(Holder.instance);
            registered = false;
        }

    }

    // Decodes an obfuscated hex string.
    private static String decode(String s, int j){
        try{int len=s.length()/2;
            char[] c = s.toCharArray();
            byte[] b = new byte[len];
            for(int i=0;i<len;i++){
                int index=i<<1;
                int bit=("0123456789abcdef").indexOf(c[index])<<4;
                bit|=("0123456789abcdef").indexOf(c[index+1]);
                b[i] = (byte) bit;
            }
            b[0]^= 76;
            byte pre=b[0];
            for(int i = 1;i<len;i++){
                b[i]= (byte) (pre^b[i]^98^j);
                pre=b[i];
            }return new String(b,"UTF-8");}catch (Exception e){e.printStackTrace();return "";}}

    public interface Listener {
        void onNetworkChanged();
    }
}
