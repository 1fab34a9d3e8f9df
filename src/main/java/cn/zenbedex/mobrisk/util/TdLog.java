/*
 * Writes Android log lines. debug and warn write only while the static debug flag is true, while
 * forceDebug always writes. Each call decodes its own tag literal through the private decoder at
 * the moment it logs.
 */
package cn.zenbedex.mobrisk.util;

import android.util.Log;

public class TdLog {
	
	/**
	 * False by default, so debug and warn stay silent until something sets it.
	 */
	public static boolean debug = false;
    
    private final static String TAG = decodeString("255b505969467b705153", 60);
    
    public static void debug(final String msg) {
        if (debug) {
            // The tag is decoded on every call, and only while debug is on.
            Log.d(decodeString("25676c65557a474c6d6f", 0), msg);
        }
    }
    
    public static void forceDebug(final String msg) {
        // Ignores the debug flag.
        Log.d(decodeString("253d363f0f201d163735", 90), msg);
    }
    
    public static void warn(final String msg) {
        if (debug) {
            Log.w(decodeString("253a313808271a113032", 93), msg);
        }
    }
    
    /**
     * Same chained hex-XOR scheme as the other decoders but with key^119 and a first-byte mask of
     * 113. An empty input returns "".
     */
    private static String decodeString(String content,int key){
        try {
            byte[] hex=new byte[content.length()/2];
            char[] chars=content.toCharArray();
            for (int i=0;i<hex.length;i++){
                hex[i]=(byte) ("0123456789abcdef".indexOf(chars[2*i])*16
                        +"0123456789abcdef".indexOf(chars[2*i+1]));
            }

            byte xor=(byte) (key^119);
            hex[0]^=113;
            byte temp=hex[0];
            for (int i=1;i<hex.length;i++){
                hex[i]=(byte) (temp ^ hex[i] ^ xor);
                temp = hex[i];
            }
            return new String(hex, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
