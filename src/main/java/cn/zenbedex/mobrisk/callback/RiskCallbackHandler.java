/*
 * Passes calls made on a dynamic proxy to a TDRiskCallback, deciding by comparing the invoked
 * method's name with strings produced by decode. Three names are answered about the proxy object
 * itself. A fourth, called with one argument, is forwarded to onEvent when a callback exists, and
 * every call that reaches the end returns null.
 */
package cn.zenbedex.mobrisk.callback;

import cn.zenbedex.mobrisk.TDRiskCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RiskCallbackHandler implements InvocationHandler {

        TDRiskCallback callback;

        public RiskCallbackHandler(TDRiskCallback callback) {
            super();
            this.callback = callback;
        }

    /**
     * Decodes src as lowercase hex pairs, XORs the first byte with 0x5d, and chains each later
     * byte through the previous result and aj ^ 0x72. It returns an empty string if anything
     * throws.
     */
    private static String decode(String src, int aj) {
        try {
            int len = src.length() / 2;
            char[] srcChar = src.toCharArray();

            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] = (byte) ("0123456789abcdef".indexOf(srcChar[i * 2]) << 4 | "0123456789abcdef".indexOf(srcChar[i * 2 + 1]));
            }
            byte agh = (byte) (aj ^ 0x72);
            result[0] ^= 0x5d;
            byte hj = result[0];
            for (int i = 1; i < result.length; i++) {
                result[i] = (byte) (hj ^ result[i] ^ agh);
                hj = result[i];
            }

            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {

            if (method.getName().equals(decode("2950776c4d504c42", 57))) {
                return o.getClass().toString();
            }
            if (method.getName().equals(decode("3559424b7b7c5b51", 34))) {
                return o.getClass().hashCode();
            }
            if (method.getName().equals(decode("38001000190b", 102))) {
                if (objects == null) {
                    return false;
                } else {
                    return o == objects[0];
                }
            }

            if (method.getName().equals(decode("32527860405849", 33))) {
                // Only a one-argument call is forwarded, its value made text with + "" so that
                // null becomes "null".
                if (objects.length == 1) {
                    if(callback != null) {
                        callback.onEvent(objects[0] + "");
                    }
                }
            }
            return null;
        }
}
