package com.brivoro.sports.onepat.widget;

import android.view.View;

import com.hss01248.pagestate.PageListener;

/**
 * The page-state listener of MyPageManager: a tap on the error view calls onReallyRetry.
 */
public class MyPageListener implements PageListener {

    @Override
    public void onRetry(View retryView) {
        onReallyRetry();
    }

    public void onReallyRetry() {
    }
}
