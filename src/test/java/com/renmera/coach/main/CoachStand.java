package com.renmera.coach.main;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.HostChangeUtil;
import com.google.gson.Gson;
import com.renmera.backend.BackendStandIn;
import com.renmera.coach.MainActivity;
import com.renmera.coach.ScreenDriver;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in coach against the backend stand-in: answers by path, starts MainActivity, waits for replies. */
public class CoachStand extends ExternalResource {

    public static final String RPC = "lens/conduct/coachApp/rpc/v2/com.lefit.";
    public final ScreenDriver driver = new ScreenDriver();
    private final TemporaryFolder tmp = new TemporaryFolder();
    public BackendStandIn backend;

    @Override
    protected void before() throws Throwable {
        tmp.create();
        backend = BackendStandIn.start(tmp.getRoot().toPath(), 0);
        Application app = RuntimeEnvironment.getApplication();
        HostChangeUtil.parseIntent(app, new Intent(Intent.ACTION_VIEW,
                Uri.parse("lekecoach://app/changehost?packEnv=debug&apiHost=" + backend.getBaseUrl())));
        UserInfoManager.getInstance().setLoginUserInfo(new Gson().fromJson("{\"user_id\":\"42\"}", UserInfoBean.class));
    }

    @Override
    protected void after() {
        driver.close();
        backend.close();
        tmp.delete();
    }

    /** Answers the path with {"code":"0","data":data}. */
    public CoachStand answer(String path, String data) throws Exception {
        return reply(path, "{\"code\":\"0\",\"msg\":\"\",\"data\":" + data + "}");
    }

    public CoachStand reply(String path, String body) throws Exception {
        Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor(path)), body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public MainActivity start(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab_index", tab);
        return (MainActivity) driver.launch(MainActivity.class, intent);
    }

    /** The last body posted to the path, or null. */
    public String posted(String path) {
        BackendStandIn.Posted p = backend.lastPosted(path);
        return p == null ? null : p.body;
    }

    /** Runs the main looper (moving its clock by at most 10 s) until the condition holds. */
    public void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("condition not met; screen: " + driver.texts(), condition.call());
    }

    /** Whether the screens opened a page whose link (data, component or extras) contains every part. */
    public boolean routed(String... parts) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            driver.started.add(i);
        }
        for (Intent intent : driver.started) {
            StringBuilder text = new StringBuilder(intent.toUri(0));
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    text.append(' ').append(key).append('=').append(intent.getExtras().get(key));
                }
            }
            boolean all = true;
            for (String part : parts) {
                all &= text.indexOf(part) >= 0;
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    public void awaitText(String text) throws Exception {
        await(() -> driver.texts().contains(text));
    }
}
