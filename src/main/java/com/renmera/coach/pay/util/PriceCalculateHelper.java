/*
 * Turns an amount in fen into a yuan string: it divides by 100 in float, then trims trailing
 * zeros. For example, 56 becomes "0.56" and 100 becomes "1".
 */
package com.renmera.coach.pay.util;

/**
 * 56分 = 0.56元
 */
public class PriceCalculateHelper {

    public static String getActualPrice(int giveprice) {
        return StrUtil.subZeroAndDot(String.valueOf(((float)giveprice) / 100));
    }

    public static String getActualPrice(double giveprice) {
        return StrUtil.subZeroAndDot(String.valueOf(((float)giveprice) / 100));
    }

    public static String getActualPrice(float giveprice) {
        return StrUtil.subZeroAndDot(String.valueOf((giveprice) / 100));
    }
}
