package cn.zenbedex.android.device.info;

/**
 * Has no fields, so one shared instance serves every caller.
 */
final class DefaultProvider implements DeviceInfoCollector2.Producer {

    private static DefaultProvider instance = new DefaultProvider();

    static DefaultProvider getInstance() {
        return instance;
    }

    @Override
    public final Object produce() {
        return DeviceInfoCollector.getBrand();
    }

}
