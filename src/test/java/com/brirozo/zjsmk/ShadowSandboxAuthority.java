package com.brirozo.zjsmk;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric (the Android host here) has no SDK-sandbox service, so the platform's check whether
 * an activity belongs to the SDK sandbox fails; without it, LocalActivityManager (MainActivity's
 * tabs) cannot start activities. Nothing here belongs to that sandbox.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSandboxAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
