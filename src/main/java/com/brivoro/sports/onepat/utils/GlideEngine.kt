/*
 * Keeps one lazily made Glide loader that draws round profile pictures into an ImageView.
 */
package com.brivoro.sports.onepat.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brivoro.sports.onepat.R

class GlideEngine private constructor() {
    /**
     * A null context falls back to the ImageView's own; the profile drawable shows while loading
     * and on failure.
     */
    fun loadCircleImage(context: Context?, url: String?, imageView: ImageView) {
        Glide.with(context ?: imageView.context).load(url)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_profile_picture)
            .error(R.drawable.ic_profile_picture)
            .into(imageView)
    }

    companion object {
        /**
         * Built on first use; lazy's default mode is synchronized, so threads share one instance.
         */
        private val sInstance by lazy { GlideEngine() }

        fun getInstance() = sInstance
    }
}
