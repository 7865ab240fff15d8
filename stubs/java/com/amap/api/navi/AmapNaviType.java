// Stand-in for AMap navigation (native navigation engine; the served SDK is not used): only the members this app calls.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
