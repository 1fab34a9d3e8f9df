package cn.zenbedex.android.collect.reporter;

import cn.zenbedex.android.collect.annotation.ReportField;
import cn.zenbedex.android.apiprobe.reflect.CacheSlots;
import cn.zenbedex.android.sdk.config.SdkConfig2;
import cn.zenbedex.android.shell.common.CommonInfo;
import cn.zenbedex.android.shell.common.HelperJNI;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnnotatedFieldReporter {

    private static final List<Integer> commonIds = Arrays.asList(214, 10, 11, 12, 13, 67, 27, 69, 79, 90, 86, 91, 101, 102, 103, 206, 49, 36, 80, 50, 39, 199, 26, 92);
    private static final List<Integer> extraIds = Arrays.asList(126, 213, 121, 88, 72, 73, 70, 66, 145, 33, 207, 58, 123, 57, 25, 98, 87, 107, 128, 106, 132, 108, 64, 212, 47, 74, 127, 93, 22, 24, 220, 221);

    static {
        decryptString("4f030d1213061e1e", 74);
        decryptString("48464f455c5a4146", 2);
    }

    /**
     * 使用反射遍历含有@ReportField注解的字段
     * 并提取出其中含有值的字段上报
     */
    public static void reportFields(CacheSlots cacheSlots, String eventType, List diffList) throws IllegalAccessException {

        HashSet<Integer> reportIdSet = new HashSet<>();
        if (SdkConfig2.mode == 1) {
            reportIdSet.addAll(commonIds);
            reportIdSet.addAll(extraIds);
        } else {
            reportIdSet.addAll(commonIds);
        }

        HelperJNI.KKkkKK₭Kk₭₭k(35, new Object[]{eventType});
        boolean isDefaultEvent = decryptString("483c353f26203b3c", 0x78).equals(eventType);
        Long ceResult = null;
        long oldCeResult = 0;
        long newCeResult = 0L;
        Field[] declaredFields = cacheSlots.getClass().getDeclaredFields();

        for (Field declaredField : declaredFields) {
            if (declaredField.isAnnotationPresent(ReportField.class)) {
                declaredField.setAccessible(true);
                ReportField annotationReportField = declaredField.getAnnotation(ReportField.class);
                int id = 0;
                if (annotationReportField != null) {
                    id = annotationReportField.id();
                }

                if (id < 0) {
                    continue;
                }
                CacheSlots.CacheSlot cacheSlot = (CacheSlots.CacheSlot) declaredField.get(cacheSlots);
                if (cacheSlot != null) {
                    CacheSlots.CacheSlot cacheSlotReadOnly = CacheSlots.CacheSlot.snapshot(cacheSlot);
                    if ((id == 51) && (cacheSlotReadOnly.value instanceof Long)) {
                        newCeResult = (long) cacheSlotReadOnly.value;
                        ceResult = (Long) cacheSlotReadOnly.value;
                        continue;
                    }
                    if (id == 42 && (cacheSlotReadOnly.value instanceof Long)) {
                        oldCeResult = (long) cacheSlotReadOnly.value;
                    }
                    if (cacheSlotReadOnly.value == null || "".equals(cacheSlotReadOnly.value)
                            || decryptString("7754", 0x17).equals(cacheSlotReadOnly.value) || decryptString("577f", 0x3c).equals(cacheSlotReadOnly.value)) {
                        continue;
                    }
                    if (cacheSlotReadOnly.reportable) {
                        if (!isDefaultEvent) {
                            HelperJNI.KKkkKK₭Kk₭₭k(36, new Object[]{id, cacheSlotReadOnly.value});
                        } else {
                            if (!reportIdSet.contains(id)) {
                                HelperJNI.KKkkKK₭Kk₭₭k(36, new Object[]{id, cacheSlotReadOnly.value});
                            }
                        }
                    }
                }
            }
        }
        if (oldCeResult != 0 && ceResult != null) {
            HelperJNI.KKkkKK₭Kk₭₭k(36, new Object[]{51, newCeResult ^ oldCeResult});
        }
        if (!isDefaultEvent) {
            String commonInfo = CommonInfo.getCommonInfo();
            if (!StringUtils2.isEmpty(commonInfo) && !decryptString("775f", 0x1c).equals(commonInfo)) {
                JSONObject object = new JSONObject();
                try {
                    object.put(decryptString("4304031208", 0x5a), commonInfo);
                } catch (JSONException e) {
                    //unused
                }
                CacheSlots.CacheSlot dataScanCacheSlot = new CacheSlots.CacheSlot();
                dataScanCacheSlot.reportable = true;
                dataScanCacheSlot.kind = 2;
                dataScanCacheSlot.value = object.toString();
                HelperJNI.KKkkKK₭Kk₭₭k(36, new Object[]{199, dataScanCacheSlot.value});
            }
        }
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
            byte k = (byte) (key ^ 0x45);
            bytes[0] ^= 0x2c;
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
}
