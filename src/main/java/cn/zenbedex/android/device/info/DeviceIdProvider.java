/*
 * Recovers one device id from two stored copies, one in shared preferences and one in a file under
 * the app's files directory, each encrypted with a per-slot key from HelperJNI. getDeviceId
 * decrypts both copies. When neither yields an id it generates a fresh one through HelperJNI;
 * otherwise it picks one by counting. It then hands the id to a background DeviceIdWorker that
 * re-encrypts it into both stores. Static fields keep the failure bits and the joined copies for
 * getFailureFlags and getCombinedIds.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.collect.crypto.CipherHelper;
import cn.zenbedex.android.collect.reporter.CacheFileHelper;
import cn.zenbedex.android.collect.reporter.FileUtils;
import cn.zenbedex.android.collect.reporter.StringUtils2;
import cn.zenbedex.android.sdk.util.PrefsUtils;
import cn.zenbedex.android.shell.common.CommonInfo;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Description:用于获取DeviceId的类
 */
public final class DeviceIdProvider
{
    /**
     * Both decrypted copies joined by a one-byte separator. It is set only when at least one
     * stored copy decrypted; calls that generate a new id leave it as it was.
     */
    private static String combinedIds;
    /**
     * Rebuilt on each getDeviceId call. 0x2 and 0x4 mark an empty preference or file copy, 0x20
     * and 0x40 a copy whose decryption threw, and 0x200 and 0x400 a copy that differs from the
     * chosen id.
     */
    private static int failureFlags;
    /**
     * Id generated when both stores were empty, shared by later calls in this process so that
     * they all get the same value.
     */
    private static String generatedDeviceId;


