package cn.zenbedex.android.apiprobe.reflect;

/**
 * 信息存储槽: holds the values gathered for one device-info collection. Fields marked with
 * ReportField are read by AnnotatedFieldReporter through reflection.
 */
public final class CacheSlots {

    /** Time the last collection took, set by DeviceInfoCollector.finish(). */
    CacheSlot elapsed;

    public synchronized void recordElapsed(long elapsedMs) {
        CacheSlot slot = new CacheSlot();
        slot.kind = 1;
        slot.reportable = true;
        slot.value = elapsedMs;
        elapsed = slot;
    }

    /**
     * One stored value: kind tells its type (1 number, 2 JSON text), reportable whether it may be
     * sent.
     */
    public static final class CacheSlot {
        public Object value;
        public boolean reportable;
        public int kind;

        /** A copy, so the reporter reads one consistent state while collectors keep writing. */
        public static CacheSlot snapshot(CacheSlot slot) {
            CacheSlot copy = new CacheSlot();
            synchronized (slot) {
                copy.value = slot.value;
                copy.reportable = slot.reportable;
                copy.kind = slot.kind;
            }
            return copy;
        }
    }
}
