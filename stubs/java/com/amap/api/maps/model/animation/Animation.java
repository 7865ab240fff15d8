// Stand-in for AMap maps (native map engine; the served SDK is not used): only the members this app calls.
// Holds its settings; Marker.startAnimation reports start and end to the listener (nothing is drawn).
package com.amap.api.maps.model.animation;

public abstract class Animation {
    private long duration = 250;
    private AnimationListener listener;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setFillMode(int fillMode) {
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public AnimationListener getAnimationListener() {
        return listener;
    }
}
