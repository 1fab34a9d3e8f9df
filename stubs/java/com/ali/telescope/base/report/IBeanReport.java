// Stand-in for the Telescope APM host's report sink (com.ali.telescope): plugins hand it their beans.
package com.ali.telescope.base.report;

public interface IBeanReport {
    void send(Object bean);
}
