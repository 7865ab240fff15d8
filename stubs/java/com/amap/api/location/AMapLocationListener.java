// Stand-in for AMap location (a device; the served SDK is not used): only the members this app calls.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
