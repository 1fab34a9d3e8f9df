// Stand-in for RichAuth one-tap login's AuthPageInListener (com.rich.oauth.callback): whether the
// authorization page opened.
package com.rich.oauth.callback;

import org.json.JSONObject;

public interface AuthPageInListener {
    void onAuthPageInSuccess(JSONObject result);

    void onAuthPageInFailure(JSONObject result);
}
