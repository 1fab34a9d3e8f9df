package cn.zenbedex.android.fingerprint.http;

import android.util.Base64;

import cn.zenbedex.android.sdk.config.SdkConfig2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 同步 POST 采集数据, 返回响应正文 (失败时为 null). mode 0 为备用通道, 正文以 Base64 文本发送;
 * 1 (自定义地址) 与 2 (默认地址) 发送原始字节.
 */
public final class HttpPoster {

    private HttpPoster() {
    }

    public static String post(String url, Map headers, byte[] payload, int mode) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(SdkConfig2.httpTimeout);
            conn.setReadTimeout(SdkConfig2.httpTimeout);
            if (headers != null) {
                for (Object key : headers.keySet()) {
                    Object value = headers.get(key);
                    if (key != null && value != null) {
                        conn.setRequestProperty(String.valueOf(key), String.valueOf(value));
                    }
                }
            }
            byte[] body = mode == 0 ? Base64.encode(payload, Base64.NO_WRAP) : payload;
            conn.setRequestProperty("Content-Type", mode == 0 ? "text/plain" : "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } catch (Throwable e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
