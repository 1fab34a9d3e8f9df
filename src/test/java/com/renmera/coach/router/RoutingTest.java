package com.renmera.coach.router;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.facebook.react.ReactRootView;
import com.qiyukf.unicorn.api.ServiceMessageActivity;
import com.renmera.coach.MainActivity;
import com.renmera.coach.ScreenDriver;
import com.renmera.coach.interceptor.empty.RouterQrcodeActivity;
import com.renmera.login.ui.activity.LoginRegisterActivity;
import com.renmera.rn.RNActivity;
import com.renmera.webview.page.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    private Activity main;
    private org.robolectric.android.controller.ActivityController<MainActivity> mainController;

    @Before
    public void startApp() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
    }

    /** MainActivity subscribes to the bus; a destroyed one leaves it. */
    @org.junit.After
    public void closeApp() {
        mainController.destroy();
    }

    /** ARouter runs interceptors off the main thread and starts the page on it. */
    private Intent nextStarted(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Test
    public void appLinkOpensRnPage() throws Exception {
        String link = "lekecoach://app.renmera.com/rn/router?component=coachClass&routerName=GroupClassRobOrder";
        ResolveInfo entry = main.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0);
        assertEquals("com.renmera.coach.main.LaunchActivity", entry.activityInfo.name);

        new UrlRouter(main).router(link);
        Intent rn = nextStarted(3000);
        assertEquals(RNActivity.class.getName(), rn.getComponent().getClassName());
        assertEquals("GroupClassRobOrder", rn.getStringExtra("routerName"));
        RNActivity page = Robolectric.buildActivity(RNActivity.class, rn).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals("coachClass", ((ReactRootView) content.getChildAt(0)).getJSModuleName());
    }

    @Test
    public void httpLinkOpensWebPage() {
        new UrlRouter(main).router("https://h5.example/support/protocolDetail?id=1928");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/support/protocolDetail?id=1928", web.getStringExtra("url"));
    }

    @Test
    public void pathPassesInterceptorsWithTypedParam() throws Exception {
        new UrlRouter(main).router("lekecoach://app.renmera.com/platform/main?tab_index=1");
        Intent intent = nextStarted(3000);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("tab_index", -1));
    }

    /** The sign-in entry page belongs to another app of the family; here a page stands in for it. */
    @Test
    public void loginInterceptorStopsLoggedOutUser() throws Exception {
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/signIn/signInEnter",
                RouteMeta.build(RouteType.ACTIVITY, RNActivity.class, "/signIn/signInEnter", "signIn", -1, Integer.MIN_VALUE)));
        UrlRouter router = new UrlRouter(main);
        router.router("lekecoach://app.renmera.com/signIn/signInEnter?url=SignIn");
        Intent stopped = nextStarted(600);
        assertTrue(stopped == null || !RNActivity.class.getName().equals(stopped.getComponent().getClassName()));

        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        try {
            router.router("lekecoach://app.renmera.com/signIn/signInEnter?url=SignIn");
            assertEquals(RNActivity.class.getName(), nextStarted(3000).getComponent().getClassName());
        } finally {
            UserInfoManager.getInstance().setLoginUserInfo(null);
        }
    }

    /** Routes the interceptors open themselves end their navigation, so ARouter's pool stays free for the next link. */
    @Test
    public void scannerChatAndServiceLinksKeepRouting() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        String[][] links = {{"lekecoach://app/platform/qrcode", "QRCodeScannerActivity"},
                {"lekecoach://app/im/conversation?targetId=7&type=1", "conversation/private?targetId=7"},
                {"lekecoach://app/platform/contactCustomerService?groupId=398", "ServiceMessageActivity"}};
        try {
            // more links than ARouter's pool has threads (CPU count + 1)
            for (int i = 0; i < Math.max(10, Runtime.getRuntime().availableProcessors() + 2); i++) {
                String[] link = links[i % links.length];
                new UrlRouter(main).router(link[0]);
                Intent opened = nextStarted(3000);
                assertTrue(link[0], opened != null && (opened.getComponent() + " " + opened.getData()).contains(link[1]));
            }
            new UrlRouter(main).router("/login/login");
            assertEquals(LoginRegisterActivity.class.getName(), nextStarted(3000).getComponent().getClassName());
        } finally {
            UserInfoManager.getInstance().setLoginUserInfo(null);
        }
    }

    @Test
    public void customerServiceOpensQiyuWithGroupAndGoods() throws Exception {
        new UrlRouter(main).router("lekecoach://app/customerService/contactCustomerService?groupId=398&title=私教体验课&robotFirst=1");
        ScreenDriver driver = new ScreenDriver();
        driver.launch(ServiceMessageActivity.class, nextStarted(3000));
        assertTrue(driver.texts().containsAll(Arrays.asList("groupId: 398", "robotFirst: true", "私教体验课")));
        driver.close();
    }

    @Test
    public void customerServiceOpensWhenShowIsNotANumber() throws Exception {
        new UrlRouter(main).router("lekecoach://app/customerService/contactCustomerService?title=私教体验课&show=abc");
        ScreenDriver driver = new ScreenDriver();
        driver.launch(ServiceMessageActivity.class, nextStarted(3000));
        assertTrue(driver.texts().contains("私教体验课"));
        driver.close();
    }

    @Test
    public void oldScannerPathsAreRewritten() {
        Postcard[] found = new Postcard[1];
        ARouter.getInstance().build("/scanner/qrcode").navigation(main, new NavCallback() {
            @Override
            public void onFound(Postcard postcard) {
                found[0] = postcard;
            }

            @Override
            public void onArrival(Postcard postcard) {
            }
        });
        assertEquals("/qrcode/scanner", found[0].getPath());
        assertEquals(RouterQrcodeActivity.class, found[0].getDestination());
    }
}
