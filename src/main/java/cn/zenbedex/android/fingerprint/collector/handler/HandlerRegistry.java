/*
 * Builds a static table of Refreshable collectors once, when the class loads, and serves lookups
 * from it. The static initializer runs registerHandlers. For each entry, it decodes a class name,
 * loads that class with Class.forName, picks an InvokeHandler factory by the paired collector type
 * and passes it to getOrCreate under a second decoded key. getOrCreate stores one instance per
 * key, so a repeated key keeps the first instance. After class initialization, getHandler and
 * getAllHandlers only read the table.
 */
package cn.zenbedex.android.fingerprint.collector.handler;

import android.text.TextUtils;

import cn.zenbedex.android.collector.device.AppInfoCollector2;
import cn.zenbedex.android.collector.device.EventReporter;
import cn.zenbedex.android.collector.device.Refreshable;
import cn.zenbedex.android.collector.device.SensorCollector;
import cn.zenbedex.android.collector.device.TelephonyCollector;
import cn.zenbedex.android.collector.device.WifiBssidCollector;
import cn.zenbedex.android.collector.device.WifiInfoCollector;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 维护handler的单例工厂，并定义获取handler实例的方法
 */
public final class HandlerRegistry {

    /**
     * handler map
     */
    private static final Map handlers = new HashMap();

    static {
        // 返回值未使用
        decode("490d351c18312b2333191d382d212731", 82);
        // This runs during class initialization, which the JVM performs once and under a lock.
        // getOrCreate is private and called only from here, so handlers is fully written before
        // any caller can read it.
        registerHandlers();
    }

