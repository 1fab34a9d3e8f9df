/*
 * Routes calls on a dynamic proxy to a TDRiskLivenessCallback by matching the invoked method's
 * name against strings from decode. Three names are answered about the proxy object itself, with
 * no callback needed. A success name with one argument or an error name with three arguments is
 * passed on only when the callback is non-null. Every call that reaches the end returns null.
 */
package cn.zenbedex.mobrisk.callback;

import cn.zenbedex.mobrisk.TDRiskLivenessCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class LivenessCallbackHandler implements InvocationHandler {

    TDRiskLivenessCallback callback;

    public LivenessCallbackHandler(TDRiskLivenessCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * Turns src into bytes two lowercase hex digits at a time, then XORs the first byte with 0x72
     * and each later one with the previous result and aj ^ 0x5f. A failure is printed and gives an
     * empty string.
     */
    private static String decode(String src, int aj) {
        try {
            int len = src.length() / 2;
            char[] srcChar = src.toCharArray();

            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] = (byte) ("0123456789abcdef".indexOf(srcChar[i * 2]) << 4 | "0123456789abcdef".indexOf(srcChar[i * 2 + 1]));
            }
            byte agh = (byte) (aj ^ 0x5f);
            result[0] ^= 0x72;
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

        if (method.getName().equals(decode("0652756e4f524e40", 22))) {
            return o.getClass().toString();
        }
        if (method.getName().equals(decode("1a6b7079494e6963", 61))) {
            return o.getClass().hashCode();
        }
        // Makes an identity check against the first argument, and answers false when there is no
        // argument array.
        if (method.getName().equals(decode("175747574e5c", 28))) {
            if (objects == null) {
                return false;
            } else {
                return o == objects[0];
            }
        }

        if(callback != null) {
            // The success value is made text with + "", so a null argument is delivered as "null".
            if (method.getName().equals(decode("1d2d110a3a2c2a3a2c", 115))) {
                if (objects.length == 1) {
                    this.callback.onSuccess(objects[0] + "");
                }
            } else if (method.getName().equals(decode("1d507a66514c4c", 14))) {
                // All three error values are stringified the same way, and calls with any other
                // argument count are dropped without notice.
                if (objects.length == 3) {
                    this.callback.onError(objects[0] + "", objects[1] + "", objects[2]+"");
                }
            }
        }
        return null;
    }
}
