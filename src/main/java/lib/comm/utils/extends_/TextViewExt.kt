/*
 * Sets or clears compound drawables on a TextView one side at a time. Each setter gives its
 * drawable bounds equal to its minimum size. It then passes the other three current drawables back
 * unchanged, so only the targeted side is replaced.
 */
package lib.comm.utils.extends_

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Function: TextView操作
 */

/**
 * resId转Drawable
 */
fun Context.getDrawableRes(@DrawableRes resId: Int): Drawable {
    // The non-null assertion turns an unresolvable resource id into a NullPointerException instead
    // of returning a null drawable.
    return ContextCompat.getDrawable(this, resId)!!
}

/**
 * 文字左边加Icon
 */
fun TextView.drawableLeft(@DrawableRes id: Int) {
    this.context.apply {
        var d = this.getDrawableRes(id)
        // setCompoundDrawables uses the bounds already set on each drawable, so they are set here
        // before the call.
        d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
        // compoundDrawables is ordered left, top, right, bottom, so indices 1, 2 and 3 keep the
        // current top, right and bottom drawables.
        this@drawableLeft.setCompoundDrawables(d, this@drawableLeft.compoundDrawables[1], this@drawableLeft.compoundDrawables[2], this@drawableLeft.compoundDrawables[3])
    }
}

/**
 * 文字底端加Icon
 */
fun TextView.drawableBottom(@DrawableRes id: Int) {
    this.context.apply {
        var d = this.getDrawableRes(id)
        d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
        this@drawableBottom.setCompoundDrawables(this@drawableBottom.compoundDrawables[0], this@drawableBottom.compoundDrawables[1], this@drawableBottom.compoundDrawables[2], d)
    }
}

/**
 * 文字右边加Icon
 */
fun TextView.drawableRight(@DrawableRes id: Int) {
    this.context.apply {
        var d = this.getDrawableRes(id)
        d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
        this@drawableRight.setCompoundDrawables(this@drawableRight.compoundDrawables[0], this@drawableRight.compoundDrawables[1], d, this@drawableRight.compoundDrawables[3])
    }
}

/**
 * 文字顶端加Icon
 */
fun TextView.drawableTop(@DrawableRes id: Int) {
    this.context.apply {
        var d = this.getDrawableRes(id)
        d.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
        this@drawableTop.setCompoundDrawables(this@drawableTop.compoundDrawables[0], d, this@drawableTop.compoundDrawables[2], this@drawableTop.compoundDrawables[3])
    }
}

/**
 * 文字顶端加Icon
 */
fun TextView.drawableTop(dw:Drawable) {
    // Unlike the resource-id overload, this one overwrites the bounds of the drawable it is given.
    dw.setBounds(0, 0, dw.minimumWidth, dw.minimumHeight)
    this@drawableTop.setCompoundDrawables(this@drawableTop.compoundDrawables[0], dw, this@drawableTop.compoundDrawables[2], this@drawableTop.compoundDrawables[3])
}

/**
 * 清除文字Icon
 */
fun TextView.clearDrawable() {
    this.setCompoundDrawables(null, null, null, null)
}
