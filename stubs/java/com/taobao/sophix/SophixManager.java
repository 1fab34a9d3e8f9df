// Stand-in for Aliyun Sophix hot-fix's SophixManager (com.taobao.sophix), not served by Maven
// Central. No patch is ever fetched or loaded here, so the load listener is never called; the
// tags are only kept.
package com.taobao.sophix;

import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private List<String> tags = new ArrayList<>();
    private PatchLoadStatusListener listener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setTags(List<String> tags) {
        this.tags = new ArrayList<>(tags);
    }

    public synchronized void setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
    }

    /** Ends this process so that a loaded patch takes effect on the next start. */
    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
