/*
 * Derives per-device names for cached preference entries and files, and migrates existing data
 * from a plain name to the per-device name. buildFileName appends a channel-dependent suffix and a
 * digest of the device id. process copies a stored value from the plain name to that name,
 * processFile renames a file on disk to it, and refresh moves a value from a key built without the
 * device id to one built with it. For two particular names, process and processFile record
 * completion in preference flags and return early once a flag holds the expected value.
 */
package cn.zenbedex.android.collect.reporter;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import cn.zenbedex.android.sdk.BuildConfig;
import cn.zenbedex.android.sdk.config.SdkConfig2;
import cn.zenbedex.android.sdk.util.AppUtils;
import cn.zenbedex.android.sdk.util.PrefsUtils;

public final class CacheFileHelper {
    static {
        decode("4f41407e6c7e40466c70615755", 15);
        decode("4f5c5e6071635d5671607c4a48", 18);
        decode("4f797846544678735445596f78", 55);
        decode("4f2b291706142a2106170b3d2a", 101);
        decode("4f1c1d2331231d1631203c0a08", 82);
        decode("4f4f4d7362704e48627e6f595b", 1);
        decode("4f61605e4c5e60664c50417760", 47);
        decode("4f5c5e6071635d5b716d7c4a5d", 18);
    }

    public static String buildFileName(String fileName) {
        // getId may return null; the name then gets no digest part and, on other channels, comes
        // back unchanged, which process and processFile treat as nothing to migrate.
        String deviceId = AppUtils.getId();
        // Only the matching channel gets the extra fixed suffix, and it goes before the digest
        // part.
        if (decode("4d475644", 53).equals(SdkConfig2.channel)) {
            fileName += decode("4d19081a", 107);
        }
        if (deviceId != null) {
            fileName += decode("10", 4) + AppUtils.digestString(deviceId);
        }

        return fileName;
    }

