package cn.zenbedex.android.fingerprint.probe;

/**
 * 本地保存的一条指纹 id 及其保存时间.
 */
public final class StoredRecord {
    private final String value;
    private final long timestamp;

    public StoredRecord(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    public String getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
