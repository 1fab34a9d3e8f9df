/*
 * Provides static helpers for reading, writing, copying and moving files on Android, plus a
 * process-wide line cache. Charset names, regular expressions, a path pattern and a reflected
 * method name are held as hex strings and turned into text by decrypt at each call. readProcMaps
 * fills CACHE once from a file whose path includes the current process id, and later calls return
 * that same list until clearCache empties it. I/O failures are caught inside the methods and
 * reported through null, false, an empty result or a partial one.
 */
package cn.zenbedex.android.collect.reporter;

import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import cn.zenbedex.android.sdk.util.AppUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileUtils {

    /**
     * 解码十六进制字符串
     * @param encoded 密文
     * @param seed 解密种子
     * @return 字符串
     */
    private static String decrypt(String encoded, int seed) {
        try {
            // Each pair of lowercase hex digits becomes one byte, and an odd trailing digit is
            // ignored; an input under two digits fails at bytes[0] below, and the method then
            // returns the empty string.
            int length = encoded.length();
            byte[] bytes = new byte[length / 2];
            char[] chars = encoded.toCharArray();
            int i = 0;
            int index = 0;
            while (i < bytes.length) {
                byte bt1 = (byte) ("0123456789abcdef".indexOf(chars[index]) << 4);
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[index + 1])) | bt1);
                i++;
                index += 2;
            }
            // The first byte is XORed with a fixed constant, and each later byte with the previous
            // decoded byte and a key derived from seed; for example seed 0x35 gives key 0, so byte
            // j becomes just itself XOR decoded byte j-1.
            byte key = (byte) (seed ^ 0x35);
            byte bt = (byte) (bytes[0] ^ 0x1d);
            bytes[0] = bt;
            for (int j = 1; j < bytes.length; j++) {
                bt = (byte) (bt ^ bytes[j] ^ key);
                bytes[j] = bt;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * @param file file
     * @return String - 文件前1024字节的内容
     */
    public static String readFirstChunk(File file) {
        // A single read is made, so the result holds at most 1024 bytes and may hold fewer even
        // when the file is larger; null covers a missing or unreadable file, an empty file and any
        // exception.
        InputStream input = null;
        try {
            if (file.exists() && file.canRead()) {
                input = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = input.read(buffer);
                input.close();
                // Setting input to null after closing it keeps the finally block from closing it a
                // second time.
                input = null;
                if (len == -1) {
                    return null;
                }
                return new String(buffer, 0, len, decrypt("686a79207e", 94));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    /**
     * 从文件中读取所有的内容并做替换处理
     *
     * @param filePath file
     * @return String
     */
    public static String readFileContent(String filePath) {
        // Returns null for a missing or unreadable file or any failure, an empty string for an
        // empty file, and otherwise the decoded text with the matches of two decoded patterns
        // removed.
        File file = new File(filePath);
        InputStream input = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (file.exists()) {
            if (file.canRead()) {
                try {
                    input = new FileInputStream(file);

                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }

                    byte[] value = baos.toByteArray();
                    if (value != null && value.length != 0) {
                        // replaceAll treats both decoded arguments as regular expressions, and
                        // each removes every match, the first pattern before the second.
                        return new String(value, decrypt("68697a237d", 93)).replaceAll(decrypt("4175", 114), "").replaceAll(decrypt("3d", 55), "");
                    }
                } catch (Exception e) {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException ignored) {
                        }
                    }

                    try {
                        baos.close();
                    } catch (IOException ignored) {
                    }
                    return null;
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException ignored) {
                        }
                    }

                    try {
                        baos.close();
                    } catch (IOException ignored) {
                    }
                }
                return "";
            }
        }
        return null;
    }

    /**
     * Shared by readProcMaps and clearCache; the copy-on-write list lets callers iterate the
     * returned list while another thread clears or refills it.
     */
    private static final List CACHE = new CopyOnWriteArrayList<>();

    /**
     * 返回缓存的行，首次调用时读取与当前进程 pid 相关的文件
     *
     * @return List<String>
     */
    public static synchronized List readProcMaps() {
        // Returns the live cached list, not a copy; an empty cache, including one left empty by a
        // failed read, makes the next call read the file again.
        if (CACHE.size() > 0) return CACHE;
        int MAX = 10240;
        BufferedReader br = null;
        try {
            int count = 0;
            // The path comes from a decoded format pattern filled in with this process id, so the
            // cached lines belong to the calling process.
            br = new BufferedReader(new FileReader(String.format(Locale.US, decrypt("32510c130242044f454c021f0d", 59), android.os.Process.myPid())));
            String tmp;
            // Keeps at most MAX lines; if reading fails part way, the lines already added stay in
            // the cache.
            while ((tmp = br.readLine()) != null && count < MAX) {
                CACHE.add(tmp);
                count++;
            }
        } catch (Throwable ignored) {
        }
        AppUtils.closeQuietly(br);
        return CACHE;
    }

    /**
     * With an empty delimiter, each wanted string maps to the last line containing it; otherwise a
     * line whose trimmed first piece is a wanted key and which has a second piece maps that key to
     * the trimmed second piece. Later lines overwrite earlier ones, and a read failure returns
     * whatever was gathered so far.
     */
    public static Map readMatchingEntries(String filePath, List<String> matchedStrings, String keyValueDelimiter) {
        Map resultList = new HashMap();
        if (filePath != null && new File(filePath).exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), decrypt("684a59005e", 126)));

                String line;
                while ((line = br.readLine()) != null) {
                    if (StringUtils2.isEmpty(keyValueDelimiter)) {
                        Iterator e = matchedStrings.iterator();

                        while (e.hasNext()) {
                            String cf = (String) e.next();
                            if (line.contains(cf)) {
                                resultList.put(cf, line);
                            }
                        }
                    } else {
                        List split = StringUtils2.split(line, keyValueDelimiter);
                        if (!split.isEmpty()) {
                            String key = ((String) split.get(0)).trim();
                            if (key.length() != 0 && matchedStrings.contains(key) && split.size() > 1) {
                                resultList.put(key, ((String) split.get(1)).trim());
                            }
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        return resultList;
    }

    public static boolean copyFile(File srcFile, File dstFile) {
        return copyFile(srcFile.getAbsolutePath(), dstFile.getAbsolutePath());
    }

    /**
     * Creates the file when absent and writes only if it is writable; opening the stream truncates
     * it, so null content leaves an empty file and returns false.
     */
    public static boolean writeFile(File file, String content) {
        FileOutputStream fos = null;
        try {
            File nf = new File(file.toString());
            if (!nf.exists()) {
                nf.createNewFile();
            }

            if (file.canWrite()) {
                fos = new FileOutputStream(file);
                if (content == null) {
                    return false;
                } else {
                    fos.write(content.getBytes(decrypt("681f0c550b", 43)));
                    // After writing, the file is made readable by everyone through setReadable
                    // with ownerOnly false, falling back on API 21 and above to chmod with only
                    // the read bits for user, group and others, which clears any write bits. Below
                    // API level 9 the same two-boolean call is made through reflection by a
                    // decoded method name.
                    if (VersionUtils.isSdkAtLeast(9)) {
                        if (!file.setReadable(true, false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Os.chmod(file.getAbsolutePath(), OsConstants.S_IRUSR | OsConstants.S_IRGRP | OsConstants.S_IROTH);
                        }
                    } else {
                        file.getClass().getMethod(decrypt("6e3e390e1f2c2d2d2b2621", 29), new Class[]{Boolean.TYPE, Boolean.TYPE}).invoke(file, true, false);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }

        }
        return false;
    }

    /**
     * Overwrites dstFile and returns false on any throwable, including a missing source; otherwise
     * it returns true, so an empty source yields an empty copy and true.
     */
    private static boolean copyFile(String srcFile, String dstFile) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(srcFile);
            output = new FileOutputStream(dstFile);
            byte[] buf = new byte[1024];
            int c;
            while ((c = input.read(buf)) > 0) {
                output.write(buf, 0, c);
            }
        } catch (Throwable e) {
            return false;
        } finally {
            AppUtils.closeQuietly(input);
            AppUtils.closeQuietly(output);
        }
        return true;
    }

    /**
     * 移动文件: 先尝试重命名, 不行时复制后删除源文件; 成功返回 true.
     */
    public static boolean move(File srcFile, File dstFile) {
        // When the rename fails, the code copies and then deletes; the result is that of the
        // delete, so a copy whose source cannot be deleted returns false while both files exist.
        if (srcFile.renameTo(dstFile)) {
            return true;
        }
        if (copyFile(srcFile, dstFile)) {
            return srcFile.delete();
        }
        return false;
    }

    public static void clearCache() {
        CACHE.clear();
    }

    /**
     * Returns whatever bytes were read before a failure, so a missing or unreadable file gives an
     * empty array, not null.
     */
    public static byte[] readBytes(String filePath) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        InputStream input = null;
        try {
            input = new FileInputStream(filePath);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                bout.write(buffer, 0, len);
            }
        } catch (Exception ignored) {

        } finally {
            AppUtils.closeQuietly(input);
            AppUtils.closeQuietly(bout);
        }

        // Closing a ByteArrayOutputStream has no effect, so its bytes are still available here.
        return bout.toByteArray();
    }

}
