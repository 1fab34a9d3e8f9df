/*
 * Forwards calls on a dynamic proxy to a TDErrorCodeCallback, choosing the action by matching the
 * invoked method's name against strings made by decode. Three names are answered about the proxy
 * object itself. A fourth, called with exactly two arguments, reaches onResult when a callback is
 * set, and every call that gets this far returns null.
 */
package cn.zenbedex.mobrisk.callback;

import cn.zenbedex.mobrisk.TDErrorCodeCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ErrorCodeCallbackHandler implements InvocationHandler {

    TDErrorCodeCallback callback;

    public ErrorCodeCallbackHandler(TDErrorCodeCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * Uses the same hex-pair and chained-XOR scheme as the other handlers, with 0x47 applied to
     * the first byte and aj ^ 6 as the running key.
     */
    private static String decode(String src, int aj) {
        try {
            int len = src.length() / 2;
            char[] srcChar = src.toCharArray();

            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                result[i] = (byte) ("0123456789abcdef".indexOf(srcChar[i * 2]) << 4 | "0123456789abcdef".indexOf(srcChar[i * 2 + 1]));
            }
            byte agh = (byte) (aj ^ 6);
            result[0] ^= 0x47;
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

        if (method.getName().equals(decode("331e3922031e020c", 3))) {
            return o.getClass().toString();
        }
        if (method.getName().equals(decode("2f617a7343446369", 110))) {
            return o.getClass().hashCode();
        }
        // Compares by reference with the first argument, and answers false when the call carries
        // no argument array.
        if (method.getName().equals(decode("223929392032", 43))) {
            if (objects == null) {
                return false;
            } else {
                return o == objects[0];
            }
        }

        if (method.getName().equals(decode("286c515a7b6b7475", 107))) {
            // The first argument must be an Integer for the cast. The second is made text with +
            // "", so a null one becomes "null".
            if (objects.length == 2 ) {

                if(callback != null) {
                    callback.onResult((Integer) objects[0], objects[1] + "");
                }
            }
        }

        return null;
    }
}
