// Stand-in for React Native's ReactApplication (the JS engine is native and the JS bundle is no part of
// this project): the Application hands out its ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
