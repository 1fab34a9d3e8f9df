package cn.zenbedex.android.collector.device;

import android.hardware.SensorManager;

import java.util.List;

public class SensorCollector extends BaseCollector
{
    static {
        decode("130a475d1c060e04161c4748080d111a010a4d5a110c1a1b1a5bcb6726f4070707070707b56734e6b56726466726466734546734546726f4b56734e607b56726466734e90b1a",
                72);
    }

    public SensorCollector(Class cls)
    {
        super(cls);
        // Decoded values are unused.
        decode("03544c051d55485e5f5e", 12);
        decode("1318554f0e141c16040e555a1a1f030813185f48031e08090849d97534e6151515151515a77526f4a77534547534547526467526467534e6a77526f415a77534547526fb1908",
                90);
    }

    public final void registerSensors(SensorManager sensorManager) {
        // sensorManager is the only argument. A failure is swallowed, so the caller cannot tell
        // whether registration happened.
        invoke(decode("1e3f", 46), sensorManager);
    }

    public final List getSensorList(SensorManager sensorManager) {
        // Gives null on any reflection failure. A non-List result throws ClassCastException here,
        // outside invoke's catch.
        return (List) invoke(decode("1e64", 114), sensorManager);
    }

    public final String getSensorValue() {
        // A null from the target or a failed call is replaced by a fixed decoded default. decode
        // never returns null, so these getters never return null.
        String str = (String) invoke(decode("1e19", 11));
        return str == null ? decode("2b4e", 7) : str;
    }

    public final String getSensorInfo() {
        String str = (String) invoke(decode("1e5c", 73));
        return str == null ? decode("2b73", 58) : str;
    }

    public final String getSensorStatus() {
        String str = (String) invoke(decode("1e52", 69));
        return str == null ? decode("2b39", 112) : str;
    }

    public final void unregisterSensors(SensorManager sensorManager) {
        invoke(decode("1e74", 100), sensorManager);
    }

    public final String getSensorType() {
        String str = (String) invoke(decode("1e0a", 25));
        return str == null ? decode("2b7a", 51) : str;
    }

    public final String getSensorData() {
        String str = (String) invoke(decode("1e08", 28));
        return str == null ? decode("2b3b", 114) : str;
    }

    // Decodes a hex string whose bytes are XOR-chained with the given seed.
    private static String decode(String str, int seed) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "0123456789abcdef".indexOf(chars[i << 1]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[(i << 1) + 1]) | high);
            }
            // The key is seed ^ 79, e.g. seed 11 gives 68. The first byte is XORed with 112.
            byte key = (byte) (seed ^ 79);
            bytes[0] ^= 112;
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ key);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
