// Stand-in for Aliyun Sophix's patch-load listener (com.taobao.sophix).
package com.taobao.sophix;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
