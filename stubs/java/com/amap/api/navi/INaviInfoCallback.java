// Stand-in for AMap navigation (native navigation engine; the served SDK is not used): only the members this app calls.
// The app passes none (null); the stand-in never calls back.
package com.amap.api.navi;

public interface INaviInfoCallback {
}
