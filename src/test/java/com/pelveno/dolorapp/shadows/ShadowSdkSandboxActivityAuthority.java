/*
 * Answers the SDK sandbox activity check for Robolectric tests by reporting every intent as an
 * ordinary activity.
 */
package com.pelveno.dolorapp.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SDK 35's ActivityThread asks this before launching a tab's embedded activity, and fails on
 * Robolectric's null system context: no intent here is for an SDK sandbox.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    /**
     * Runs in place of the real static method, so the context is never read.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Constant result, whatever the intent holds.
        return false;
    }
}
