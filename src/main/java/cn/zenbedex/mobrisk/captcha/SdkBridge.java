/*
 * Reaches an external component only through reflection. It reads an info string, installs dynamic
 * proxies that forward callbacks to the caller's TDErrorCodeCallback or TDRiskCallback through
 * handler classes, and initialises the component with an options map built from a TDRiskOption.
 * Each method decodes its class, method and key names with the private decode, then calls
 * ReflectUtil. Failures are condensed by errorToJson and logged at warn. setRiskCallback also
 * hands that JSON to the caller's callback, and initSdk rethrows only IllegalArgumentException. No
 * state is kept between calls.
 */
package cn.zenbedex.mobrisk.captcha;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.mobrisk.TDErrorCodeCallback;
import cn.zenbedex.mobrisk.TDRiskCallback;
import cn.zenbedex.mobrisk.TDRiskOption;
import cn.zenbedex.mobrisk.callback.ErrorCodeCallbackHandler;
import cn.zenbedex.mobrisk.callback.RiskCallbackHandler;
import cn.zenbedex.mobrisk.util.AppContext;
import cn.zenbedex.mobrisk.util.ReflectUtil;
import cn.zenbedex.mobrisk.util.TdLog;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkBridge {

    /**
     * Returns the string from a static method that takes the app context. On any Throwable,
     * including a failed cast, it returns the JSON text of the error instead, so the result is a
     * String in both cases.
     */
    public static String getSdkInfo() {
        String info;
        try {
            String className = decode("4a7f322869737b716369323d7d78646f747f382f697f7b72301a797e54707968", 87);
            String methodName = decode("46022830100819", 38);
            info = (String) ReflectUtil.invokeMethod(className, null, methodName, AppContext.getContext());
        } catch (Throwable e) {
            info = String.valueOf(errorToJson(e));
            TdLog.warn(decode("4e746740587b747e5f5b61346c", 83) + info);
        }

        return info;
    }

    // Decodes a hex string, XOR-chaining each byte with the previous one and a key-derived mask
    private static String decode(String hex, int key) {
        try {
            byte mask;
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];

            int i;
            for (i = 0; i < length; ++i) {
                bytes[i] = (byte)("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }

            // The constants 37 and 41 differ from those in the other classes' decode, so a string
            // encoded for one class does not decode in another.
            mask = (byte)(key ^ 37);
            bytes[0] = (byte)(bytes[0] ^ 41);
            key = bytes[0];

            for (i = 1; i < length; ++i) {
                bytes[i] = (byte)(key ^ bytes[i] ^ mask);
                key = bytes[i];
            }

            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a JSON object with the exception's localized message and class name, plus the first
     * stack frame whose class name contains a decoded substring. The break keeps only that first
     * frame. A null message adds no entry, because org.json's put removes the key on a null value.
     * If building fails, an empty object is returned.
     */
    private static JSONObject errorToJson(Throwable t) {
        try {
            // 获取异常信息的JSON
            JSONObject json = new JSONObject();

            json.put(decode("5b2132242a37", 19), t.getLocalizedMessage());
            json.put(decode("5d07031f", 47), t.getClass().getName());
            for (StackTraceElement stackTraceElement : t.getStackTrace()) {
                String traceStr = stackTraceElement.toString();
                if (stackTraceElement.getClassName().contains(decode("4a400d17564c444e5c560d0e4f405d565755", 104))) {
                    json.put(decode("5a2c3e2923", 14), traceStr);
                    break;
                }
            }
            return json;
        } catch (Throwable throwable) {
        }
        return new JSONObject();
    }

    public static void setErrorCodeCallback(TDErrorCodeCallback callback) {
        try {
            Class<?> factoryClass = Class.forName(decode("4a6a273d7c666e64767c2728686d717a616a2d3a7c6a6e67250f6c6b41656c7d", 66));
            Class<?> interfaceClass = Class.forName(decode("4a1a574d0c161e14060c5758181d010a111a5d4a0c1a1e175550100d06004b7f1c1d350621391a151f3e3a002c3b1c1631351a171914151f", 50));

            Object proxy = null;
            if (callback != null) {
                // The proxy is created in the factory class's loader so the interface resolved
                // from it is visible. A null callback passes null instead of a proxy.
                proxy = Proxy.newProxyInstance(factoryClass.getClassLoader(), new Class[] { interfaceClass }, new ErrorCodeCallbackHandler(callback));
            }
            // Parameter types are given explicitly because a null argument carries no type, so the
            // target overload could not be found from the value alone.
            ReflectUtil.invokeMethod(factoryClass, null, decode("5a21260c161c00372a2a061b3c361e122d30263c3c20", 18), new Class[] { interfaceClass }, new Object[] { proxy });
        } catch (Throwable e) {
            String ret = String.valueOf(errorToJson(e));
            TdLog.warn(decode("5a0c0b213b312d1a07072b36111b333f001d0b11110d5200", 63) + ret);
        }
    }

    public static void setRiskCallback(TDRiskCallback callback) {
        try {
            Class<?> factoryClass = Class.forName(decode("4a6c213b7a606862707a212e6e6b777c676c2b3c7a6c686123096a6d47636a7b", 68));
            Class<?> interfaceClass = Class.forName(decode("4a79342e6f757d77656f343b7b7e626972793e296f797d743633736e6563281c7f7a5679747a77767c", 81));

            Object callbackProxy = null;
            if (callback != null) {
                // Same pattern as setErrorCodeCallback: a proxy only for a non-null callback,
                // built with the factory's class loader.
                callbackProxy = Proxy.newProxyInstance(factoryClass.getClassLoader(), new Class[] { interfaceClass }, new RiskCallbackHandler(callback));
            }
            // The target takes the app context and the callback interface, in that order.
            ReflectUtil.invokeMethod(factoryClass, null, decode("466a4058786071", 78), new Class[] { Context.class, interfaceClass }, new Object[] { AppContext.getContext(), callbackProxy });
        } catch (Throwable e) {
            // With a non-null callback, the failure is both logged and delivered as JSON through
            // onEvent. With a null callback, it produces no output.
            if (callback != null){
                String ret = String.valueOf(errorToJson(e));
                TdLog.warn(decode("4e3d2e0911323d371612287d25", 26) + ret);
                callback.onEvent(ret);
            }
        }
    }

    public static void initSdk(TDRiskOption option) {
        // Every Throwable except IllegalArgumentException is logged and not rethrown, including a
        // NullPointerException from a null option.
        try {
            Class<?> factoryClass = Class.forName(decode("4a58150f4e545c56444e151a5a5f434853581f084e585c55173d5e5973575e4f", 112));
            // HashMap accepts null values, so getters that return null are stored as null entries.
            Map<String, Object> initOptions = new HashMap<String, Object>();

            // These three values are added unconditionally, even when empty.
            initOptions.put(decode("59797b6e797f4554646369", 77), option.getPartnerCode());
            initOptions.put(decode("4a677170716d60", 78), option.getCountry());
            initOptions.put(decode("4803123d261c0e", 55), option.getAppKey());
            initOptions.put(decode("446f607d76777559447e7a6c776b6c", 72), decode("1d51565657575d", 110));
            // Both this branch and the domain branch call option.setPlatform, which changes the
            // caller's object. If both are set, the domain branch runs later and its platform
            // value is the one left on the option.
            if (!TextUtils.isEmpty(option.getEnterpriseUrl())) {
                initOptions.put(decode("4a1d0d0c100939210c15",46), option.getEnterpriseUrl());
                option.setPlatform(decode("593a2b39", 14));
                initOptions.put(decode("595c4d5552495d5f", 101), decode("59415042", 117));
            }
            if (!TextUtils.isEmpty(option.getDomain())) {
                initOptions.put(decode("4d1b121c1817", 53), option.getDomain());
                option.setPlatform(decode("59657466", 81));
                initOptions.put(decode("596f7e66617a6e6c", 86), decode("597b6a78", 79));
            }
            if (!TextUtils.isEmpty(option.getAppName())) {
                initOptions.put(decode("684d5c534d535054", 121), option.getAppName());
            }
            if (!TextUtils.isEmpty(option.getClientKey())) {
                initOptions.put(decode("487a6b776e61697e766d6a5a5d66", 78), option.getClientKey());
            }
            if (!TextUtils.isEmpty(option.getCustomProcessName())) {
                initOptions.put(decode("4a5f4f4e62664b54454f5f49", 108), option.getCustomProcessName());
            }
            if (!TextUtils.isEmpty(option.getChannel())) {
                initOptions.put(decode("4a181a1c13181a", 54), option.getChannel());
            }
            if (!TextUtils.isEmpty(option.getCollectLevel())) {
                initOptions.put(decode("4a1a15161f10013d251f05051f", 51), option.getCollectLevel());
            }
            // For numeric settings, zero means unset and adds no entry.
            if (option.getHttpTimeOut() != 0) {
                initOptions.put(decode("41776b6f4440766f63515b716a", 78), option.getHttpTimeOut());
            }
            if (option.getBlackBoxMaxSize() != 0) {
                initOptions.put(decode("4b6f6c6369686c7646536d786a7b727e", 68), option.getBlackBoxMaxSize());
            }
            if (option.getWaitTime() != 0) {
                initOptions.put(decode("5e425c497f7f49505c", 113), option.getWaitTime());
            }
            // Each flag adds an entry only when its getter returns true. The stored value is a
            // fixed literal, which is false for some flags and true for others, not the getter's
            // value.
            if (option.getForceTLSVersion()) {
                initOptions.put(decode("4f52464a5d617043447772484c5a415d5a6a615054585552", 126), false);
            }
            if (option.getDebugger()) {
                initOptions.put(decode("425a5d586b6359484a585a4f", 125), true);
            }
            if (option.getRunningTasks()) {
                initOptions.put(decode("5b120e1512121c2d3e00070d212f1e1a161b1c", 48), false);
            }
            if (option.getInstallPackageList()) {
                initOptions.put(decode("400913091b030e323f0c0604080c183825010d0007", 43), false);
            }
            if (option.getGPS()) {
                initOptions.put(decode("5a352f3402153a2e", 8), true);
            }
            if (option.getReadPhone()) {
                initOptions.put(decode("5b3f2c2d1307302f2923121223272b2621", 13), false);
            }
            if (option.getSensor()) {
                initOptions.put(decode("7a7e435554557f63474b4641", 109), false);
            }
            if (option.getAlwaysDemotion()) {
                initOptions.put(decode("4845535e5042647349404a53554e49", 109), option.getAlwaysDemotion());
            }
            if (option.getUseDemotionData()) {
                initOptions.put(decode("5c2d3d11102a232930362d2a", 14), option.getUseDemotionData());
            }
            // These two entries are always present, with the stored boolean being the inverse of
            // the disable flag.
            if (option.isWifiMacDisable()) {
                initOptions.put(decode("5e180909222a04202d0905080f", 35), false);
            } else {
                initOptions.put(decode("5e6d7c7c575f7155587c707d7a", 86), true);
            }
            if (option.isGoogleAidDisable()) {
                initOptions.put(decode("4e5c545c5f5d6e6a5c596f6e5f5b575a5d", 113), false);
            } else {
                initOptions.put(decode("4e2d252d2e2c1f1b2d281e1f2e2a262b2c", 0), true);
            }

            // The custom message is stored even when null or empty.
            initOptions.put(decode("4a6a7a7b677e4e4e746a7c6e7a7e", 89), option.getCustomMessage());

            // A missing environment is passed as an empty string, never null.
            String env = "";
            if (!TextUtils.isEmpty(option.getEnv())) {
                env = option.getEnv();
            }

            TdLog.debug(decode("46716a73686f732774", 75) + initOptions.toString());
            // The declared types (Context, String, Map) select the overload regardless of the
            // runtime map class.
            ReflectUtil.invokeMethod(factoryClass, null, decode("4035352f110c2f2e150d362f34332f", 23), new Class[] { Context.class, String.class, Map.class}, new Object[] { AppContext.getContext(), env, initOptions });
        } catch (Throwable e) {
            // The rethrown exception carries only the message, without the original as cause or
            // its stack trace.
            if (e instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(e.getMessage());
            }
            String ret = String.valueOf(errorToJson(e));
            TdLog.warn("initSdk failed: " + ret);
        }
    }
}