    /***
     * DeviceId缓存在sharedpreferences与私有目录文件中，
     * 读取并解密后按出现次数选出一个
     ***/
    public static String getDeviceId(Context context) {

        failureFlags = 0;

        // Slot 0 is fixed as empty and never read from storage, so indexes 1 and 2 line up with
        // the HelperJNI key slots used by decryptSlot and encryptSlot.
        final String[] mIdSources = new String[3];
        // Holds the plaintext returned by decryptSlot, not ciphertext; index 0 stays null.
        final String[] encryptedIds = new String[3];

        // Both CacheFileHelper calls run before either store is read, so whatever they do to the
        // cached files happens before the reads below.
        CacheFileHelper.processFile(context, new File(context.getFilesDir().getAbsolutePath(), decode("21004a1344", 61)).getAbsolutePath(), decode("7b6c353273797077662538713562", 27));

        CacheFileHelper.process(context, decode("7b5a0304454f464150130e470354", 45));
        String encryptedDeviceId;
        //真正获取的只有两个deviceId
        mIdSources[0] = "";
        // The empty default lets a missing preference be treated the same as an empty one on the
        // next line.
        encryptedDeviceId = PrefsUtils.getString(context, CacheFileHelper.buildFileName(decode("7b20797e3f353c3b2a69743d792e", 87)), "");
        //encryptedDeviceId是从sharedPreference里面取出的，deviceId是在取出encryptedDeviceId后解密得到的
        mIdSources[1] = "".equals(encryptedDeviceId)? null: encryptedDeviceId;
        //从私有目录文件中取出加密的deviceId
        mIdSources[2] = readFromFile(context);
        String deviceId;
        //验证获取的deviceId是否为空  为空则在对应的failureFlags位数里记为1
        for(int i  = 1; i < 3; i ++) {
            // Example: a missing preference copy (i = 1) sets 0x2, and a missing file copy (i = 2)
            // sets 0x4.
            if (mIdSources[i] == null || mIdSources[i].length() == 0)
                failureFlags |= 1 << i;
        }
        //将已经获取的deviceId进行解密
        encryptedIds[1] = decryptSlot(1, mIdSources[1]);
        // decryptSlot returns null for empty input without adding a bit, so a missing copy carries
        // only its bit from the loop above.
        encryptedIds[2] = decryptSlot(2, mIdSources[2]);

        // When neither slot decrypts, an id is built once per process from a random UUID through
        // HelperJNI. It is returned at once while storing happens on another thread.
        if (StringUtils2.allEmpty(encryptedIds)) {

            // This is the same class lock held by the static synchronized saveToFile and
            // readFromFile.
            synchronized (DeviceIdProvider.class) {
                if (generatedDeviceId == null) {
                    //都为空时，由随机UUID生成新的deviceId
                    deviceId = (String)HelperJNI.call(2, new Object[]{UUID.randomUUID().toString()});
                    //在后台线程中加密并保存deviceId
                    Thread thread = new Thread(new DeviceIdWorker(context, deviceId));
                    thread.setName(decode("7b58424a4052581c", 36));
                    thread.start();
                    // Later calls in this process that still find both stores empty, for example
                    // before the worker has written, get this same id rather than a new one.
                    generatedDeviceId = deviceId;
                }
                return generatedDeviceId;
            }
        }

        Map<String, Integer> deviceIdCounts = new HashMap<>();
        //将获取到的两个deviceId放入一个map对应的key里，用于统计各个deviceId的个数
        for(int i = 0; i < encryptedIds.length; i ++) {

            deviceId = encryptedIds[i];
            // Empty entries, slot 0 among them, and one fixed value are left out of the count.
            if (TextUtils.isEmpty(deviceId) || decode("616c6e77", 16).equals(deviceId))
                continue;
            //统计各个deviceId的个数
            deviceIdCounts.put(deviceId, deviceIdCounts.containsKey(deviceId) ? (deviceIdCounts.get(deviceId) + 1) : 1);
        }
        //对统计到的各个deviceId的个数进行排序
        TreeMap<String, Integer> treeMap = new TreeMap<String, Integer>(new ValueDescComparator(deviceIdCounts));
        // Keys are ordered by ValueDescComparator over the counts, and firstKey takes the first.
        // Example: both copies "A" gives {A=2} and the result "A". firstKey throws
        // NoSuchElementException when nothing was counted, as when every present copy equals the
        // excluded value.
        treeMap.putAll(deviceIdCounts);
        //取得最高的个数的deviceId
        deviceId = treeMap.firstKey();
        //将获取到的同一deviceId重新进行加密
        Thread thread = new Thread(new DeviceIdWorker(context, deviceId));
        // Runs on every call, so a store that was missing, unreadable or different is rewritten
        // with the chosen id.
        thread.setName(decode("7b5349414b595317", 47));
        thread.start();
        //与选中的deviceId不一致时记录标志位
        if (encryptedIds[1] != null && !deviceId.equals(encryptedIds[1]))
            failureFlags |= 0x200;
        if (encryptedIds[2] != null && !deviceId.equals(encryptedIds[2]))
            failureFlags |= 0x400;
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(encryptedIds[1]))
            stringBuilder.append(encryptedIds[1]);
        // The separator is always added. With only the file copy "B", the result is the separator
        // followed by "B".
        stringBuilder.append(decode("2c", 1));
        if (!TextUtils.isEmpty(encryptedIds[2]))
            stringBuilder.append(encryptedIds[2]);
        combinedIds = stringBuilder.toString();
        return deviceId;
    }

    static int getFailureFlags() {

        // Gives the bits from the most recent getDeviceId call, which clears them at its start.
        return failureFlags;
    }

    /**
     * 解码混淆的字符串
     * @param value
     * @return
     */
    private static String decode(String value, int key) {

        // Each pair of lowercase hex digits becomes a byte. The first byte is XORed with 15, and
        // each later byte with the previous output byte and (key ^ 103). An uppercase digit makes
        // indexOf return -1 and spoils its byte. Empty input throws at b[0] and yields "".
        try {
            final int len = value.length()/2;
            char [] ac=value.toCharArray();

            byte [] b=new byte[len];
            for(int i=0;i<len;i++){
                int p=i<<1;
                int k1=  ("0123456789abcdef".indexOf(ac[p])<<4) | ("0123456789abcdef".indexOf(ac[p+1]));
                b[i]=(byte) k1;
            }

            byte k=(byte) (key^ 103);
            b[0]=(byte) (b[0]^ 15);
            byte old = b[0];
            for(int i=1;i<b.length;i++){

                b[i] =  (byte)(old^b[i]^k);
                old = b[i];
            }
            return new String(b,"UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /***
     *
     * 将deviceId进行解密
     *
     * */
    private static String decryptSlot(int slot, String secretText) {
        //获取对应槽位的密钥
        String key = (String)HelperJNI.call(3, new Object[]{slot});
        // A null key returns before any bit is set, unlike a decryption that throws.
        if (key == null)
            return null;
        if (TextUtils.isEmpty(secretText))
            return null;
        try {
            byte[] secretBytes = secretText.getBytes(decode("7a796a336d", 31));
            byte[] keyBytes = key.getBytes(decode("7a382b722c", 94));
            byte[] decryptBytes = CipherHelper.decrypt(secretBytes, keyBytes);
            return new String(decryptBytes, decode("7a382b722c", 94));
        } catch (Throwable th) {
            CommonInfo.logError(CommonInfo.LogTags.ERROR_TAG, th.getMessage());
        }
        // Reached only when decoding or CipherHelper throws: 16 << 1 = 0x20 for the preference
        // slot, 16 << 2 = 0x40 for the file slot.
        failureFlags = (16 << slot) | failureFlags;
        return null;
    }

    private static synchronized void saveToFile(Context context, String deviceid) {

        // The class-level lock keeps a worker's write from overlapping readFromFile or the
        // generation block in getDeviceId.
        FileUtils.writeFile(new File(context.getFilesDir().getAbsolutePath(), CacheFileHelper.buildFileName(decode("212e643d6a", 19))), deviceid);
    }


    public static String getCombinedIds()  {

        return combinedIds;
    }

    /***
     *
     * 将deviceId进行加密
     *
     * */
    private static String encryptSlot(int slot, String originText) {

        // Yields null for null input, a null key or any exception, and sets no failure bit.
        if (originText == null)
            return null;
        String key = (String)HelperJNI.call(3, new Object[]{slot});
        if (key == null)
            return null;
        try {
            byte[] originTextBytes = originText.getBytes(decode("7a41520b55", 39));
            byte[] keyBytes = key.getBytes(decode("7a02114816", 100));
            byte[] encryptBytes = CipherHelper.encrypt(originTextBytes, keyBytes);
            return new String(encryptBytes, decode("7a3a29702e", 92));
        } catch (Exception ignore) {}
        return null;
    }


    private static synchronized String readFromFile(Context context) {

        return FileUtils.readFirstChunk(new File(context.getFilesDir().getAbsolutePath(), CacheFileHelper.buildFileName(decode("21551f4611", 104))));
    }




    /**
     * Encrypts the id separately for each slot, writing slot 1 to preferences before slot 2 to the
     * file.
     */
    static final class DeviceIdWorker implements Runnable {

        private Context context;
        private String id;

        DeviceIdWorker(Context context, String id) {

            this.id = id;
            this.context = context;
        }

        @Override
        public final void run() {

            try {

                // Exceptions are swallowed, so a failed write is not reported and the store keeps
                // whatever it held.
                PrefsUtils.putString(context, CacheFileHelper.buildFileName(decode("7b580106474d444352110c450156", 47)), encryptSlot(1, id));
                saveToFile(context, encryptSlot(2, id));
            } catch (Exception ignore) {

            }
        }
    }
}
