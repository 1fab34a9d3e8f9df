/*
 * Runnable that pushes a ConfigStore's configData into a Context, applying the store step before
 * the state step.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

final class ConfigRefreshTask implements Runnable {

    private ConfigStore configStore;
    private Context context;

    ConfigRefreshTask(ConfigStore configStore, Context context) {
        this.configStore = configStore;
        this.context = context;
    }

    @Override
    public final void run() {

        // configData is read when run executes, not at construction; applyState runs only if
        // applyStore returned normally, and any Exception from either ends the task without
        // reporting it.
        try {
            ConfigStore.applyStore(this.context, this.configStore.configData);
            ConfigStore.applyState(this.context, this.configStore.configData);
        } catch (Exception e) {
            return;
        }
    }
}
