// Stand-in for the Telescope APM host's context given to plugins (com.ali.telescope): called members only.
package com.ali.telescope.base.plugin;

import com.ali.telescope.base.report.IBeanReport;

public interface ITelescopeContext {
    /** The host forwards events of this type to the plugin's onEvent. */
    void registerBroadcast(int eventType, String pluginID);

    IBeanReport getBeanReport();
}
