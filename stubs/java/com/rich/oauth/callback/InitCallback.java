// Stand-in for RichAuth one-tap login's InitCallback (com.rich.oauth.callback).
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String msg);
}
