package com.brivoro.sports.onepat.utils.exts

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import lib.comm.utils.ScreenUtil

/**
 * Loads url with Glide, showing placeholder while loading and on failure; cropped to a circle, or
 * to corners of radiusDp when that is above 0.
 */
fun ImageView.loadImage(context: Context, url: String?, @DrawableRes placeholder: Int, isCircle: Boolean = false, radiusDp: Int = 0) {
    var request = Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
    if (isCircle) {
        request = request.transform(CircleCrop())
    } else if (radiusDp > 0) {
        request = request.transform(CenterCrop(), RoundedCorners(ScreenUtil.dip2px(radiusDp.toFloat())))
    }
    request.into(this)
}
