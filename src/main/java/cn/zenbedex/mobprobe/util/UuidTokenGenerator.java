/*
 * Makes a token from a short part derived from a fresh random UUID's digest, followed by the UUID
 * itself, and keeps the latest token in a static field. refreshToken builds and stores a new token
 * through generateToken, while getToken only reads the stored value, so refreshToken must run
 * before getToken returns a generated token.
 */
package cn.zenbedex.mobprobe.util;

import java.util.UUID;

/**
 * Builds a token from a random UUID, prefixed with a value derived from the hex digit sum of its digest.
 */
public class UuidTokenGenerator {
    private static final String PREFIX = DecryptUtils.dd("YQ==");
    private static String cachedToken = DecryptUtils.dd("");

    private static String generateToken() {
        String uuid = UUID.randomUUID().toString();
        char[] chars = HashUtils.digest(uuid).toCharArray();
        int sum = 0;
        // Each digest character is added as a hex digit value: a to f in either case count 10 to
        // 15, and any other character counts as its distance from '0', so '7' adds 7.
        for (int j : chars) {
            switch (j) {
                case 'a':  // Fall through
                case 'A':
                    sum += 10;
                    break;
                case 'b':  // Fall through
                case 'B':
                    sum += 11;
                    break;
                case 'c':  // Fall through
                case 'C':
                    sum += 12;
                    break;
                case 'd':  // Fall through
                case 'D':
                    sum += 13;
                    break;
                case 'e':  // Fall through
                case 'E':
                    sum += 14;
                    break;
                case 'f':  // Fall through
                case 'F':
                    sum += 15;
                    break;
                default:
                    sum = j - '0' + sum;
                    break;
            }
        }

        String sumStr = String.valueOf(sum);
        String sha256;
        // The sum picks the shape after PREFIX: below 10 gets two random letters then one digit,
        // 10 to 99 gets one letter then two digits, and 100 to 999 gets the three digits alone.
        if (sum < 10) {
            sha256 = PREFIX + RandomStringFormatter.randomPaddingChars(2) + sumStr;
        } else if (sum >= 100) {
            if (sum < 1000) {
                sha256 = PREFIX + sumStr;
            } else {
                // A sum of 1000 or more keeps its first four digits and drops PREFIX, so 1234
                // yields "1234" directly ahead of the UUID.
                sha256 = sumStr.substring(0, 4);
            }
        } else {
            sha256 = PREFIX + RandomStringFormatter.randomPaddingChars(1) + sumStr;
        }

        return sha256 + uuid;
    }

    public static void refreshToken() {
        cachedToken = generateToken();
    }

    public static String getToken() {
        return cachedToken;
    }
}
