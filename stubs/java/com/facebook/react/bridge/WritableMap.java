// Stand-in for React Native's WritableMap: a map handed back to JS.
package com.facebook.react.bridge;

import java.util.Map;

public interface WritableMap {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    void putMap(String key, WritableMap value);

    Map<String, Object> toHashMap();
}
