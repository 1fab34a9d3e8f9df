// Stand-in for RichAuth one-tap login's AuthConstants (com.rich.oauth.util).
package com.rich.oauth.util;

public final class AuthConstants {
    /** An unchecked agreement box is pointed out with a toast. */
    public static final int AUTHUNCHECKWAY_TOAST = 0;

    private AuthConstants() {
    }
}
