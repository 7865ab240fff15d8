// Stand-in for Umeng's analytics SDK start-up (com.umeng.umsdk:common is served, but its classes fail the JVM's
// bytecode verifier under Robolectric): an analytics service, so starting it does nothing here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
