// Stand-in for AMap maps (native map engine; the served SDK is not used): only the members this app calls.
// A marker the map keeps (AMap.addMarker): its options, position, icon, object and animation.
// startAnimation() runs nothing on screen: it tells the animation's listener it started and ended.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;
    private Object object;
    private Animation animation;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        Animation.AnimationListener l = animation.getAnimationListener();
        if (l != null) {
            l.onAnimationStart();
            l.onAnimationEnd();
        }
        return true;
    }

    public void remove() {
        owner.remove(this);
    }
}
