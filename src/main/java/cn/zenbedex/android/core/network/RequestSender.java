package cn.zenbedex.android.core.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 以 POST 方式把参数发往 url; 在没有网络时直接报失败. 回调可以为 null.
 */
final class RequestSender {

    void send(Context context, String url, String param, RequestCallback callback) {
        if (!NetworkHelper.isConnected(context) || NetworkHelper.isEmpty(url)) {
            if (callback != null) callback.onFailure(new IllegalStateException("no network"));
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write((param == null ? "" : param).getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            in.close();
            if (callback != null) callback.onSuccess(body.toString("UTF-8"));
        } catch (Throwable e) {
            if (callback != null) callback.onFailure(e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
