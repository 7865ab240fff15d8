package com.brivoro.sports.onepat.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line TextView for addresses: setAdaptiveText shrinks the text size (down to 10sp) until the
 * text fits the view's width, and ellipsizes at the end what still does not fit.
 */
class SDAdaptiveTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)

    init {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    fun setAdaptiveText(text: String) {
        val room = width - paddingLeft - paddingRight
        var size = textSize
        while (room > 0 && size > minTextSize && paint.apply { textSize = size }.measureText(text) > room) {
            size -= 1f
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        setText(text)
    }
}
