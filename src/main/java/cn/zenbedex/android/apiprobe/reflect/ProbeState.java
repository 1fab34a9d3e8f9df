package cn.zenbedex.android.apiprobe.reflect;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 采集结果与上报状态: -1 尚未采集, 0 无待传数据, 1 有待传数据 (可用 compareAndSet(1, 2) 领取),
 * 2 已领取上传. 0 与 2 都表示没有需要等待的上传 (isReady).
 */
public final class ProbeState {

    private static final ProbeState INSTANCE = new ProbeState();

    private final AtomicInteger state = new AtomicInteger(-1);
    private volatile byte[] payload;

    public static ProbeState getInstance() {
        return INSTANCE;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setState(int value) {
        state.set(value);
    }

    public boolean compareAndSet(int expect, int update) {
        return state.compareAndSet(expect, update);
    }

    public boolean isReady() {
        int s = state.get();
        return s == 0 || s == 2;
    }

    /** 本进程中已领取上传过采集结果. */
    public boolean isFresh() {
        return state.get() == 2;
    }
}
