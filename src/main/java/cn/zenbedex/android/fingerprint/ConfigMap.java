package cn.zenbedex.android.fingerprint;

import java.util.LinkedHashMap;

/**
 * 前缀到上报值的对照表 (FingerprintManager.reportMatchedPrefix 按插入顺序查找第一个匹配的前缀).
 */
final class ConfigMap extends LinkedHashMap {
    private final FingerprintManager manager;

    ConfigMap(FingerprintManager manager) {
        this.manager = manager;
    }
}
