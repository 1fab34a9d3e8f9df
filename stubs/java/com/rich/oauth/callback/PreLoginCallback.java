// Stand-in for RichAuth one-tap login's PreLoginCallback (com.rich.oauth.callback).
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String errorMsg);
}
