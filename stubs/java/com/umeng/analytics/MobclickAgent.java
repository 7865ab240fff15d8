// Stand-in for Umeng's page statistics (com.umeng.umsdk:common is served, but its classes fail the JVM's bytecode
// verifier under Robolectric): an analytics service, so page and session events go nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
