// Stand-in for AMap navigation (native navigation engine; the served SDK is not used): only the members this app calls.
// There is no navigation engine here: showRouteActivity starts nothing and just returns.
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
    }
}
