// Stand-in for RichAuth one-tap login's TokenCallback (com.rich.oauth.callback).
package com.rich.oauth.callback;

public interface TokenCallback {
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String error);
}
