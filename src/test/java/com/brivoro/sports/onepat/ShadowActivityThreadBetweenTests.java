package com.brivoro.sports.onepat;

import android.app.ActivityThread;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

/**
 * Robolectric's ActivityThread, except that currentApplication() still answers while the next test is
 * set up. Robolectric runs the main looper's due messages before it makes the new ActivityThread, so an
 * answer that an earlier test's request posts just then lays out that test's screen with no
 * ActivityThread, and text layout fails. A device always has one: this answers with the last application.
 */
@Implements(value = ActivityThread.class, isInAndroidSdk = false)
public class ShadowActivityThreadBetweenTests extends ShadowActivityThread {
    private static Application last;

    @Implementation
    protected static Application currentApplication() {
        Object thread = RuntimeEnvironment.getActivityThread();
        if (thread != null) last = ((ActivityThread) thread).getApplication();
        return last;
    }
}
