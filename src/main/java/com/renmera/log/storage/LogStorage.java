package com.renmera.log.storage;

import com.renmera.log.LeoLogSdk;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志落盘：每个存储名一个文件（files/leolog/<name>.log），切换环境时切换文件。
 */
public class LogStorage {

    private static volatile String sStorageName = "release";

    public static void changeStorage(String storageName) {
        sStorageName = storageName;
    }

    public static String getStorageName() {
        return sStorageName;
    }

    public static File getStorageFile() {
        File dir = new File(LeoLogSdk.getAppContext().getFilesDir(), "leolog");
        return new File(dir, sStorageName + ".log");
    }

    public static synchronized void write(String line) {
        if (!LeoLogSdk.available()) {
            return;
        }
        File file = getStorageFile();
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException ignored) {
        }
    }
}
