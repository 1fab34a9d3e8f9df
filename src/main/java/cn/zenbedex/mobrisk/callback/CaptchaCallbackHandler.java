/*
 * Forwards calls made on a dynamic proxy to a TDRiskCaptchaCallback, picking the target by
 * comparing the invoked method's name with strings built by decode. Three names are answered about
 * the proxy object itself, whether or not a callback is set. The other calls reach the callback
 * only when it is non-null, and CaptchaLauncher.launched is cleared after each call that is
 * forwarded.
 */
package cn.zenbedex.mobrisk.callback;

import cn.zenbedex.mobrisk.TDRiskCaptchaCallback;
import cn.zenbedex.mobrisk.captcha.CaptchaLauncher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CaptchaCallbackHandler implements InvocationHandler {

    TDRiskCaptchaCallback callback;

    public CaptchaCallbackHandler(TDRiskCaptchaCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * Reads src two lowercase hex digits at a time, ignoring an odd trailing digit. It XORs the
     * first byte with 0x11 and each later byte with the previous result and aj ^ 0x3f, so every
     * output byte depends on those before it. Any exception is printed and gives an empty string.
     */
    private static String decode(String src, int aj) {
        try {
            int len = src.length() / 2;
            char[] srcChar = src.toCharArray();

            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] = (byte) ("0123456789abcdef".indexOf(srcChar[i * 2]) << 4 | "0123456789abcdef".indexOf(srcChar[i * 2 + 1]));
            }
            byte agh = (byte) (aj ^ 0x3f);
            result[0] ^= 0x11;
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

        if (method.getName().equals(decode("65684f547568747a", 76))) {
            return o.getClass().toString();
        }
        if (method.getName().equals(decode("797d666f5f587f75", 75))) {
            return o.getClass().hashCode();
        }
        if (method.getName().equals(decode("740818081103", 35))) {
            if (objects == null) {
                return false;
            } else {
                return o == objects[0];
            }
        }
        if(callback != null) {

            if (method.getName().equals(decode("7e053833000119", 59))) {
                this.callback.onReady();
            } else if (method.getName().equals(decode("7e201c073721273721", 30)) && objects.length == 1) {
                this.callback.onSuccess(objects[0] + "");
            } else if (method.getName().equals(decode("7e361f103f323e36", 8)) && objects.length == 2) {
                this.callback.onFailed((Integer) objects[0], objects[1] + "");
            } else {
               return null;
            }
            // Reached only after one of the three callback methods ran, because unmatched names
            // have already returned null and leave the flag unchanged.
            CaptchaLauncher.launched = false;
        }
        return null;
    }
}
