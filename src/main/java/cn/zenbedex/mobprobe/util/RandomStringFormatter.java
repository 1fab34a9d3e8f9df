package cn.zenbedex.mobprobe.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public class RandomStringFormatter {

    private static DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    private static DecimalFormat formatter = new DecimalFormat(DecryptUtils.dd(""), symbols);

    /**
     * Generates a random string of the specified length, drawn from the first 62 characters of the pool
     *
     * @param len The length of the string to generate
     * @return A random string
     */
    public static String randomString(int len) {
        String validChars = DecryptUtils.dd("");
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < len; i++){
            sb.append(validChars.charAt(random.nextInt(62)));
        }
        return sb.toString();
    }

    public static String formatFloat(float val) {
        return formatter.format(val);
    }

    /**
     * Generates a random string of the specified length, drawn from the first 26 characters of the pool
     *
     * @param len The length of the string to generate
     * @return A random string
     */
    public static String randomPaddingChars(int len) {
        String validChars = DecryptUtils.dd("");
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < len; i++){
            sb.append(validChars.charAt(random.nextInt(26)));
        }
        return sb.toString();
    }

    public static String buildPayload(long timestamp, StringBuilder sb, float[] data) {
        sb.setLength(0);

        sb.append(timestamp);
        sb.append(DecryptUtils.dd(""));

        for (float element : data) {
            sb.append(formatFloat(element));
            sb.append(DecryptUtils.dd(""));
        }

        // drop the trailing separator
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }
}
