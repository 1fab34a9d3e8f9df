/*
 * Starts a liveness check by building an options object through reflection, copying values from
 * the caller's TDRiskOption into its fields, then calling a static method on a second reflected
 * class and storing a proxy as its callback. Every class, field and method name is held as a hex
 * string that decrypt turns back into text. Starts within one second of the last are dropped, and
 * any failure during the setup is reported through the caller's onError.
 */
package cn.zenbedex.mobrisk.captcha;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.zenbedex.mobrisk.TDRiskLivenessCallback;
import cn.zenbedex.mobrisk.TDRiskOption;
import cn.zenbedex.mobrisk.callback.LivenessCallbackHandler;
import cn.zenbedex.mobrisk.util.AppContext;
import cn.zenbedex.mobrisk.util.ReflectUtil;

import java.lang.reflect.Proxy;

public class RiskLivenessLauncher {

    /**
     * 上次启动时间，一秒内的重复调用将被忽略
     */
    private static long lastStartTime = 0;

    /**
     * Reads source as pairs of lowercase hex digits, so an odd trailing character is ignored. Byte
     * 0 is then XORed with 0x53, and each later byte with the already decoded byte before it and
     * with key ^ 0x6b, so one wrong byte spoils every byte after it. Any exception is printed and
     * the method returns an empty string.
     */
    private static String decrypt(String source, int key) {
        try {
            int len = source.length() / 2;
            char[] hex = source.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                // The first digit of a pair is the high nibble: 'a' gives 10 << 4 = 0xa0, which is
                // ORed with the second digit's value.
                byte high = (byte) ((byte)("0123456789abcdef".indexOf(hex[i*2]) << 4));
                byte low = (byte) ("0123456789abcdef".indexOf(hex[i*2+1]));
                b[i] = (byte) (high | low);
            }
            // Worked value: key 14 gives 14 ^ 0x6b = 0x65, and key 0 leaves 0x6b.
            byte newKey = (byte) (key ^ 0x6b);
            b[0] = (byte) (b[0] ^ 0x53);
            for (int i = 1; i < b.length; i++) {
                b[i] = (byte) (b[i] ^ b[i - 1] ^ newKey);
            }
            return new String(b, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A call within 1000 ms of the recorded start returns at once without touching the callback. A
     * null tdRiskOption fails inside the try and is reported through onError.
     */
    public static void start(TDRiskOption tdRiskOption, TDRiskLivenessCallback tdRiskLivenessCallback) {
        if (SystemClock.elapsedRealtime() - lastStartTime <= 1000) {
            return;
        }
        // Set before the try and cleared again when the launch fails, so a retry goes through.
        lastStartTime = SystemClock.elapsedRealtime();
        try {
            Class riskOptionClass = Class.forName(decrypt("306967263f636263627564636f7f7f63642527607a766e6e73653828713c2a747c221f756d407a766e6e736532035279606d6472", 14));
            // The options object is made with its no-argument constructor, and each value below is
            // written to a field whose name is decoded from a string.
            Object riskOption = riskOptionClass.newInstance();
            ReflectUtil.setField(riskOptionClass, riskOption, decrypt("23494b5e42534f69745359", 51), tdRiskOption.getPartnerCode());
            ReflectUtil.setField(riskOptionClass, riskOption, decrypt("236f6d78647569475062", 21), tdRiskOption.getPartnerKey());
            // Env is copied only when it is non-empty, so otherwise the object keeps its own field
            // value.
            if (!TextUtils.isEmpty(tdRiskOption.getEnv())) {
                ReflectUtil.setField(riskOptionClass, riskOption, decrypt("366073", 0), tdRiskOption.getEnv());
            }
            String language = tdRiskOption.getLanguage();
            // The language is skipped when it is empty or made only of digits.
            if (!TextUtils.isEmpty(language) && !TextUtils.isDigitsOnly(language)) {
                ReflectUtil.setField(riskOptionClass, riskOption, decrypt("3f595b5d46405256", 63), tdRiskOption.getLanguage());
            }
            ReflectUtil.setField(riskOptionClass, riskOption, decrypt("301e0809081419", 121), tdRiskOption.getCountry());
            ReflectUtil.setField(riskOptionClass, riskOption, decrypt("201c001f223003021a2e360105", 108), tdRiskOption.isShowReadyPage());
            ReflectUtil.setField(riskOptionClass, riskOption, decrypt("232a3b2e0e02273b30", 93), tdRiskOption.isPlayAudio());
            ReflectUtil.setField(riskOptionClass, riskOption, decrypt("20302c330f0d3d2b2d3d2b0a1c3d2d32330f1a2d29", 64), tdRiskOption.isShowSuccessResultPage());
            ReflectUtil.setField(riskOptionClass, riskOption, decrypt("2029352a03153a370c0524342b2a16033430", 89), tdRiskOption.isShowFailResultPage());
            // Each timeout or interval is copied only when it is zero or more, so a negative value
            // leaves the object's default in place.
            if (tdRiskOption.getLivenessHttpTimeOut() >= 0) {
                ReflectUtil.setField(riskOptionClass, riskOption, decrypt("3b1804002039000c0e1e05", 111), tdRiskOption.getLivenessHttpTimeOut());
            }
            if (tdRiskOption.getFaceMissingInterval() >= 0) {
                ReflectUtil.setField(riskOptionClass, riskOption, decrypt("356461654b47796379646a4d4479727467746e", 8), tdRiskOption.getFaceMissingInterval());
            }
            if (tdRiskOption.getPrepareStageTimeout() >= 0) {
                ReflectUtil.setField(riskOptionClass, riskOption, decrypt("23485d5f5b595d7c6d5f4c487b774e4240504b", 33), tdRiskOption.getPrepareStageTimeout());
            }
            if (tdRiskOption.getActionStageTimeout() >= 0) {
                ReflectUtil.setField(riskOptionClass, riskOption, decrypt("3201141e05023e24160501323e070b091902", 104), tdRiskOption.getActionStageTimeout());
            }
            Class managerClass = Class.forName(decrypt("300907465f030203021504030f1f1f03044547001a160e0e13055848115c4a141c427f150d201a160e0e1305", 110));
            Class callbackClass = Class.forName(decrypt("301917564f131213120514131f0f0f13145557100a061e1e03154858014c5a040c526f05022e120d2e300a061e1e0315253718151b16171d", 126));
            // The proxy implements the reflected callback interface and routes each call to a
            // LivenessCallbackHandler built around the caller's callback.
            Object proxy = Proxy.newProxyInstance(managerClass.getClassLoader(), new Class[]{callbackClass}, new LivenessCallbackHandler(tdRiskLivenessCallback));
            Object context = ReflectUtil.getField(riskOptionClass, riskOption, decrypt("313c372e23", 64));
            // The static method is invoked with a null target, and receives the application
            // context and a field read back from the filled options object.
            ReflectUtil.invokeMethod(managerClass, null, decrypt("3a60607a", 12), AppContext.getContext(), context);
            // The proxy goes into a static field of the manager class, and only after the call
            // above has returned.
            ReflectUtil.setField(managerClass, null, decrypt("2049554a69774d4159594452", 57), proxy);
        } catch (Exception e) {
            // This catch handles reflection failures and null input alike. The error code is
            // always "-1" and the message is the exception's toString.
            e.printStackTrace();
            lastStartTime = 0;
            // The caller hears of the failure instead of waiting for a result that never comes.
            if (tdRiskLivenessCallback != null) {
                tdRiskLivenessCallback.onError("-1", e.toString(), "");
            }
        }
    }

}
