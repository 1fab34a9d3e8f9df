package com.renmera.qrscanner_business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.HostChangeUtil;
import com.google.gson.Gson;
import com.renmera.backend.BackendStandIn;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Screens of the area started as the app starts them, a logged-in coach at a known place, and the backend stand-in. */
public abstract class QrScreens {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected Application app;
    protected BackendStandIn backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendStandIn.start(tmp.getRoot().toPath(), 0);
        HostChangeUtil.parseIntent(app, new Intent(Intent.ACTION_VIEW,
                Uri.parse("lekecoach://app/changehost?packEnv=debug&apiHost=" + backend.getBaseUrl())));
        UserInfoManager.getInstance().setLoginUserInfo(new Gson().fromJson("{\"user_id\":\"42\"}", UserInfoBean.class));
        locate(30.25, 120.16);
        // the scanner's beep is a raw resource that the phone's player can play
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After public void tearDownApp() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop();
            } catch (RuntimeException finishedAlready) {
                // the screen left these states itself
            }
            c.destroy();
        }
        // bus deliveries queued for the main thread run now, not in the next test
        ShadowLooper.idleMainLooper();
        BusProvider.getInstance().removeAllStickyEvents();
        backend.close();
    }

    /** The phone's position (0, 0 counts as no fix for the screens). */
    protected void locate(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
        LKLocationManager.getInstance().getLocation("test");
    }

    /** The stand-in's reply to a path: the envelope with code "0" around data. */
    protected void answer(String path, String data) throws Exception {
        answerRaw(path, "{\"code\":\"0\",\"msg\":\"\",\"data\":" + data + ",\"page\":{\"count\":12,\"currentPage\":1}}");
    }

    protected void answerRaw(String path, String json) throws Exception {
        Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor(path)), json.getBytes(StandardCharsets.UTF_8));
    }

    protected JSONObject posted(String path) throws Exception {
        BackendStandIn.Posted p = backend.lastPosted(path);
        return p == null ? null : new JSONObject(p.body);
    }

    protected int count(String path) {
        int n = 0;
        for (BackendStandIn.Posted p : backend.posted()) {
            n += p.path.equals("/" + path) ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper (replies, timers, bus) until the condition holds. */
    protected void await(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return controller.get();
    }

    /** The screen the given one started next (routes go through ARouter's thread first). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = nextStarted(from);
        return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    protected Intent nextStarted(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the visible view showing this text (or its nearest clickable parent). */
    protected static void press(View root, String text) {
        View view = find(root, text);
        assertTrue("no \"" + text + "\" in " + texts(root), view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    protected static void press(Activity activity, String text) {
        press(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
