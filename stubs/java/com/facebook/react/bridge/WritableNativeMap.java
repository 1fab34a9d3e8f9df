// Stand-in for React Native's WritableNativeMap, kept in a Java map.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {

    private final HashMap<String, Object> mValues = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        mValues.put(key, value == null ? null : value.toHashMap());
    }

    @Override
    public Map<String, Object> toHashMap() {
        return new HashMap<>(mValues);
    }
}
