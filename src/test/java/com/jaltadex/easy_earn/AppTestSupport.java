package com.jaltadex.easy_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.BackendServer;
import util.HttpPostTask;

/** Starts the replacement backend on a free loopback port for each test and points the app at it. */
public abstract class AppTestSupport {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Material's SnackbarManager outlives a test; a snackbar left current by another test would hold back ours.
        java.lang.reflect.Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        server = BackendServer.start(0);
        System.setProperty(HttpPostTask.BACKEND_PROPERTY, server.baseUrl());
    }

    @After
    public void stopBackend() throws Exception {
        // Requests run one at a time: once one more has answered, none left from this test reaches the next server.
        final boolean[] answered = {false};
        new HttpPostTask(context(), "http://x/easy-earn/mobileapp/getLimit", new java.util.HashMap<>(), new api.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                answered[0] = true;
            }

            @Override
            public void onError(String error) {
                answered[0] = true;
            }
        }).execute();
        waitFor(() -> answered[0]);
        System.clearProperty(HttpPostTask.BACKEND_PROPERTY);
        server.stop();
    }

    /** Posts the form straight to the replacement backend, past the app, and returns the body of its answer. */
    public static String postForBody(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(HttpPostTask.BACKEND_PROPERTY)
                + "/easy-earn/mobileapp/" + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    public static JSONObject post(String endpoint, String form) throws Exception {
        return new JSONObject(postForBody(endpoint, form));
    }

    /** Runs the main looper until the condition holds (requests answer on a worker thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The activity that the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The text of the newest snackbar in the activity, or null. */
    public static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return snackbarText(activity.getWindow().getDecorView());
    }

    private static String snackbarText(View view) {
        String text = view.getId() == com.google.android.material.R.id.snackbar_text ? ((TextView) view).getText().toString() : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = snackbarText(((ViewGroup) view).getChildAt(i));
            text = child != null ? child : text;
        }
        return text;
    }

    /** Waits while a snackbar gives way to the next one; fails with the text shown if the expected one never comes. */
    public static void assertSnackbar(String expected, Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(snackbarText(activity)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(expected, snackbarText(activity));
        settleSnackbar();
    }

    /**
     * Runs out a snackbar's time. One asked for while another still shows waits behind it, held only weakly by
     * Material's SnackbarManager, and a garbage collection meanwhile drops it.
     */
    public static void settleSnackbar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
