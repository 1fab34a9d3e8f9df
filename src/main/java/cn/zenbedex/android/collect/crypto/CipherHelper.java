package cn.zenbedex.android.collect.crypto;

import android.text.TextUtils;
import android.util.Base64;

import cn.zenbedex.android.sdk.util.AppUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description: 加解密工具类
 */

public final class CipherHelper {

    static {
        decryptString("09687b227c", 50);
        decryptString("3d0311", 92);
    }

    private static String decryptString(String hex, int key) {
        try {
            int len = hex.length() / 2;
            final char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int w = 0; w < len; w++) {
                int pos = w * 2;
                bytes[w] = (byte) (("0123456789abcdef".indexOf(chars[pos]) << 4) | "0123456789abcdef".indexOf(chars[pos + 1]));
            }
            byte k = (byte) (key ^ 0x5b);
            bytes[0] ^= 0x7c;
            byte p = bytes[0];
            for (int d = 1; d < len; d++) {
                bytes[d] = (byte) (p ^ bytes[d] ^ k);
                p = bytes[d];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 解密
     */
    public static String decrypt(final String encodeText, final String encodeKey)
            throws Exception
    {
        if ((TextUtils.isEmpty(encodeText)) || (TextUtils.isEmpty(encodeKey))) {
            return null;
        }
        final byte[] encodeData = Base64.decode(encodeText, Base64.DEFAULT);
        final byte[] encodeKeyData = encodeKey.getBytes(decryptString("0934277e20",110));
        if ((encodeData == null) || (encodeKeyData == null)) {
            return null;
        }
        final SecretKeySpec secretKey = new SecretKeySpec(encodeKeyData, decryptString("3d594b", 6));
        final Cipher cipher = Cipher.getInstance(decryptString("3d4052382e4245293b5f4c54222175414449434d", 31));
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        final byte[] data = cipher.doFinal(encodeData);
        return new String(data, decryptString("0913005907", 73));
    }

    /**
     * 加密
     */
    public static byte[] encrypt(byte[] data, byte[] rawKey)
    {
        if (data == null || rawKey == null) {
            return null;
        }
        try
        {
            SecretKeySpec skeySpec = new SecretKeySpec(rawKey, decryptString("3d3426", 107));

            Cipher cipher = Cipher.getInstance(decryptString("3d56442e3854533f2d495a4234376357525f555b", 9));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            String base64String = AppUtils.encodeBase64(cipher.doFinal(data));
            return base64String.getBytes(decryptString("097c6f3668", 38));
        }
        catch (Exception e) {}
        return null;
    }

    /**
     * 解密
     */
    public static byte[] decrypt(byte[] base64Data, byte[] rawKey)
            throws Exception
    {
        if (base64Data == null || rawKey == null) {
            return null;
        }
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, decryptString("3d5446", 11));
        Cipher cipher = Cipher.getInstance(decryptString("3d5f4d27315d5a362440534b3d3e6a5e5b565c52", 0));
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        String base64Text = new String(base64Data, decryptString("095a49104e", 0));
        byte[] original = AppUtils.decodeBase64(base64Text);
        return cipher.doFinal(original);
    }
}