    /**
     * 解码十六进制形式的混淆字符串
     */
    private static String decode(String hex, int key) {
        try {
            // Each pair of hex digits gives one byte, so a trailing odd character is ignored.
            int length = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i << 1;
                // For example "a3" gives 10<<4 = 160, OR 3 = 163; only lowercase digits are found
                // by indexOf, and any other character gives -1.
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // Each byte after the first is XORed with the previous decoded byte and this mask, so
            // decoding must run left to right.
            byte mask = (byte) (key ^ 0x63);
            // An empty hex string makes this index throw, and the catch below then returns "".
            bytes[0] ^= 0x3d;
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void refresh(Context context) {
        // 将旧 key（不含设备 id）下保存的值迁移到新 key，并删除旧 key
        String oldZenbedexKey = buildAltKey(decode("492079692d3d", 83));
        String zenbedexKey = buildKey(decode("491940501404", 106));
        // When both builders give the same key there is nothing to move.
        if (oldZenbedexKey.equals(zenbedexKey)) {
            return;
        }
        String oldWeixinValue = PrefsUtils.getString(context, oldZenbedexKey, "");
        String zenbedexValue = PrefsUtils.getString(context, zenbedexKey, "");
        // An empty old value leaves both keys untouched.
        if (!TextUtils.isEmpty(oldWeixinValue)) {
            // A value already under the new key wins, but the old key is still removed.
            if (TextUtils.isEmpty(zenbedexValue)) {
                PrefsUtils.putString(context, zenbedexKey, oldWeixinValue);
            }
            PrefsUtils.remove(context, oldZenbedexKey);
        }
    }

    public static void process(Context context, String fileName) {

        String cacheKey;
        String cacheKeyItem;
        // The channel selects which pair of flag keys records finished migrations.
        if (decode("4e736173", 2).equals(SdkConfig2.channel)) {
            cacheKey = decode("4f7776485a48767d5a4b576176", 57);
            cacheKeyItem = decode("4f3736081a0836301a06172136", 121);
        } else {
            cacheKey = decode("4f6c6e5041536d6641504c7a6d", 34);
            cacheKeyItem = decode("4f33310f1e0c32341e02132532", 125);
        }

        // 先按原文件名取值，取不到时再按带设备 id 的文件名取值
        String commonHashValue = PrefsUtils.getStringFromFile(context, decode("5b6f56487f6d777365", 7), fileName, "");
        if (TextUtils.isEmpty(commonHashValue)) {
            String deviceId = AppUtils.getId();
            // Without a device id only the plain name is tried.
            if (deviceId != null) {
                String newFileName = fileName + decode("10", 16) + AppUtils.digestString(deviceId);
                commonHashValue = PrefsUtils.getStringFromFile(context, decode("5b340d1324362c283e", 92), newFileName, "");
            }
            if (TextUtils.isEmpty(commonHashValue)) {
                return;
            }
        }

        {
            // A flag already set by an earlier call stops the copy from being repeated.
            if (decode("696e6562727e7a7c727273", 29).equals(fileName)) {
                String cacheKeyValue = PrefsUtils.getString(context, cacheKey, "");
                if (decode("0c", 20).equals(cacheKeyValue)) {
                    return;
                }
            }

            if (decode("491d444302080106175449004413", 110).equals(fileName)) {
                String cacheKeyItemValue = PrefsUtils.getString(context, cacheKeyItem, "");
                if (decode("0c", 67).equals(cacheKeyItemValue)) {
                    return;
                }
            }
        }

        String newFileName = buildFileName(fileName);
        // Equal names mean no suffix was added, so there is no separate target to copy to.
        if (fileName.equals(newFileName)) {
            return;
        }
        // An existing value at the new name is not overwritten, and in that case no flag is set
        // either.
        if (TextUtils.isEmpty(PrefsUtils.getString(context, newFileName, ""))) {
            PrefsUtils.putString(context, newFileName, commonHashValue);
            if (decode("696e6562727e7a7c727273", 29).equals(fileName)) {
                // Setting the flag makes later calls for this name return at the flag check above.
                PrefsUtils.putString(context, cacheKey, decode("0c", 99));
            }

            if (decode("497c252263696067763528612572", 15).equals(fileName)) {
                PrefsUtils.putString(context, cacheKeyItem, decode("0c", 17));
            }
        }
    }

    public static void processFile(Context context, String dir, String fileName) {
        // dir is the full path of the file itself; fileName is used only to pick the flags.
        File file = new File(dir);

        String cacheKey;
        String cacheKeyItem;
        if (decode("4e223022", 83).equals(SdkConfig2.channel)) {
            cacheKey = decode("4f2f2e1002102e2502130f393b", 97);
            cacheKeyItem = decode("4f7c7d4351437d7b514d5c6a68", 50);
        } else {
            cacheKey = decode("4f47457b6a78464d6a7b675153", 9);
            cacheKeyItem = decode("4f46447a6b7947416b77665052", 8);
        }

        // If the plain path is missing, the path with the device digest appended is tried; with no
        // device id the missing file is kept, and the exists check before the move stops the
        // rename.
        if (!file.exists()) {
            String deviceId = AppUtils.getId();
            if (deviceId != null) {
                String newFileName = dir + decode("10", 85) + AppUtils.digestString(deviceId);
                file = new File(newFileName);
                if (!file.exists()) {
                    return;
                }
            }
        }

        String newFileName = buildFileName(file.getName());
        if (file.getName().equals(newFileName)) {
            return;
        }

        if (decode("696e6562727e7a7c727273", 29).equals(fileName)) {
            String cacheKeyValue = PrefsUtils.getString(context, cacheKey, "");
            if (decode("0c", 79).equals(cacheKeyValue)) {
                return;
            }
        }

        if (decode("49560f0849434a4d5c1f024b0f58", 37).equals(fileName)) {
            String cacheKeyItemValue = PrefsUtils.getString(context, cacheKeyItem, "");
            if (decode("0c", 103).equals(cacheKeyItemValue)) {
                return;
            }
        }

        // The renamed file stays in the same parent directory.
        File newFile = new File(file.getParent(), newFileName);
        // The move runs only when the target is absent, and flags are written only when
        // FileUtils.move reports success.
        if (file.exists() && !newFile.exists() && FileUtils.move(file, newFile)) {
            if (decode("69555e5949454147494948", 38).equals(fileName)) {
                PrefsUtils.putString(context, cacheKey, decode("0c", 96));
            }

            if (decode("49772e2968626b6c7d3e236a2e79", 4).equals(fileName)) {
                PrefsUtils.putString(context, cacheKeyItem, decode("0c", 92));
            }
        }
    }

    /**
     * 以 channel、suffix 和设备 id 生成 key
     */
    public static String buildKey(String key) {
        // A null device id becomes the text "null" through string concatenation, so the key still
        // builds.
        String keybase = BuildConfig.CHANNEL + decode("10", 23) + BuildConfig.SUFFIX + decode("10", 104) + AppUtils.getId();
        // getBytes uses the platform default charset before the Base64 step.
        return key + decode("10", 34) + AppUtils.encodeBase64(keybase.getBytes());
    }

    /**
     * 以 channel 和 suffix 生成不含设备 id 的旧 key
     */
    public static String buildAltKey(String key) {
        // This is the old key format, without the device id, that refresh migrates away from.
        String keybase = BuildConfig.CHANNEL + decode("10", 13) + BuildConfig.SUFFIX;
        return key + decode("10", 76) + AppUtils.encodeBase64(keybase.getBytes());
    }

}
