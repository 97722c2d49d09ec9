package com.brirozo.zjsmk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brirozo.zjsmk.data.models.User;
import com.brirozo.zjsmk.server.StubServer;
import com.brirozo.zjsmk.utils.configUtils.UrlConfig;
import com.brirozo.zjsmk.utils.httpUtils.HttpUtil;
import com.brirozo.zjsmk.view.LoadMoreView;
import com.rallaria.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import xiaofei.library.datastorage.DataStorageFactory;

import java.math.BigDecimal;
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
    /** That user's default card (PIN 123456). */
    public static final String CARD = "3301000000000001";

    static {
        ROOT_URL = StubServer.start();
        // Read by UrlConfig when it first loads.
        System.setProperty("zjsmk.rootUrl", ROOT_URL);
    }

    private static CountDownLatch held;

    private TestSupport() {
    }

    /**
     * Call first in each test (@Before): screens left registered by an earlier test in this JVM
     * no longer receive events. The Robolectric application, and with it the stored user, is new
     * for each test; the server's state lives on.
     */
    public static void fresh() {
        if (held != null)
            held.countDown();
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
     * Keeps the AsyncTasks started from now on queued, as if their replies were still on the way,
     * until the returned latch counts down (or the next test begins). Settle only after that.
     */
    public static CountDownLatch hold() {
        final CountDownLatch release = held = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        return release;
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
    }

    /** The card's balance on the server. */
    public static BigDecimal balance(String cardNo) {
        return new BigDecimal(StubServer.cardBalance(cardNo));
    }

    /** A code that is not the last SMS code sent to the phone. */
    public static String wrongCode(String phone) {
        String code = StubServer.lastSmsCode(phone);
        return (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
    }

    /**
     * The intent the activity started last, or null.
     */
    public static Intent nextStarted(Activity from) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The route URL the activity started last, or null. */
    public static String opened(Activity from) {
        Intent intent = nextStarted(from);
        return intent == null ? null : intent.getDataString();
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
     * Clicks the view as a tap does, then settles. The main looper runs first: ButterKnife takes
     * no second click until it has.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        settle();
    }

    /** Clicks the first visible view under root showing exactly this text (also the buttons dialogs build in code). */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null)
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        click(v);
    }

    public static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the digits on a keypad dialog (PIN pad, SMS code), then settles. */
    public static void type(Dialog pad, String digits) {
        int[] keys = {R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six,
                R.id.tv_seven, R.id.tv_eight, R.id.tv_nine};
        for (char c : digits.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    /** Taps the row of the list that shows this text, then settles. */
    public static void clickRow(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (find(list.getChildAt(i), text) != null) {
                int position = list.getPositionForView(list.getChildAt(i));
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        throw new AssertionError("no row \"" + text + "\" in " + texts(list));
    }

    /** Scrolls the list to its last row and lets the scroll come to rest there (load-more); no settle. */
    public static void scrollToEnd(LoadMoreView list) {
        list.setSelection(list.getCount() - 1);
        advance(100);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Clicks a date field, picks the date in the picker it opens and confirms it. */
    public static void pickDate(View field, int year, int month, int day) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Hands the result the picked screen set back to the screen that started it for a result. */
    public static void returnResult(Activity from, Activity picked) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
        settle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null)
                    return hit;
            }
        return null;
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
