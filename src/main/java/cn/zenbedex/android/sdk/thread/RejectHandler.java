package cn.zenbedex.android.sdk.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池满时的拒绝策略: 池未关闭时由提交线程自己执行该任务, 保证采集任务不会丢失(丢失会让等待的 latch 永不归零).
 */
public final class RejectHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) {
            r.run();
        }
    }
}
