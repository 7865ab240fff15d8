// Stand-in for AMap maps (native map engine; the served SDK is not used): only the members this app calls.
// A camera move: a new target and zoom, or bounds to show (centred; the zoom is kept, as the
// stand-in map has no drawn extent to fit them in).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    CameraPosition applyTo(CameraPosition now) {
        LatLng to = target;
        if (bounds != null) {
            to = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2, false);
        }
        return new CameraPosition(to, zoom != null ? zoom : now.zoom, now.tilt, now.bearing);
    }
}
