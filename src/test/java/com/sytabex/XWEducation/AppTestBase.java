package com.sytabex.XWEducation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.sytabex.XWEducation.base.BaseApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StubServer;

/**
 * Starts the stub server in-process for each test, points the app at it and gives the tests the
 * waits and look-ups they share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public abstract class AppTestBase {
    public static final String DEMO_TELL = "13800000000";
    public static final String DEMO_PASS = "123456";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        Field base = Class.forName("com.sytabex.XWEducation.other.common.network.InterfaceUrl")
                .getDeclaredField("Base_url");
        base.setAccessible(true);
        base.set(null, server.baseUrl());
    }

    /**
     * ButterKnife's click debouncer is one static flag re-armed by a post to the main looper; a
     * test that ends before that post runs would leave every later @OnClick dead.
     */
    @Before
    public void rearmClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        poll(what, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    /**
     * Waits until no request of the app is under way and every reply has been handled. The main
     * looper runs only once all replies are in, so a reply cannot send a request that overtakes
     * one already out.
     */
    protected static void settle() {
        do {
            awaitReplies();
            shadowOf(Looper.getMainLooper()).idle();
        } while (!networkIdle());
    }

    /** Waits, without running the main looper, until every reply is in; their handlers stay queued. */
    protected static void awaitReplies() {
        poll("the app's requests", AppTestBase::networkIdle);
    }

    /** Checks the condition every 20 ms until it holds, failing after ten seconds. */
    private static void poll(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean networkIdle() {
        return OkGo.getOkHttpClient().dispatcher().runningCallsCount() + OkGo.getOkHttpClient().dispatcher().queuedCallsCount() == 0;
    }

    /** A tap, then the main looper runs what it posted (as between two real taps). */
    protected static boolean tap(View view) {
        boolean clicked = view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return clicked;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, built and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", started != null);
        assertTrue("started " + started.getComponent(), started.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started).setup().get();
    }

    protected static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Every text shown under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static boolean shows(Activity activity, String text) {
        for (String t : texts(activity.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A direct call to the stub server, as another client would make it. */
    protected JSONObject call(String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) {
            request.header("AccessToken", token);
        }
        if (json != null) {
            request.post(RequestBody.create(MediaType.get("application/json"), json));
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Logs the demo account in the way LoginActivity stores a login. */
    protected String loginDemo() throws Exception {
        JSONObject data = call("user/passLogin", "{\"tell\":\"" + DEMO_TELL + "\",\"pass\":\"" + DEMO_PASS + "\"}", null)
                .getJSONObject("data");
        BaseApplication.aCache.put("login_num", DEMO_TELL);
        BaseApplication.aCache.put("access_token", data.getString("access_token"));
        BaseApplication.aCache.put("refresh_token", data.getString("refresh_token"));
        BaseApplication.aCache.put("isLogin", "1");
        BaseApplication.initToken();
        return data.getString("access_token");
    }
}
