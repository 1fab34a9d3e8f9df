package com.renmera.prescription;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.common.business.event.ELoginEvent;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.HostChangeUtil;
import com.google.gson.Gson;
import com.renmera.backend.BackendStandIn;
import com.renmera.net.HttpClients;
import com.renmera.sdk.common.independent.otto.BusProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

    /** Answers a TrainingPlanApi method (or a path with '/') with code "0" and this data ('' for "). */
    protected void answer(String method, String data) throws Exception {
        String json = "{\"code\":\"0\",\"msg\":\"\",\"data\":" + data.replace('\'', '"') + "}";
        Files.write(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor(path(method))), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Takes the answer away: the stand-in then answers this method with HTTP 404 and an error envelope. */
    protected void unanswer(String method) throws Exception {
        Files.delete(tmp.getRoot().toPath().resolve(BackendStandIn.fileNameFor(path(method))));
    }

    /** Scrolls the list off its bottom and back, which asks for the next page, and gives the page number sent. */
    protected int pageAskedAtTheBottom(RecyclerView rows, String method) throws Exception {
        rows.scrollBy(0, -3000);
        rows.scrollBy(0, 3000);
        settle();
        return posted(method).getJSONObject("page").getInt("currentPage");
    }

    private static String path(String method) {
        return method.contains("/") ? method : PLAN + method;
    }

    protected JSONObject posted(String method) throws Exception {
        return new JSONObject(backend.lastPosted(path(method)).body);
    }

    protected JSONObject sent(String method) throws Exception {
        return posted(method).getJSONObject("requestData");
    }

    /** Signs in a coach account (user 5) with this coach id; screens opened after it read the account. */
    protected static void signInCoach(String coachId) {
        Gson gson = new Gson();
        UserInfoManager.getInstance().setLoginUserInfo(gson.fromJson("{'user_id':'5'}", UserInfoBean.class));
        UserInfoManager.getInstance().setUserDetail(gson.fromJson("{'id':'5','coach_info':{'id':'" + coachId + "'}}", UserInfoBean.UserInfoDetail.class));
    }

    protected static void signOut() {
        BusProvider.getInstance().post(new ELoginEvent.LogoutEvent(false));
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

    /** Clicks the view with this id in the row (parent) of the text name. */
    protected void inRow(View root, String name, int id) {
        click(((View) find(root, name).getParent()).findViewById(id));
    }

    protected static View find(View view, String word) {
        List<View> all = new ArrayList<>();
        walk(view, all);
        for (View v : all) {
            if (word.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    protected static List<String> texts(View view) {
        List<View> all = new ArrayList<>();
        walk(view, all);
        List<String> out = new ArrayList<>();
        for (View v : all) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Shown text views in order (a laid-out view of height 0 counts as hidden). */
    private static void walk(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE || view.isLaidOut() && view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            walk(((ViewGroup) view).getChildAt(i), out);
        }
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The activity the given one started last (its intent), or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
