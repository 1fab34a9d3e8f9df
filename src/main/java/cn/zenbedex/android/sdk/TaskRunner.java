package cn.zenbedex.android.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 后台任务: run / runAsync 交给共享线程池, runSerial 在单一线程上按提交顺序执行.
 */
public final class TaskRunner {

    private static final ExecutorService pool = Executors.newCachedThreadPool();
    private static final ExecutorService serial = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static void run(Runnable task) {
        pool.execute(task);
    }

    public static void runAsync(Runnable task) {
        pool.execute(task);
    }

    public static void runSerial(Runnable task) {
        serial.execute(task);
    }
}
