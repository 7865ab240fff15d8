/*
 * Receives the start and end callbacks of an AMap animation; neither callback changes any state.
 */
package com.brivoro.sports.onepat.ui.activity

import com.amap.api.maps.model.animation.Animation

class VenueMapScaleAnimationListener : Animation.AnimationListener {
    /**
     * 动画开始时调用
     *
     */
    override fun onAnimationStart() {

    }

    /**
     * 动画结束时调用
     *
     */
    override fun onAnimationEnd() {

    }
}
