package com.renmera.sink.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 把一张网络图片存到本应用的图片目录，完成后在主线程回调保存路径（失败为 null）。
 */
public class SavePicTask extends AsyncTask<Void, Void, String> {

    private final File mDir;
    private final String mUrl;
    private final CompleteListener mListener;

    public SavePicTask(Activity activity, String url, CompleteListener listener) {
        this.mDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        this.mUrl = url;
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (mDir == null || mUrl == null) {
            return null;
        }
        File file = new File(mDir, "pic_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = new URL(mUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (mListener != null) {
            mListener.complete(path);
        }
    }

    public interface CompleteListener {
        void complete(String path);
    }
}
