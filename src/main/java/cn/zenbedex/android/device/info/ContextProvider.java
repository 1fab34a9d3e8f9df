package cn.zenbedex.android.device.info;

import android.content.Context;

/**
 * Defers context-based collection until produce is called.
 */
final class ContextProvider implements DeviceInfoCollector2.Producer {

    private Context context;

    private ContextProvider(Context context){
        this.context = context;
    }

    public static ContextProvider create(Context context) {
        return new ContextProvider(context);
    }

    @Override
    public final Object produce() {
        return DeviceInfoCollector.getUuid(context);
    }
}
