package com.rallaria.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens activities by route URL, scheme://host?key=value, and copies the URL's query values into
 * the started activity's @RouterField fields.
 */
public class Router {

    private static final String TAG = "Router";
    private static final String SCHEME = "zjsmk";
    private static final Map<String, Class<? extends Activity>> routeTable = new HashMap<>();
    private static boolean loaded = false;

    public static String getScheme() {
        return SCHEME;
    }

    public static synchronized void register(RouterInitializer initializer) {
        initializer.init(routeTable);
    }

    /**
     * Loading AptRouterInitializer runs its static block, which registers the table.
     */
    private static synchronized Class<? extends Activity> find(String host) {
        if (!loaded) {
            loaded = true;
            try {
                Class.forName("com.rallaria.router.AptRouterInitializer");
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "no route table");
            }
        }
        return routeTable.get(host);
    }

    /**
     * The intent for a route URL, or null when the scheme is not this app's or the host is not
     * in the table.
     */
    private static Intent intentFor(Context context, String url) {
        if (url == null)
            return null;
        Uri uri = Uri.parse(url.trim());
        Class<? extends Activity> target = SCHEME.equals(uri.getScheme()) ? find(uri.getHost()) : null;
        if (target == null) {
            Log.w(TAG, "no route for " + url);
            return null;
        }
        Intent intent = new Intent(context, target);
        intent.setData(uri);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void startActivity(Context context, String url) {
        Intent intent = intentFor(context, url);
        if (intent != null)
            context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String url, int requestCode) {
        Intent intent = intentFor(activity, url);
        if (intent != null)
            activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, String url, int requestCode) {
        Intent intent = intentFor(fragment.getActivity(), url);
        if (intent != null)
            fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(android.support.v4.app.Fragment fragment, String url,
                                              int requestCode) {
        Intent intent = intentFor(fragment.getActivity(), url);
        if (intent != null)
            fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Query values of a route URL, URL-decoded. Everything after the first '?' is the query, so a
     * nested URL keeps its own '?'; empty pairs are skipped.
     */
    public static Map<String, String> query(String url) {
        Map<String, String> values = new HashMap<>();
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0)
            return values;
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || eq == 0)
                continue;
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                // Not valid percent-encoding: the value is kept as it came.
            }
            values.put(key, value);
        }
        return values;
    }

    /**
     * Sets each @RouterField of the activity (and its superclasses) whose parameter the launching
     * route carries. A field whose parameter is absent keeps its initial value.
     */
    public static void inject(Activity activity) {
        Uri data = activity.getIntent() == null ? null : activity.getIntent().getData();
        if (data == null)
            return;
        Map<String, String> values = query(data.toString());
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                RouterField routerField = field.getAnnotation(RouterField.class);
                if (routerField == null || !values.containsKey(routerField.value()))
                    continue;
                try {
                    field.setAccessible(true);
                    field.set(activity, values.get(routerField.value()));
                } catch (IllegalAccessException e) {
                    Log.w(TAG, "cannot set " + field.getName(), e);
                }
            }
        }
    }
}
