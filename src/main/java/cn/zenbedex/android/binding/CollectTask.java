/*
 * Runnable that lets the hub's thread pool start one collector, passing the hub's shared executor
 * into the collector's start call.
 */
package cn.zenbedex.android.binding;

import cn.zenbedex.android.binding.service.ServiceReporter;

final class CollectTask implements Runnable {
    private CollectorHub hub;
    private ServiceReporter collector;

    CollectTask(CollectorHub hub, ServiceReporter task) {
        this.hub = hub;
        this.collector = task;
    }

    @Override
    public final void run() {
        collector.start(hub.executor);
    }
}
