package cn.zenbedex.android.device.info;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Samples sensor readings into static lists shared by every instance. Each sensor keeps at most
 * five formatted strings and is rate-limited by its own timestamp.
 */
public final class SensorCollector implements SensorEventListener {

    /**
     * CopyOnWriteArrayList lets other threads iterate these lists while the sensor thread appends;
     * each iteration sees a snapshot.
     */
    private static final List gravityValues = new CopyOnWriteArrayList();
    private static final List accelerometerValues = new CopyOnWriteArrayList();
    private static final List magneticValues = new CopyOnWriteArrayList();
    private static final List gyroscopeValues = new CopyOnWriteArrayList();
    private static final List lightValues = new CopyOnWriteArrayList();
    private static final List orientationValues = new CopyOnWriteArrayList();
    /**
     * US symbols keep the decimal separator a dot whatever the device locale is.
     */
    private final DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols(Locale.US);
    private final DecimalFormat decimalFormat = new DecimalFormat(decodeString("6f737e7e606060", 5), decimalSymbols);
    /**
     * Timestamps start at zero, so the first event of each type always passes its interval check.
     */
    private static long gravityTime;
    private static long accelerometerTime;
    private static long magneticTime;
    private static long gyroscopeTime;
    private static long lightTime;
    private static long orientationTime;

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Drops any non-light event with fewer than three values; light events only read the
        // first value.
        if (event.values.length < 3 && event.sensor.getType() != Sensor.TYPE_LIGHT) {
            return;
        }
        // Any Throwable from formatting or appending is swallowed, so a bad event never escapes
        // the sensor callback.
        try {
            long time = System.currentTimeMillis();
            switch (event.sensor.getType()) {
                // At most one reading is taken per 80 ms.
                case Sensor.TYPE_GRAVITY:
                    if ((time - gravityTime) > 80) {
                        double x = event.values[0];
                        double y = event.values[1];
                        double z = event.values[2];
                        if (gravityValues.size() < 5) {
                            gravityValues.add(decodeString("64", 58) + decimalFormat.format(x) + decodeString("60", 93) + decimalFormat.format(y) + decodeString("60", 63) + decimalFormat.format(z) + decodeString("65", 59));
                        }
                        // The timestamp still advances once the list holds five entries, so
                        // throttling continues after sampling stops.
                        gravityTime = System.currentTimeMillis();
                    }
                    break;
                // Throttled tighter, at 40 ms.
                case Sensor.TYPE_ACCELEROMETER:
                    if ((time - accelerometerTime) > 40) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        if (accelerometerValues.size() < 5) {
                            accelerometerValues.add(decodeString("64", 2) + decimalFormat.format(x) + decodeString("60", 62) + decimalFormat.format(y) + decodeString("60", 36) + decimalFormat.format(z) + decodeString("65", 112));
                        }
                        accelerometerTime = System.currentTimeMillis();
                    }
                    break;
                // Throttled at 80 ms, like gravity.
                case Sensor.TYPE_MAGNETIC_FIELD:
                    if (time - magneticTime > 80) {
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];

                        if (magneticValues.size() < 5) {
                            magneticValues.add(decodeString("64", 50) + decimalFormat.format(x) + decodeString("60", 110) + decimalFormat.format(y) + decodeString("60", 46) + decimalFormat.format(z) + decodeString("65", 13));
                        }
                        magneticTime = System.currentTimeMillis();
                    }
                    break;
                case Sensor.TYPE_LIGHT:
                    if (time - lightTime > 80) {
                        // The cast truncates toward zero, so a reading of 123.7 is stored as
                        // "123".
                        int light = (int) event.values[0];
                        if (lightValues.size() < 5) {
                            lightValues.add(String.valueOf(light));
                        }
                        lightTime = System.currentTimeMillis();
                    }
                    break;
                case Sensor.TYPE_GYROSCOPE:
                    if (time - gyroscopeTime > 80) {
                        double x = event.values[0];
                        double y = event.values[1];
                        double z = event.values[2];
                        if (gyroscopeValues.size() < 5) {
                            gyroscopeValues.add(decodeString("64", 124) + decimalFormat.format(x) + decodeString("60", 94) + decimalFormat.format(y) + decodeString("60", 56) + decimalFormat.format(z) + decodeString("65", 34));
                        }
                        gyroscopeTime = System.currentTimeMillis();
                    }
                    break;
                case Sensor.TYPE_ORIENTATION:
                    // Orientation uses a 50 ms interval, unlike the 80 ms of gravity, magnetic
                    // field and gyroscope.
                    if (time - orientationTime > 50) {
                        double x = event.values[0];
                        double y = event.values[1];
                        double z = event.values[2];
                        if (orientationValues.size() < 5) {
                            orientationValues.add(decodeString("64", 14) + decimalFormat.format(x) + decodeString("60", 49) + decimalFormat.format(y) + decodeString("60", 4) + decimalFormat.format(z) + decodeString("65", 10));
                        }
                        orientationTime = System.currentTimeMillis();
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Accuracy changes are ignored; stored strings carry no accuracy.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Decodes a hex string whose bytes are chained with XOR.
    private static String decodeString(String str1, int i) {
        StringBuilder result = new StringBuilder();

        try {
            // Each byte takes two lowercase hex digits, and an odd trailing digit is ignored. For
            // example, "3f" gives (3 << 4) | 15 = 63.
            int len = str1.length() / 2;
            char[] chars = str1.toCharArray();
            byte[] bytes = new byte[len];

            for (int index = 0; index < len; ++index) {
                // Uppercase digits are not found, so indexOf returns -1 and the byte is corrupted.
                bytes[index] = (byte)("0123456789abcdef".indexOf(chars[index * 2]) << 4 | "0123456789abcdef".indexOf(chars[index * 2 + 1]));
            }

            byte xorKey = (byte)(i ^ 101);
            // Only the first byte is unmasked with the fixed 76. Each later byte is XORed with the
            // previously decoded byte and with i ^ 101, so decoding must run strictly left to
            // right.
            bytes[0] = (byte)(bytes[0] ^ 76);
            byte previous = bytes[0];

            for (int i2 = 1; i2 < len; ++i2) {
                bytes[i2] = (byte)(previous ^ bytes[i2] ^ xorKey);
                previous = bytes[i2];
            }

            result.append(new String(bytes, "UTF-8"));
        } catch (Exception e) {
            // Fewer than two hex digits leaves no first byte; the exception is printed and an
            // empty string is returned.
            e.printStackTrace();
        }

        return result.toString();
    }
}
