// Stand-in for RongCloud's PushType (io.rong.push): the vendor push channels the app reports.
package io.rong.push;

public enum PushType {
    HUAWEI,
    VIVO,
    OPPO
}
