/*
 * Runs a delegate DataCollector's collect() on a worker thread from a private ThreadPoolExecutor
 * and waits for its result, by default for at most 500 milliseconds. collect() wraps this object
 * in a FutureTask, the pool runs call(), and call() invokes the delegate. Both constructors leave
 * the delegate null, so setCollector must be called before collect() can return anything other
 * than null. TaskThreadFactory reads the tag field to name the pool's threads.
 */
package cn.zenbedex.android.core.concurrent.executor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CollectorTask implements DataCollector, Callable {
    String tag = decode("6c19030b011319", 54);
    private final ThreadPoolExecutor executor;
    private DataCollector collector;
    private boolean useTimeout = true;
    private long timeoutMillis = 500L;

    static {
        decode("5e0d3f3f392912032f36101c333e333d30370819382d2b2f3c20", 10);
    }

    // Decodes an obfuscated hex string.
    private static String decode(String s, int j){try{int len=s.length()/2;
                    char[] c = s.toCharArray();
                    byte[] b = new byte[len];
                    for(int i=0;i<len;i++){
                        int index=i<<1;
                        int bit=("0123456789abcdef").indexOf(c[index])<<4;
                        bit|=("0123456789abcdef").indexOf(c[index+1]);
                        b[i] = (byte) bit;
                    }
                    b[0]^= 24;
                    byte pre=b[0];
                    for(int i = 1;i<len;i++){
                        b[i]= (byte) (pre^b[i]^52^j);
                        pre=b[i];
                    }return new String(b,"UTF-8");}catch (Exception e){e.printStackTrace();return "";}}

    public CollectorTask() {
        this(null);
    }

    private CollectorTask(DataCollector collector) {
        this(null, null);
    }


    private CollectorTask(DataCollector collector, ThreadPoolExecutor executor) {
        this.collector = collector;
        // The executor argument is ignored and a new pool is always built with one core thread and
        // a one-slot queue. Extra threads, up to Integer.MAX_VALUE, exit after 10 idle seconds. So
        // a third collect() that overlaps two running ones starts a second thread.
        this.executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue(1), new TaskThreadFactory(this));
    }

    public final DataCollector setCollector(DataCollector collector) {
        this.collector = collector;
        return this;
    }

    @Override
    public final Object collect() throws Throwable {
        if (this.collector != null && this.executor != null) {
            FutureTask task = new FutureTask(this);
            this.executor.execute(task);
            // A timeout throws TimeoutException without cancelling the task, so the delegate keeps
            // running. A delegate failure surfaces as an ExecutionException that wraps the
            // Exception built in call().
            return this.useTimeout ? task.get(this.timeoutMillis, TimeUnit.MILLISECONDS) : task.get();
        } else {
            return null;
        }
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public final Object call() throws Exception {
        try {
            return this.collector.collect();
        } catch (Throwable e) {
            throw new Exception(e);
        }
    }

    public final void shutdown() {
        if (this.executor != null) {
            this.executor.shutdown();
        }

    }

}
