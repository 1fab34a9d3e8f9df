/*
 * Singleton that launches a fixed set of thirteen collectors in parallel and holds the list their
 * results land in. collect resets startTime and results, builds every collector with the context
 * and one shared CollectorCallback, and submits each as a CollectTask. It returns right away
 * without waiting. getResults returns whatever the callbacks have added so far, so reading it too
 * early gives a partial or empty list.
 */
package cn.zenbedex.android.binding;

import android.content.Context;

import cn.zenbedex.android.binding.service.ServiceReporter;
import cn.zenbedex.android.binding.service.impl.PrimaryServiceBinder;
import cn.zenbedex.android.binding.service.impl.ActionServiceBinder;
import cn.zenbedex.android.binding.service.impl.ReflectiveOaidProvider;
import cn.zenbedex.android.binding.service.impl.IntentOaidProvider;
import cn.zenbedex.android.binding.service.impl.SignatureServiceProvider;
import cn.zenbedex.android.binding.service.impl.ContentProviderIdSource;
import cn.zenbedex.android.binding.service.impl.BundleProviderSource;
import cn.zenbedex.android.binding.service.impl.ProviderInfoFetcher;
import cn.zenbedex.android.binding.service.impl.SecondaryServiceBinder;
import cn.zenbedex.android.binding.service.impl.OaidServiceProvider;
import cn.zenbedex.android.binding.service.impl.KeyguardInfoCollector;
import cn.zenbedex.android.binding.service.impl.SystemServiceBinder;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class CollectorHub {
    /**
     * Core pool size equals the processor count; tasks beyond that wait in the queue, so
     * collectors may start at different times.
     */
    final ScheduledThreadPoolExecutor executor;
    /**
     * Replaced on every collect call. Callbacks read this field when they fire, so one still
     * running from an earlier call adds to the newer list.
     */
    CollectResultList results;
    /**
     * Wall-clock millis of the last collect call; each record's costTime is measured from it.
     */
    long startTime;

    /**
     * volatile so a thread that sees a non-null value in the unlocked check also sees a fully
     * built instance.
     */
    private static volatile CollectorHub instance = null;

    static {
        // decoded value is discarded
        decode("1b60797b746d", 118);
    }

    private CollectorHub() {
        this.executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors());
    }

    /**
     * Double-checked locking: the second null check stops two threads that both passed the first
     * check from each creating an instance. It shares the class lock with CollectorCallback.
     */
    public static CollectorHub getInstance() {
        if (instance == null) {
            synchronized (CollectorHub.class) {
                if (instance == null) {
                    instance = new CollectorHub();
                }
            }
        }
        return instance;
    }

    /**
     * Any exception while building or submitting collectors is caught with no report, and
     * collectors not yet submitted in the array are skipped.
     */
    public final void collect(Context context) {
        try {
            this.startTime = System.currentTimeMillis();
            this.results = new CollectResultList();
            ServiceReporter collector;
            CollectorCallback listener = new CollectorCallback(this);
            // Submission follows array order, but completion order depends on the pool, and
            // CollectResultList reorders records anyway, so this order does not decide which
            // record is reported.
            ServiceReporter[] collectors = new ServiceReporter[]{
                    new ReflectiveOaidProvider(context, listener),
                    new cn.zenbedex.android.binding.service.impl.ServiceReporter(context, listener),
                    new SignatureServiceProvider(context, listener),
                    new ProviderInfoFetcher(context, listener),
                    new IntentOaidProvider(context, listener),
                    new SecondaryServiceBinder(context, listener),
                    new ActionServiceBinder(context, listener),
                    new ContentProviderIdSource(context, listener),
                    new BundleProviderSource(context, listener),
                    new OaidServiceProvider(context, listener),
                    new KeyguardInfoCollector(context, listener),
                    new SystemServiceBinder(context, listener),
                    new PrimaryServiceBinder(context, listener),
            };
            for (ServiceReporter collector2 : collectors) {
                collector = collector2;
                executor.submit(new CollectTask(this, collector));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Null until collect has run once.
     */
    public final CollectResultList getResults() {
        return results;
    }

    /**
     * 字符解密
     *
     * @param content 内容
     * @param type    类型
     * @return 解密后的字符串
     */
    private static String decode(String content, int type) {
        // Same hex parsing as the other decode copies: pairs are read high nibble first and any
        // exception returns an empty string.
        try {
            int byteLen = content.length() / 2;
            char[] contentChars = content.toCharArray();
            byte[] bytes = new byte[byteLen];
            String key = "0123456789abcdef";
            int offset;
            for (offset = 0; offset < byteLen; offset++) {
                int pos = offset << 1;
                bytes[offset] = (byte) (key.indexOf(contentChars[pos + 1]) | (key.indexOf(contentChars[pos]) << 4));
            }

            int typeVal = (int) 0x4c;
            int dataVal = (int) bytes[0];
            dataVal = dataVal ^ typeVal;
            bytes[0] = (byte) dataVal;
            for (offset = 1; offset < byteLen; offset++) {
                dataVal = (int) bytes[offset - 1];
                dataVal = dataVal ^ (int) bytes[offset];
                dataVal = dataVal ^ (int) 0x7e;
                bytes[offset] = (byte) dataVal;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
