package com.garlerel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.launch.login.view.ActLogin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Drives the app as a person and Android would: opens the screens it asks for, types, taps, and
 * lets the main looper run while the stand-in server answers on its own threads.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Runs the main looper, its clock going on, until the condition holds; fails after ten seconds. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen as Android does: created, started, resumed and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next screen the app started, waiting for it. */
    public static Intent started() {
        final Intent[] next = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertNotNull(next[0]);
        return next[0];
    }

    /** Opens the next screen the app started. */
    public static <T extends Activity> T next() {
        return open(started());
    }

    /**
     * The bound view N, without an id, of the screen's data-binding layout ("binding_N" in the
     * layout; the binding keeps it as mboundViewN and clears the tag).
     */
    public static View bound(Activity activity, int n) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        Object binding = content.getChildAt(0).getTag();
        try {
            Field field = binding.getClass().getDeclaredField("mboundView" + n);
            field.setAccessible(true);
            return (View) field.get(binding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in on the log-in screen as a person does and opens the screen the app goes on to
     * (the main tabs, the child choice or the no-child tip).
     */
    public static <T extends Activity> T logIn(String mobile, String password) {
        return logIn(open(ActLogin.class), mobile, password);
    }

    public static <T extends Activity> T logIn(Activity login, String mobile, String password) {
        ((TextView) bound(login, 1)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_login_pwd)).setText(password);
        bound(login, 4).performClick();
        return next();
    }

    /** The text of the last toast, or null (the app's toasts carry their own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tip_txt)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the stand-in server's API (path as "/store/api/v1.0/logout.json") as another client of
     * the app's session would: a form of the session and these keys and values; its answer.
     */
    public static JSONObject ask(String path, Object... keyValues) {
        FormBody.Builder form = new FormBody.Builder().add("sessionUuid", SharePreferencesManager.getSessionUuid());
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        return post(path, form.build());
    }

    /** Posts the body to the stand-in server at this path; its answer (failing on an HTTP error). */
    public static JSONObject post(String path, RequestBody body) {
        Request request = new Request.Builder().url("http://" + TestYxApplication.server().address() + path).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(path + ": HTTP " + response.code(), response.isSuccessful());
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A content provider that holds nothing; a test's stand-in overrides only what it serves. */
    public abstract static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
