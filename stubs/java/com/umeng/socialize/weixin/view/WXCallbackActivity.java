// Stand-in for Umeng share's WXCallbackActivity (com.umeng.socialize.weixin.view): the WeChat
// entry activity an app extends. It is the WeChat SDK's event handler; what the subclass does not
// handle itself (share results) simply closes the page.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
