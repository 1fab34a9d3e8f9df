/*
 * Entry point and shared payment state. createPayCenter starts PayCenterActivity for a result,
 * passing the channel key and the app extra. The lazily created singleton holds the current
 * channel, the WeChat app id and handler, and the WeChat result code that LKWxHandler stores.
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Intent;

public class LKPayCenter {
    public static final String CHANNEL_ALIPAY = "LKPAY_ALIPAY";
    public static final String CHANNEL_WX = "LKPAY_WX";
    public static final String CHANNEL_ALIPAY_HB = "LKPAY_ALIPAY_HB";
    public static final String CHANNEL_TL_WX_LITE = "LKPAY_TL_WX_LITE";
    public static final String CHANNEL_TL_ALIPAY_LITE = "LKPAY_TL_ALIPAY_LITE";
    public static final String SOURCE_TYPE = "source";
    /**
     * Channel keys this client handles itself, in the order they are declared above.
     */
    public static final String[] localSupportedChannels = {CHANNEL_ALIPAY, CHANNEL_WX, CHANNEL_ALIPAY_HB, CHANNEL_TL_WX_LITE, CHANNEL_TL_ALIPAY_LITE};

    public static final String EXTRA_TAB_INDEX = "tab_index";
    public static final String EXTRA_ORDER_NO = "order_no";
    /**
     * Callers match this code in onActivityResult; note that it is static but not final.
     */
    public static int REQUEST_CODE_PAYMENT = 2010;
    public String currentChannel = null;
    public String wxAppId = null;
    /**
     * Starts at -10 and is overwritten with the response code when LKWxHandler receives a WeChat
     * pay response.
     */
    public int wxErrCode = -10;
    public LKWxHandler wxHandler = null;
    public volatile static LKPayCenter instance;


    public static void createPayCenter(Activity activity,String channelKey, String appExtra) {
        Intent intent = new Intent(activity, PayCenterActivity.class);
        intent.putExtra("channelKey", channelKey);
        intent.putExtra("AppExtra", appExtra);
        activity.startActivityForResult(intent,REQUEST_CODE_PAYMENT);
    }

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance,
     * and the second null check inside the lock stops two threads from each creating one.
     */
    public static LKPayCenter getInstance() {
        if (instance == null) {
            synchronized (LKPayCenter.class) {
                if (instance == null) {
                    instance = new LKPayCenter();
                }
            }
        }
        return  instance;
    }
}
