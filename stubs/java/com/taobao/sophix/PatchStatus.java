// Stand-in for Aliyun Sophix's PatchStatus codes (com.taobao.sophix).
package com.taobao.sophix;

public final class PatchStatus {
    public static final int CODE_LOAD_SUCCESS = 1;
    public static final int CODE_LOAD_RELAUNCH = 2;

    private PatchStatus() {
    }
}