    /**
     * 注册handler实现
     */
    private static void registerHandlers() {
        // LinkedHashMap keeps insertion order, so entries are loaded and registered in the order
        // listed. Each value is the collector type that selects a factory branch below.
        Map classNameMap = new LinkedHashMap(9);
        classNameMap.put(decode("791b564c0d171f15070d5659191c000b101b5c4807141e1c10141f130c11114bda7637e5161616161616a47625f7a47637577637577625457625457637e5a47625f716a47637577625f8190a", 126), AppInfoCollector2.class);
        classNameMap.put(decode("795b160c4d575f55474d1619595c404b505b1c0a415253424e51575d1d9a3677a5565656565656e43665b7e43677173677173665053665053677a5e43665b756e43677173665b85b54", 62), TelephonyCollector.class);
        classNameMap.put(decode("791f524809131b110309525d1d18040f141f585e05001907457e25001907", 122), EventReporter.class);
        classNameMap.put(decode("79470a10514b43495b510a0545405c574c4700084946485f574c4b0a862a6bb94a4a4a4a4a4af82a79abf82a6b0b2a6b0b2a79192a79192a6bb9f82a79ab4af82a6b0b2a79a45241", 34), WifiInfoCollector.class);
        classNameMap.put(decode("793c716b2a303832202a717e3e3b272c373c7b682f3e3e3136393870fd5110c2313131313131835102d0835110705110705102625102625110c2835102d031835110705102df3920", 89), WifiBssidCollector.class);
        classNameMap.put(decode("79327f65243e363c2e247f703035292239327562293422232263f35f1ecc3f3f3f3f3f3f8d5f0cde8d5f1e7e5f1e7e5f0c6c5f0c6c5f1ecc8d5f0cde3f8d5f1e7e5f0cd13322", 87), SensorCollector.class);

        Set<Map.Entry<String, Class>> entrySet = classNameMap.entrySet();
        Iterator<Map.Entry<String, Class>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            // The try sits inside the loop, so a class missing at runtime (ClassNotFoundException
            // from forName) or a throwing factory skips only that entry and the loop continues.
            try {
                Map.Entry<String, Class> entry = iterator.next();
                String waitHookedClassName = entry.getKey();
                Class waitHookedClass = Class.forName(waitHookedClassName);
                Class targetClass = entry.getValue();
                String waitUseHandler = null;
                InvokeHandler handlerFactory = null;

                // The branch is chosen by the collector type, not the key. The table key is a
                // separately decoded string, so callers of getHandler must pass that decoded key,
                // not the loaded class name.
                if (AppInfoCollector2.class.equals(targetClass)) {
                    waitUseHandler = decode("7919544e0f151d17050f545b1b1e020912195e4a05161c1e12161d110e131349d87435e7141414141414a67427f5a67435557435557427477427477435e7a67427f514a67435557427fa1b08", 124);
                    handlerFactory = new ActivityHandlerFactory(waitHookedClass);
                } else if (TelephonyCollector.class.equals(targetClass)) {
                    waitUseHandler = decode("796d203a7b616963717b202f6f6a767d666d2a3c776465747867616b2bac004193606060606060d2005381d2004121004121005333005333004193d200538160d200412100538e6d62", 8);
                    handlerFactory = new ViewHandlerFactory(waitHookedClass);
                } else if (EventReporter.class.equals(targetClass)) {
                    waitUseHandler = decode("79400d17564c444e5c560d0242475b504b4007015a5f46581a217a5f4658", 37);
                    handlerFactory = new ServiceHandlerFactory(waitHookedClass);
                } else if (WifiInfoCollector.class.equals(targetClass)) {
                    waitUseHandler = decode("79064b51100a02081a104b4404011d160d0641490807091e160d0a4bc76b2af80b0b0b0b0b0bb96b38eab96b2a4a6b2a4a6b38586b38586b2af8b96b38ea0bb96b2a4a6b38e51300", 99);
                    handlerFactory = new ProviderHandlerFactory(waitHookedClass);
                } else if (WifiBssidCollector.class.equals(targetClass)) {
                    waitUseHandler = decode("79327f65243e363c2e247f7030352922393275662130303f3837367ef35f1ecc3f3f3f3f3f3f8d5f0cde8d5f1e7e5f1e7e5f0c6c5f0c6c5f1ecc8d5f0cde3f8d5f1e7e5f0cd1372e", 87);
                    handlerFactory = new HandlerWrapper(waitHookedClass);
                } else if (SensorCollector.class.equals(targetClass)) {
                    waitUseHandler = decode("795a170d4c565e54464c1718585d414a515a1d0a415c4a4b4a0b9b3776a4575757575757e53764b6e53776163776163764043764043776a4e53764b657e53776163764b95b4a", 63);
                    handlerFactory = new ReceiverHandlerFactory(waitHookedClass);
                } else {
                    // A collector type without a branch registers nothing.
                    continue;
                }

                InvokeHandler finalHandlerFactory = handlerFactory;
                // The returned instance is discarded; the call matters only because it fills
                // handlers.
                getOrCreate(waitUseHandler, finalHandlerFactory);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 获取对应的handler实例
     */
    public static Refreshable getHandler(String handlerClazz) {
        // Null and empty names return null without reading the map. An entry stored under the
        // empty string, which decode returns on failure, therefore cannot be fetched here.
        if (TextUtils.isEmpty(handlerClazz)) {
            return null;
        }

        // Returns null when nothing was registered under this key, for example when its class
        // failed to load.
        return (Refreshable) handlers.get(handlerClazz);
    }

    /**
     * handler单例工厂，不存在返回新实例，存在则返回已存在实例
     */
    private static Refreshable getOrCreate(String clazz, InvokeHandler factory) {
        Map map = handlers;
        Refreshable refreshable = (Refreshable) map.get(clazz);
        // The factory is invoked only on a miss, so each key gets at most one instance. A null
        // result is not cached.
        if (refreshable == null) {
            refreshable = (Refreshable) factory.invoke();
            if (refreshable != null) {
                map.put(clazz, refreshable);
            }
        }

        return refreshable;
    }

    /**
     * 解码十六进制编码的字符串，失败时返回空串
     */
    private static String decode(String encoded, int key) {
        try {
            // Two hex digits make one byte, and an odd trailing digit is ignored. For empty input
            // the length is 0, so bytes[0] below throws and the catch returns an empty string.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i << 1;
                // Only lowercase hex digits are recognized: "4a" gives (4 << 4) | 10 = 0x4a. Any
                // other character makes indexOf return -1 and produces a wrong byte rather than an
                // exception.
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // Only the low byte of key survives the cast, and a key of 0x68 gives a zero mask,
            // leaving only the chaining.
            byte mask = (byte) (key ^ 0x68);
            bytes[0] ^= 0x1a;
            byte previous = bytes[0];
            // Each byte is XORed with the mask and with the already decoded previous byte, so
            // decoding must run left to right. One wrong input byte shifts every later output byte
            // by the same XOR difference.
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 返回所有的handler，没有handler时返回null
     */
    public static List getAllHandlers() {
        // The list is created only when the first entry is seen. Its order follows HashMap
        // iteration, not the order used in registerHandlers.
        List handlerList = null;
        Set<Map.Entry<String, Refreshable>> entrySet = handlers.entrySet();
        Iterator<Map.Entry<String, Refreshable>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Refreshable> entry = iterator.next();
            Refreshable refreshable = entry.getValue();
            if (handlerList == null) {
                handlerList = new ArrayList();
            }
            handlerList.add(refreshable);
        }

        return handlerList;
    }

}
