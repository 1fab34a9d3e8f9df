// Stand-in for the Telescope APM host's sampler (com.ali.telescope): reads this process's heap and thread count.
package com.ali.telescope.util.sample;

import com.ali.telescope.internal.plugins.sampling.Sample;

public final class SampleCollector {
    public static Sample collect() {
        Runtime rt = Runtime.getRuntime();
        return new Sample(rt.totalMemory() - rt.freeMemory(), rt.maxMemory(), Thread.activeCount());
    }
}
