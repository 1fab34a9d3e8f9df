package com.renmera.net.sign;

import com.renmera.net.reader.AppKeyPReader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：对 appkey、按名字排序的 lk-* 头（"名=值&"）与请求体做 SHA-256，十六进制小写，
 * 写入头 lk-sign。
 */
public class LKSign {

    public static final String HEADER_SIGN = "lk-sign";

    public static String sign(HashMap<String, String> headers, String body) {
        StringBuilder text = new StringBuilder(AppKeyPReader.getInstance().getValue());
        for (Map.Entry<String, String> e : new TreeMap<>(headers).entrySet()) {
            if (e.getKey().startsWith("lk-") && !HEADER_SIGN.equals(e.getKey())) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        text.append(body == null ? "" : body);
        String sign = sha256(text.toString());
        headers.put(HEADER_SIGN, sign);
        return sign;
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
