package cn.zenbedex.android.apiprobe.reflect;

/**
 * A token together with the time it was taken (ms). TokenStore keeps one in memory and one in
 * the prefs file.
 */
public final class SessionToken {
    private final String token;
    private final long timestamp;

    public SessionToken(String token, long timestamp) {
        this.token = token;
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
