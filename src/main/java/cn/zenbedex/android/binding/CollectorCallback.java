/*
 * Receives each collector's bind outcome and adds a record to the hub's current result list, with
 * its time measured from the hub's start of collection. Every addition happens under the
 * CollectorHub class lock, so callbacks from different pool threads do not interleave.
 */
package cn.zenbedex.android.binding;

import java.io.PrintWriter;
import java.io.StringWriter;

import cn.zenbedex.android.binding.service.BindListener;
import cn.zenbedex.android.binding.service.ServiceReporter;

final class CollectorCallback implements BindListener {
    private CollectorHub hub;

    CollectorCallback(CollectorHub hub) {
        this.hub = hub;
    }

    @Override
    public final void onBind(ServiceReporter collector) {
        // The time is read before waiting on the lock, so the elapsed value reflects when the
        // callback arrived.
        long now = System.currentTimeMillis();
        synchronized (CollectorHub.class) {
            try {
                // A collector is recorded only if it is available or has a log. If calling its
                // getters throws, the stack trace text is stored as a failure record instead.
                if (collector.isAvailable() || collector.getLog() != null) {
                    hub.results.add(CollectResult.of(collector, now - hub.startTime));
                }
            } catch (Exception e) {
                StringWriter w = new StringWriter();
                PrintWriter pw = new PrintWriter(w);
                e.printStackTrace(pw);
                pw.flush();
                hub.results.add(CollectResult.of(w.toString(), now - hub.startTime));
            }
        }
    }
}
