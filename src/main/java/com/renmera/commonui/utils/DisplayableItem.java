package com.renmera.commonui.utils;

/**
 * 多类型列表（adapter delegates）的条目标记：实现它的 bean 可以放进同一个列表，
 * 由各 delegate 按类型认领。
 */
public interface DisplayableItem {
}
