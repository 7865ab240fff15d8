// Stand-in for AMap maps (native map engine; the served SDK is not used): only the members this app calls.
// An icon: a bitmap, or none for a drawable resource (the stand-in does not decode resources).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
