package com.renmera.coach.router;

import com.renmera.prescription.act.CoachTeachPlanAct;
import com.renmera.prescription.act.MyTemplateListAct;
import com.renmera.prescription.act.StudentRecordHomeAct;
import com.renmera.renmera_pay_center.OrderListActivity;
import com.renmera.renmera_pay_center.SelectPayTypeActivity;
import com.renmera.sink.act.LookPictureAct;
import com.renmera.tf.TFCoursewareListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.utils.Consts;
import com.renmera.coach.MainActivity;
import com.renmera.coach.interceptor.LocationPermissionInterceptor;
import com.renmera.coach.interceptor.LoginInterceptor;
import com.renmera.coach.interceptor.SpecialRouteInterceptor;
import com.renmera.coach.interceptor.PathRedirectServiceImpl;
import com.renmera.coach.interceptor.RedirectInterceptor;
import com.renmera.coach.interceptor.empty.RouterQrcodeActivity;
import com.renmera.qrscanner_business.opencode.OpenCodeActivity;
import com.renmera.qrscanner_business.opencode.OpenDoorLandingPageActivity;
import com.renmera.rn.RNActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * App 的 ARouter 路由表：每个路径、拦截器、服务一行（README.md）。
 * <p>
 * ARouter 启动时按类名加载 com.alibaba.android.arouter.routes 下的路由类（ARouter$$Root$$app、
 * ARouter$$Interceptors$$app、ARouter$$Providers$$app，都取自这里）。它平时扫描 APK 的 dex 找这些类名，
 * 扫描结果缓存在 SharedPreferences；{@link #register(Context)} 在 ARouter.init 之前写好这份缓存。
 */
public class CoachRoutes implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        activity(atlas, "/platform/main", MainActivity.class, "tab_index", TypeKind.INT);
        activity(atlas, "/rn/router", RNActivity.class);
        activity(atlas, "/wukon/navigateTo", RNActivity.class);
        // 二维码路由的占位页：RedirectInterceptor 改开扫码页
        activity(atlas, "/qrcode/scanner", RouterQrcodeActivity.class);
        // IM 会话和人工客服由 SpecialRouteInterceptor 接管，这两个占位页不会打开
        activity(atlas, "/im/conversation", RouterQrcodeActivity.class);
        activity(atlas, "/platform/contactCustomerService", RouterQrcodeActivity.class);
        activity(atlas, "/openDoorCode/OpenCodeActivity", OpenCodeActivity.class);
        activity(atlas, "/openDoorCode/scanDoorQRCodeEnter", OpenDoorLandingPageActivity.class);
        activity(atlas, "/payCenter/payChannel", SelectPayTypeActivity.class);
        activity(atlas, "/platform/orderList", OrderListActivity.class, "tab_index", TypeKind.INT);
        activity(atlas, "/common/lookPic", LookPictureAct.class);
        activity(atlas, "/prescription/studentRecordHome", StudentRecordHomeAct.class);
        activity(atlas, "/prescription/coachTeachPlan", CoachTeachPlanAct.class);
        activity(atlas, "/prescription/myTemplateList", MyTemplateListAct.class);
        activity(atlas, "/prescription/tfCoursewareList", TFCoursewareListActivity.class);
        activity(atlas, "/app/settings", com.renmera.coach.main.SettingActivity.class);
        activity(atlas, "/platform/systemeSttings", com.renmera.coach.main.SystemSettingActivity.class);
        activity(atlas, "/platform/push", com.renmera.coach.main.MessageManageActivity.class);
        activity(atlas, "/platform/permissionSettings", com.renmera.coach.main.self.PermissionSettingActivity.class);
        activity(atlas, "/share/shareOnePic", com.renmera.share.ShareOnePicActivity.class);
        provider(atlas, "/app/pathReplace", PathRedirectServiceImpl.class);
        // 登录、账号与安全、实名认证
        activity(atlas, "/login/login", com.renmera.login.ui.activity.LoginRegisterActivity.class);
        activity(atlas, "/login/completeInfo", com.renmera.login.ui.activity.CompleteInfoActivity.class);
        activity(atlas, "/login/completeInfoTip", com.renmera.login.ui.activity.CompleteInfoTipActivity.class);
        activity(atlas, "/login/forgetPassword", com.renmera.login.ui.activity.NewForgetPwdActivity.class);
        activity(atlas, "/login/setPassword", com.renmera.login.ui.activity.SetPwdActivity.class);
        activity(atlas, "/login/modifyPassword", com.renmera.login.ui.activity.ModifyPasswordActivity.class);
        activity(atlas, "/login/ModifyPhone", com.renmera.login.ui.activity.NewModifyPhoneActivity.class);
        activity(atlas, "/login/NewCapture", com.renmera.login.ui.activity.NewCaptureFragmentContainerActivity.class);
        activity(atlas, "/login/accountSettings", com.renmera.login.ui.activity.AccountActivity.class);
        activity(atlas, "/login/unregister", com.renmera.login.secure.AccountSecureMessageActivity.class);
        activity(atlas, "/login/deleteRealNameAuth", com.renmera.login.secure.DeleteRealNameAuthActivity.class);
        activity(atlas, "/platform/realNameAuth", com.renmera.renmera_secure_business.realnameauth.RealNameAuthActivity.class);
        activity(atlas, "/secure/realNameAuthInfoDetail", com.renmera.renmera_secure_business.realnameauth.RealNameAuthInfoDetailActivity.class);
    }

    /** 拦截器，按 key（优先级）从小到大依次执行 */
    public static void interceptors(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(1, LoginInterceptor.class);
        interceptors.put(2, SpecialRouteInterceptor.class);
        interceptors.put(3, RedirectInterceptor.class);
        interceptors.put(4, LocationPermissionInterceptor.class);
    }

    // ---------------------------------------------------------------------------------------

    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    /**
     * 在 ARouter.init 之前调用：把路由类名写成 ARouter 按当前版本缓存的 dex 扫描结果。
     */
    public static void register(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences sp = context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE);
            sp.edit().putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(ROUTE_CLASSES)))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 各路径所在的组都由本类加载（组名为路径的第一段） */
    public static void groups(Map<String, Class<? extends IRouteGroup>> groups) {
        Map<String, RouteMeta> atlas = new HashMap<>();
        new CoachRoutes().loadInto(atlas);
        for (RouteMeta meta : atlas.values()) {
            groups.put(meta.getGroup(), CoachRoutes.class);
        }
    }

    /** 服务按其实现的 IProvider 接口名登记，ARouter.navigation(接口.class) 据此找到 */
    @SuppressWarnings("unchecked")
    public static void providers(Map<String, RouteMeta> providers) {
        Map<String, RouteMeta> atlas = new HashMap<>();
        new CoachRoutes().loadInto(atlas);
        for (RouteMeta meta : atlas.values()) {
            if (meta.getType() == RouteType.PROVIDER) {
                for (Class<?> itf : meta.getDestination().getInterfaces()) {
                    if (IProvider.class.isAssignableFrom(itf)) {
                        providers.put(itf.getName(), meta);
                    }
                }
            }
        }
    }

    private static void activity(Map<String, RouteMeta> atlas, String path, Class<?> cls) {
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, cls, path, group(path), null, -1, Integer.MIN_VALUE));
    }

    /** 链接里的该 query 参数按 type 放入 extras（其余参数为 String） */
    private static void activity(Map<String, RouteMeta> atlas, String path, Class<?> cls, String param, TypeKind type) {
        Map<String, Integer> params = Collections.singletonMap(param, type.ordinal());
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, cls, path, group(path), params, -1, Integer.MIN_VALUE));
    }

    private static void provider(Map<String, RouteMeta> atlas, String path, Class<? extends IProvider> cls) {
        atlas.put(path, RouteMeta.build(RouteType.PROVIDER, cls, path, group(path), null, -1, Integer.MIN_VALUE));
    }

    private static String group(String path) {
        return path.substring(1, path.indexOf('/', 1));
    }
}
