package com.brirozo.zjsmk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.server.StubServer;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.rallaria.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import xiaofei.library.datastorage.DataStorageFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Shared by the tests and the start: the backend stand-in runs once per JVM and UrlConfig points
 * at it; helpers wait for the app's AsyncTasks and follow the screens it opens.
 */
public final class TestSupport {

    public static final String ROOT_URL;
    /** The seed's first user and the device the server knows for that user. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "abc123";
    public static final String KNOWN_DEVICE = "known-device-1";

    static {
        ROOT_URL = StubServer.start();
        // Read by UrlConfig when it first loads.
        System.setProperty("zjsmk.rootUrl", ROOT_URL);
    }

    private TestSupport() {
    }

    /**
     * Call first in each test (@Before): screens left registered by an earlier test in this JVM
     * no longer receive events. The Robolectric application, and with it the stored user, is new
     * for each test; the server's state lives on.
     */
    public static void fresh() {
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets every queued AsyncTask finish and delivers their results, for tasks started by
     * results too.
     */
    public static void settle() {
        for (int round = 0; round < 5; round++) {
            final CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
            try {
                if (!done.await(20, TimeUnit.SECONDS))
                    throw new AssertionError("AsyncTasks did not finish");
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper's clock forward, e.g. past a splash delay.
     */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the manifest's launcher activity as the system would.
     */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens a route URL as a link in the app would, and returns the screen it started.
     */
    public static <T extends Activity> T open(String url) {
        Router.startActivity(RuntimeEnvironment.getApplication(), url);
        return follow(null);
    }

    /**
     * Logs the user in on a device the server knows and stores the User as the login screen
     * does; returns the stored userInfo (id, token, phone).
     */
    public static JSONObject login(String phone, String password) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("account", phone);
            params.put("password", password);
            params.put("device_id", KNOWN_DEVICE);
            Object[] result = HttpUtil.postHttp(RuntimeEnvironment.getApplication(), UrlConfig.loginUrl, params,
                    "TYPE_FORCE_NETWORK", 0);
            if (!(Boolean) result[0])
                throw new AssertionError("login refused: " + result[1]);
            User user = new User();
            user.userInfo = result[2].toString();
            DataStorageFactory.getInstance(RuntimeEnvironment.getApplication(), 0).storeOrUpdate(user, "User");
            return (JSONObject) result[2];
        } catch (ClassCastException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The intent the activity started last, or null.
     */
    public static Intent nextStarted(Activity from) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Creates, starts and resumes the activity that `from` started last, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = nextStarted(from);
        if (intent == null)
            throw new AssertionError("no activity was started from " + from);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The texts of the visible TextViews (buttons and fields included) under the view.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0)
                texts.add(text.toString());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
