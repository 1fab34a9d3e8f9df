package com.renmera.prescription;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.business.utils.HostChangeUtil;
import com.renmera.backend.BackendStandIn;
import com.renmera.net.HttpClients;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Screens of the area against the backend stand-in: answers by remote method, reads back what was posted. */
public abstract class Screens {

    static final String PLAN = "rpc/v2/com.lefit.exercise.prescription.api.front.TrainingPlanApi/";
    static final String TF = "rpc/v2/com.lefit.exercise.prescription.api.front.TFCoursewareApi/";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected BackendStandIn backend;
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before public void startBackend() throws Exception {
        backend = BackendStandIn.start(tmp.getRoot().toPath(), 0);
        HostChangeUtil.parseIntent(app, new Intent(Intent.ACTION_VIEW,
                Uri.parse("lekecoach://app/changehost?packEnv=debug&apiHost=" + backend.getBaseUrl())));
    }

    @After public void stopBackend() {
        backend.close();
    }

    /** Answers a TrainingPlanApi method (or a full path containing '/') with code "0" and this data. */
    protected void answer(String method, String data) throws Exception {
        String path = method.contains("/") ? method : PLAN + method;
        String json = "{\"code\":\"0\",\"msg\":\"\",\"data\":" + data.replace('\'', '"') + "}";
        Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor(path)), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The last body posted to a TrainingPlanApi method (or full path), null if none. */
    protected JSONObject posted(String method) throws Exception {
        BackendStandIn.Posted p = backend.lastPosted(method.contains("/") ? method : PLAN + method);
        return p == null ? null : new JSONObject(p.body);
    }

    protected JSONObject sent(String method) throws Exception {
        return posted(method).getJSONObject("requestData");
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    protected Intent intent(Class<?> cls, String... keyValues) {
        Intent intent = new Intent(app, cls);
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        return intent;
    }

    /** Runs the main thread until no request is in flight and nothing is queued. */
    protected void settle() {
        for (int i = 0, quiet = 0; i < 400 && quiet < 3; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            boolean busy = HttpClients.getClient().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 5 : 1);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    /** Clicks the first shown view under root whose text is word (or its nearest clickable parent). */
    protected void press(View root, String word) {
        View view = find(root, word);
        if (view == null) {
            throw new AssertionError("no \"" + word + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view != root && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static boolean hidden(View view) {
        return view.getVisibility() != View.VISIBLE || view.isLaidOut() && view.getHeight() == 0;
    }

    protected static View find(View view, String word) {
        if (hidden(view)) {
            return null;
        }
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (hidden(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The activity the given one started last (its intent), or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
