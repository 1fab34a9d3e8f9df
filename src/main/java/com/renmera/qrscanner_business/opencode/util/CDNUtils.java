/*
 * Classifies media URLs and builds resized image URLs. checkType guesses the type from the
 * extension of the last path segment once any query string is removed. checkTypeAsync instead
 * requests "?avinfo" metadata on a background thread and reports a type derived from format_name
 * through a callback. Every getImageUrl overload ends in the four-argument form, which strips the
 * query and, while CDN_TYPE is CDN_TYPE_QINIU, appends an imageView2 query holding width, height
 * and quality. purifyUrl is the shared step that removes the query in each of these paths.
 */
package com.renmera.qrscanner_business.opencode.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CDNUtils {
    /**
     * INVALID means no file name could be taken from the URL; OTHER covers a missing or
     * unrecognised extension or format.
     */
    public enum CDNFileType {
        INVALID,
        IMAGE,
        VIDEO,
        AUDIO,
        OTHER
    }

    /**
     * Called on the background thread with the URL exactly as passed in, not the stripped one, and
     * only when the request and parsing succeed.
     */
    public interface CheckTypeCallback {
        void onTypeConfirmed(String url, CDNFileType type);
    }

    private static final int CDN_TYPE_OTHER = 0;
    private static final int CDN_TYPE_QINIU = 1;
    /**
     * Chooses how getImageUrl builds its result; for any value other than CDN_TYPE_QINIU the URL
     * comes back stripped of its query with nothing appended.
     */
    private static int CDN_TYPE = CDN_TYPE_QINIU;

    /**
     * Quality values for getImageUrl, which accepts only 1 to 100 and otherwise returns the URL
     * unchanged.
     */
    public static final int LOW_QUALITY = 50;
    public static final int MEDIUM_QUALITY = 75;
    public static final int HIGH_QUALITY = 90;


    public static CDNFileType checkType(String url) {
        String fileName = extractFilename(url);
        if (TextUtils.isEmpty(fileName)) {
            return CDNFileType.INVALID;
        }
        String fileType = null;
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex >= 0) {
            fileType = fileName.substring(dotIndex + 1);
        }
        if (TextUtils.isEmpty(fileType)) {
            return CDNFileType.OTHER;
        }
        fileType = fileType.toLowerCase();
        if ("jpg".equals(fileType)
                || "jpeg".equals(fileType)
                || "png".equals(fileType)
                || "gif".equals(fileType)
                || "webp".equals(fileType)) {
            return CDNFileType.IMAGE;
        } else if ("mp4".equals(fileType)
                || "flv".equals(fileType)
                || "mov".equals(fileType)
                || "m3u8".equals(fileType)) {
            return CDNFileType.VIDEO;
        } else if ("mp3".equals(fileType)
                || "aac".equals(fileType)) {
            return CDNFileType.AUDIO;
        }
        return CDNFileType.OTHER;
    }

    public static void checkTypeAsync(final String url, final CheckTypeCallback callback) {
        // An empty URL returns at once and the callback is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String purifiedUrl = purifyUrl(url);
        if (TextUtils.isEmpty(purifiedUrl)) {
            return;
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    // The query was stripped first, so avinfo is the only parameter sent.
                    URL requestUrl = new URL(purifiedUrl + "?avinfo");
                    connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.setRequestMethod("GET");
                    // Connect and read each time out after 10 seconds; a timeout is caught below
                    // and no callback follows.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    String jsonString = builder.toString();
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getJSONObject and getString throw when the key is absent, so a reply without
                    // "format" or "format_name" ends in the catch with no callback.
                    jsonObject = jsonObject.getJSONObject("format");
                    if (jsonObject == null) {
                        return;
                    }
                    String formatName = jsonObject.getString("format_name");
                    if (TextUtils.isEmpty(formatName)) {
                        return;
                    }
                    formatName = formatName.toLowerCase();
                    CDNFileType type = CDNFileType.OTHER;
                    // The tests are substring matches taken in order and the first group that
                    // matches wins; for example "mov,mp4,m4a" contains no image name, so the
                    // result is VIDEO.
                    if (formatName.contains("jpeg")
                            || formatName.contains("png")
                            || formatName.contains("webp")) {
                        type = CDNFileType.IMAGE;
                    } else if (formatName.contains("mp4")
                            || formatName.contains("mov")) {
                        type = CDNFileType.VIDEO;
                    } else if (formatName.contains("mp3")
                            || formatName.contains("aac")) {
                        type = CDNFileType.AUDIO;
                    }
                    if (callback != null) {
                        callback.onTypeConfirmed(url, type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Returns the text after the last "/" of the query-free URL, or the whole of it if there is no
     * slash; returns null when the URL, the stripped URL or that final segment is empty.
     */
    private static String extractFilename(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String purifiedUrl = purifyUrl(url);
        if (TextUtils.isEmpty(purifiedUrl)) {
            return null;
        }
        purifiedUrl = purifiedUrl.substring(purifiedUrl.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(purifiedUrl)) {
            return null;
        }

        return purifiedUrl;
    }

    private static String purifyUrl(String url) {
        // The "?" is escaped because split takes a regular expression; the result is the text
        // before the first "?", so "?a=1" gives "".
        return url.split("\\?")[0];
    }

    /**
     * Measured sizes are 0 before layout, and when both are 0 the URL comes back as given.
     */
    public static String getImageUrl(String url, View view) {
        return getImageUrl(url, view.getMeasuredWidth(), view.getMeasuredHeight(),MEDIUM_QUALITY);
    }

    public static String getImageUrl(String url, View view, int quality) {
        return getImageUrl(url, view.getMeasuredWidth(), view.getMeasuredHeight(), quality);
    }

    public static String getImageUrl(String url, int width, int height) {
        return getImageUrl(url, width, height, MEDIUM_QUALITY);
    }

    public static String getImageUrl(String url, int width, int height, int quality) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if ((width <= 0) && (height <= 0)) {
            return url;
        }
        if ((quality <= 0) || (quality > 100)) {
            return url;
        }

        if (!validateUrl(url)) {
            return url;
        }
        // Any existing query is dropped, so the resize parameters are never mixed with earlier
        // ones.
        url = purifyUrl(url);
        if (CDN_TYPE == CDN_TYPE_QINIU) {
            url = url + "?imageView2" + getQiniuThumbnail(width, height) + getQiniuQuality(quality);
        }

        return url;
    }

    /**
     * Always starts with "/2", then adds only the dimensions that are positive, so a width of 300
     * alone gives "/2/w/300".
     */
    private static String getQiniuThumbnail(int width, int height) {
        StringBuilder builder = new StringBuilder();
        builder.append("/2");
        if (width > 0) {
            builder.append("/w/").append(width);
        }
        if (height > 0) {
            builder.append("/h/").append(height);
        }

        return builder.toString();
    }

    private static String getQiniuQuality(int quality) {
        return "/q/" + quality;
    }

    private static boolean validateUrl(String url) {
        return true;
    }
}
