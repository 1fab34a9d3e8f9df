/*
 * Runs one device-information collection pass as a Runnable. It first has the CollectorHub collect
 * from the collector's context. It then interleaves native HelperJNI calls with DataCollector
 * instances stored into the collector's cacheSlots, and ends with collector.finish(). Both
 * CountDownLatches are counted down in a finally block, so waiting threads are released whether
 * the pass completes or throws. The constructor sets every field, and run() only reads them.
 */
package cn.zenbedex.android.device.info;

import java.util.concurrent.CountDownLatch;

import cn.zenbedex.android.binding.CollectorHub;
import cn.zenbedex.android.sdk.config.SdkConfig2;
import cn.zenbedex.android.shell.TDOption;
import cn.zenbedex.android.shell.common.HelperJNI;

final class CollectTask implements Runnable
{
    private CountDownLatch startLatch;
    private CountDownLatch endLatch;
    private String messageId;
    private TDOption option;
    private DeviceInfoCollector collector;
    private CollectorHub hub ;

    /**
     * Either latch may be null; run() skips a null one. messageId goes unchanged to the native
     * call that also receives the option's mask.
     */
    CollectTask(DeviceInfoCollector collector, CollectorHub hub,String messageId, TDOption option, CountDownLatch startLatch, CountDownLatch endLatch)
    {
        this.collector = collector;
        this.hub = hub;
        this.messageId = messageId;
        this.option = option;
        this.startLatch = startLatch;
        this.endLatch = endLatch;
    }

    // Decodes a hex string whose bytes are chained with XOR; returns "" on failure.
    private static String decode(String code, int pos) {
        try {
            int length = code.length();
            // Two hex characters make one byte, so an odd length drops the last character. An
            // empty string gives a zero-length buffer, so buf[0] throws and the catch returns an
            // empty string.
            byte[] buf = new byte[length >> 1];
            int count = buf.length;

            char[] cs = code.toCharArray();
            for (int i = 0; i < count; ++i) {
                // Only lowercase hex digits are found by indexOf. Any other character yields -1,
                // which corrupts that byte instead of throwing.
                buf[i] = (byte) (("0123456789abcdef".indexOf(cs[i << 1]) << 4) | "0123456789abcdef".indexOf(cs[(i << 1) + 1]));
            }
            buf[0] ^= 0xC;
            byte base = buf[0];
            // Each output byte is the previous output byte XOR the current input byte XOR 33, so
            // it depends on every byte before it; for example, a previous 0x10 and an input 0x05
            // give 0x10^0x05^0x21 = 0x34.
            for (int i = 1; i < count; ++i) {
                base = (byte) (base ^ buf[i] ^ 33);
                buf[i] = base;
            }
            return new String(buf, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public final void run() {
        try {
        // The hub collects before any slot is filled.
        hub.collect(collector.context);
        // The native calls passing OP_INIT here and OP_FINISH after the last setter bracket all of
        // the slot registrations.
        HelperJNI.KKkkKK₭Kk₭₭k(59, new Object[]{SdkConfig2.OP_INIT});
        HelperJNI.KKkkKK₭Kk₭₭k(60, new Object[]{decode("383b3c3c3d3d37", 77)});
        // These setters only construct collectors; the create() and newInstance() factories shown
        // just store their arguments and do not run collect().
        collector.cacheSlots.setLeadingCollector(SimpleSupplierOne.newInstance());
        HelperJNI.KKkkKK₭Kk₭₭k(55, new Object[]{collector.context});
        collector.cacheSlots.setContextProbe(ContextDataCollector.create(collector.context));
        collector.cacheSlots.setContextScanner(ContextDataCollector2.create(collector.context));
        collector.cacheSlots.setNetworkInfoCollector(ContextSupplierFour.create(collector.context));
        collector.cacheSlots.setContextInspector(ContextHandler.create(collector.context));
        // collector.context is the collector's own field; this task's TDOption supplies only the
        // mask.
        HelperJNI.KKkkKK₭Kk₭₭k(50, new Object[]{collector.context, messageId,option.getMask()});
        collector.cacheSlots.setContextReader(ContextInfoTask.create(collector.context));
        collector.cacheSlots.setStaticProbe(SimpleSupplierTwo.newInstance());
        // This slot and the Wi-Fi slot below take the collector's own manager fields rather than
        // anything from this task.
        collector.cacheSlots.setPairedSourceCollector(SensorDisplayTask.create(collector.sensorManager, collector.windowManager));
        collector.cacheSlots.setStaticScanner(PlainDataCollector.create());
        collector.cacheSlots.setContextPairCollector(WifiInfoSupplier.create(collector.context, collector.wifiManager));
        collector.cacheSlots.setDeviceInfoCollector(ContextCollector.create(collector.context));
        collector.cacheSlots.setContextSampler(ContextLocaleTask.create(collector.context));
        collector.cacheSlots.setStaticSampler(FactoryDataCollector.create());
        HelperJNI.KKkkKK₭Kk₭₭k(65, new Object[]{SdkConfig2.OP_FINISH});
        // Finish (records the time taken) only after every setter has run, so the recorded set is complete.
        collector.finish();
        } finally {
        // Latches are released only after commit, so waiters see the committed state. Either latch
        // may be null. A failure in any earlier step still releases both latches before the
        // exception propagates.
        CountDownLatch countDownLatch = this.startLatch;
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
        CountDownLatch countDownLatch2 = this.endLatch;
        if (countDownLatch2 != null) {
            countDownLatch2.countDown();
        }
        }
    }
}
