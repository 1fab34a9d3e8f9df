/*
 * ARouter interceptor that takes over two routes. For "/im/conversation" it restarts the app
 * through SplashActivity when MainActivity is not in the stack, or else opens a private chat; that
 * route is always interrupted. For "/platform/contactCustomerService" it resets the stored unread
 * count and starts a customer-service session on the UI thread. Other paths continue. process
 * reads mContext, which init sets.
 */
package com.renmera.coach.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.common.business.utils.Converters;
import com.renmera.coach.MainActivity;
import com.renmera.coach.main.SplashActivity;
import com.renmera.customer.manager.UnicornManager;
import com.renmera.im.utils.IMChatJumpUtil;
import com.renmera.sdk.common.independent.otto.BusProvider;
import com.renmera.sdk.common.manager.AppManager;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.UrlUtils;

import io.rong.imlib.model.Conversation;

public class SpecialRouteInterceptor implements IInterceptor {
    public static final String TAG = UrlRouter.class.getSimpleName();

    /**
     * Context given to init. Starting an activity from it is why the splash intent carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;

    @Override
    public void process(final Postcard postcard, InterceptorCallback callback)
    {
        String path = postcard.getPath();
        if (path.equals("/im/conversation"))
        {//IM消息
            LogUtils.e(TAG, " ============ 进行了拦截处理！path = " + path);
            // Without MainActivity in the stack, the whole extras bundle is passed under
            // "chat_bundle" and the normal launch flow runs.
            if (!AppManager.getAppManager().isHasStack(MainActivity.class))
            {
                Intent intent = new Intent(mContext, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("chat_bundle", postcard.getExtras());
                mContext.startActivity(intent);
                LogUtils.i("9999999999999999IM", "离线消息过来了，拦截跳转到SplashActivity，走正常启动APP流程");
            }
            else
            {
                LogUtils.i("9999999999999999IM", "通过路由链接打开IM聊天页");
                Bundle busBundle = postcard.getExtras();
                if (busBundle != null)
                {
                    String targetId = busBundle.getString("targetId");
                    String type = busBundle.getString("type");
                    LogUtils.i("9999999999999999IM", "通过路由传过来的 targetId=" + targetId);
                    // Missing extras, an empty targetId or a non-private type do nothing beyond
                    // the interrupt below.
                    if (!TextUtils.isEmpty(targetId))
                    {
                        if (!UserInfoManager.isLogin())
                        {
                            RouterHelper.goToLogin(mContext, mContext.getClass().getName());
                            callback.onInterrupt(null);
                            return;
                        }
                        // The PRIVATE type value is turned into a string so it can be compared
                        // with the string "type" extra; if getValue() returned 1, only "1" would
                        // match.
                        String conversationType = Conversation.ConversationType.PRIVATE.getValue() + "";
                        if (conversationType.equals(type))
                        {
                            IMChatJumpUtil.startPrivateChat(AppManager.getAppManager().getTopActiveActivity(), targetId);
                        }

                    }
                }
            }
            callback.onInterrupt(null);
            return;
        }
        else if ("/platform/contactCustomerService".equals(path))
        {//联系客服
            Activity activity = AppManager.getAppManager().getTopActiveActivity();
            // Without a foreground activity this path falls through to onContinue instead of being
            // handled.
            if (activity != null)
            {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zeroes the stored "custom_num" counter and posts the re-read value, 0,
                        // on the event bus so subscribers see the reset.
                        SharedPreferencesManager.getInstance().setInteger("custom_num", 0);
                        BusProvider.getInstance().post(SharedPreferencesManager.getInstance().getIntegerOrZero("custom_num"));
                        UnicornManager.UnicornGoodsInfo info = null;
                        String groupId = "";
                        String robotFirst = "";
                        // With no extras, info stays null and groupId and robotFirst stay empty
                        // strings.
                        if (postcard != null && postcard.getExtras() != null)
                        {
                            info = new UnicornManager.UnicornGoodsInfo();
                            // url and picture arrive encoded and are decoded; title, desc and note
                            // are copied as given. Empty values leave the fields at their
                            // defaults.
                            String url = postcard.getExtras().getString("url");
                            if (!TextUtils.isEmpty(url))
                            {
                                info.url = UrlUtils.strDecode(url);
                            }

                            String picture = postcard.getExtras().getString("picture");
                            if (!TextUtils.isEmpty(picture))
                            {
                                info.picture = UrlUtils.strDecode(picture);
                            }

                            String show = postcard.getExtras().getString("show");
                            if (!TextUtils.isEmpty(show))
                            {
                                // A non-numeric show value is logged and ignored.
                                try {
                                    info.show = Integer.parseInt(show);
                                } catch (NumberFormatException e) {
                                    LogUtils.e(TAG, "show is not an integer: " + show);
                                }
                            }

                            String title = postcard.getExtras().getString("title");
                            if (!TextUtils.isEmpty(title))
                            {
                                info.title = title;
                            }

                            String desc = postcard.getExtras().getString("desc");
                            if (!TextUtils.isEmpty(desc))
                            {
                                info.desc = desc;
                            }

                            String note = postcard.getExtras().getString("note");
                            if (!TextUtils.isEmpty(note))
                            {
                                info.note = note;
                            }
                            // Either may be null when its key is absent. TextUtils.isEmpty below
                            // treats null as empty.
                            groupId = postcard.getExtras().getString("groupId");
                            robotFirst = postcard.getExtras().getString("robotFirst");
                        }
                        LogUtils.e("interceptor", "groupId  " + groupId);
                        long pooId;
                        // A supplied groupId is converted with Converters.convert; otherwise the
                        // fixed 264763 is used. The call is otherwise identical.
                        if (!TextUtils.isEmpty(groupId)) {//有租户ID的按照传过来的租户ID走
                            pooId = Converters.convert(groupId, Long.class);
                            UnicornManager.getInstance().startCustomService(activity, pooId, info, robotFirst);
                        } else {//没有租户ID才走默认的租户ID
                            pooId = 264763;
                            UnicornManager.getInstance().startCustomService(activity, pooId, info, robotFirst);
                        }

                    }
                });
                // Interrupts at once; the customer-service screen opens later, when the posted
                // Runnable runs.
                callback.onInterrupt(null);
                return;
            }
        }
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context)
    {
        LogUtils.e(TAG, "============rpc中的 " + TAG + " 拦截器初始化了");
        this.mContext = context;
    }

}
