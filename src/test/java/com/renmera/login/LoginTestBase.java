package com.renmera.login;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.*;
import com.google.gson.Gson;
import com.renmera.backend.BackendStandIn;
import com.renmera.login.other.CaptchaShowTask;

import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app (CoachApplication) against the backend stand-in, set by the app's own changehost link. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {

    static final String USER = "{\"user_id\":\"u1\",\"phone\":\"13800000000\",\"sso_token\":\"t\"}";
    static final String REGISTERED = "{\"isRegister\":true,\"isActive\":true,\"extInfo\":\"\"}";
    static final String NEW_PHONE = "{\"isRegister\":false,\"isActive\":false,\"extInfo\":\"\"}";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected Application app;
    protected BackendStandIn backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before public void setUpBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendStandIn.start(tmp.getRoot().toPath(), 0);
        HostChangeUtil.parseIntent(app, new Intent(Intent.ACTION_VIEW,
                Uri.parse("lekecoach://app/changehost?packEnv=debug&apiHost=" + backend.getBaseUrl())));
        UserInfoManager.getInstance().setLoginUserInfo(null);
        // static timers of earlier tests (click debounce, captcha countdown)
        for (Field f : new Field[]{ClickUtil.class.getDeclaredField("sLastClickTime"),
                ClickUtil.class.getDeclaredField("sLastClickTimeV2"), CaptchaShowTask.class.getDeclaredField("endAt")}) {
            f.setAccessible(true);
            f.set(null, 0L);
        }
        answer("php/public_platform.user_sys.user_front.pull/GET_USER_INFO", "{\"user_info\":{\"id\":\"u1\"}}");
        answer(login("doCode"), "{}");
        answer(login("isRegister"), REGISTERED);
    }

    @After public void tearDown() {
        for (ActivityController<?> c : started) {
            try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        backend.close();
    }

    static String login(String method) {
        return "lens/user/app/v2/com.lefit.user.client.core.PhpFrontAppApi/" + method;
    }

    static String rpc(String service, String method) {
        return "rpc/v2/com.lefit." + service + "/" + method;
    }

    void answer(String path, String data) throws Exception {
        reply(path, "{\"code\":\"0\",\"msg\":\"\",\"data\":" + data + "}");
    }

    void reply(String path, String body) throws Exception {
        Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor(path)), body.getBytes(UTF_8));
    }

    /** requestData of the body last posted to path. */
    JSONObject posted(String path) throws Exception {
        until(() -> backend.lastPosted(path) != null);
        return new JSONObject(backend.lastPosted(path).body).getJSONObject("requestData");
    }

    void login() {
        UserInfoManager.getInstance().setLoginUserInfo(new Gson().fromJson(USER, UserInfoBean.class));
    }

    /** Pretends an app (WeChat, Alipay) is installed. */
    void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** The activity goes to the background and comes back. */
    void resume(Activity a) {
        for (ActivityController<?> c : started) if (c.get() == a) c.pause().resume();
        idle();
    }

    /** Starts the activity that from started last. */
    Activity next(Activity from) throws Exception {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (and lets the stand-in and worker threads answer) until cond holds. */
    static void until(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }

    static void untilToast(String text) throws InterruptedException {
        // Start-time requests (remote config ...) may toast after it, so any toast shown counts.
        until(() -> ShadowToast.showedToast(text));
    }

    static void click(Activity a, int id) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(id).performClick();
        idle();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Enters a captcha into the code view of the page. */
    static void code(Activity a, String code) {
        ((TextView) ((ViewGroup) a.findViewById(R.id.verificationcodeview)).getChildAt(0)).setText(code);
        idle();
    }

    /** The content of the dialog on top, after pressing its confirm button. */
    static String confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        String content = ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
        d.findViewById(R.id.tv_confirm).performClick();
        idle();
        return content;
    }
}
