/*
 * Drives Alipay client payments. Either pay overload runs the blocking PayTask.pay on a new thread
 * and posts the raw result string to mHandler as SDK_PAY_FLAG. handleMessage then parses the
 * string with PayResult and shows a toast for success, pending, cancelled or failed. The
 * two-argument pay first signs the order string, built for example by getOrderInfo, and appends
 * the signature and sign type. The one-argument pay sends the caller's string unchanged. The
 * context given to the constructor must be an Activity.
 */
package com.renmera.renmera_pay_center;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.renmera.renmera_pay_center.bean.PayResult;
import com.renmera.sdk.common.utils.AppStatusUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AliPay {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * The Handler is created with the no-argument constructor, so it binds to the Looper of the
     * thread constructing AliPay, and handleMessage runs there rather than on the pay thread.
     */
    private Handler mHandler = new WeakReference<Handler>(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String result = ((String) msg.obj);

                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.i("AAA>>>" + TAG, resultStatus + "");
                    // 判断resultStatus 为9000则代表支付成功
                    String Indexcontent = null;
                    // Status mapping: "9000" shows the completion toast, "8000" pending, "6001"
                    // cancelled by the user, and any other value, including null, a generic
                    // failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Indexcontent = "支付完成";

                        apiRequestbyType("payingorder", null);

                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Indexcontent = "订单支付中!";
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Indexcontent = "您取消了支付!";
                        } else {
                            Indexcontent = "支付失败";
                        }
                    }

                    // Indexcontent is assigned in every branch above, so each pay result produces
                    // a toast.
                    if (!TextUtils.isEmpty(Indexcontent)) {
                        ToastUtil.showShort(Indexcontent);
                    }

                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.showShort("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    }).get();
    private Context mContext;
    public static final String TAG;

    static {
        TAG = "AliPay";
    }

    public AliPay(Context context) {
        this.mContext = context;
    }

    private void apiRequestbyType(final String resultCode, final String payType) {
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay(String info, String PRIVATE_RSA) {

        // 订单
        String sign = sign(info, PRIVATE_RSA);
        // If UTF-8 encoding throws, the unencoded signature is kept and the payment still
        // proceeds.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Example: info partner="p"&... with signature abc+ becomes
        // partner="p"&...&sign="abc%2B"&sign_type="RSA".
        final String payInfo = info + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);


                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     */
    public String getOrderInfo(String subject, String body, String price, String notifyUrl, String payApy, String sellerApy, String orderUniqId) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + payApy + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + sellerApy + "\"";

        // 商户网站唯一订单号
        String outTradeNo = orderUniqId;
        // Each value is inserted verbatim between double quotes and joined with &, and none of the
        // caller's values is escaped.
        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";


        return orderInfo;
    }


    /**
     * get the out_trade_no for an order. 生成商户订单号
     */
    public String getOutTradeNo() {
        // The id is 10 digits of month, day, hour, minute and second, followed by the decimal text
        // of a random int (possibly with a leading minus). The result is cut to its first 15
        // characters, so at most 5 characters come from the random number.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }



    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content, String PRIVATE_RSA) {
        return SignUtils.sign(content, PRIVATE_RSA);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Appended as the last field of the payInfo string in the two-argument pay.
        return "sign_type=\"RSA\"";
    }

    /**
     * 检测支付宝客户端
     */
    public static boolean isInstall(Context mContext) {
        // Detects the Alipay client by its package name through AppStatusUtils.
        return AppStatusUtils.isAppInstalled(mContext, "com.eg.android.AlipayGphone");
    }


}
