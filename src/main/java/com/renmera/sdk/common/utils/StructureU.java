package com.renmera.sdk.common.utils;

import java.util.List;

/**
 * 集合判断。
 */
public class StructureU {

    /** list 非空且下标 index 有效（size > index） */
    public static boolean sizeBiggerThan(List<?> list, int index) {
        return list != null && index >= 0 && list.size() > index;
    }
}
