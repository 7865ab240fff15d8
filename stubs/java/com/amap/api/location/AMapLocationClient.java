// Stand-in for AMap location (a device; the served SDK is not used): only the members this app calls.
// There is no location provider here. The position it reports is the one it is given:
//   AMapLocationClient.setStandInLocation(AMapLocation?)  (static; null = none)
// Each startLocation() posts one report to the listener on the main looper: the given location,
// or, with none set, an error location (errorCode 13, errorInfo saying there is no provider).
// It reports once per startLocation whatever the option's interval; stopLocation/onDestroy drop
// a report not yet delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation standInLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    public static void setStandInLocation(AMapLocation location) {
        standInLocation = location;
    }

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        AMapLocation location = standInLocation;
        if (location == null) {
            location = new AMapLocation("lbs");
            location.setErrorCode(13);
            location.setErrorInfo("no location provider here (AMap stand-in: none was set with setStandInLocation)");
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
