package com.brivoro.sports.onepat.widget

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import org.xml.sax.XMLReader
import java.util.Locale

class MyTagHandler(val context: Context): Html.TagHandler {


    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
        // The tag name is compared case-insensitively.
        if (tag?.toLowerCase(Locale.getDefault()) == "img") {
            val len = output?.length
            // 获取img标签的spans
            val images = len?.let { output?.getSpans(len.minus(1), len, ImageSpan::class.java) }
            var imgURL: String? = null
            if (images != null) {
                imgURL = images[0]?.source
            }
            if (len != null && output != null) {
                // The clickable span covers the same single character, so tapping the image opens
                // the detail dialog.
                output.setSpan(object : ClickableImage(context, imgURL) {}, len.minus(1), len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        }
    }

    open class ClickableImage(var context: Context?, val url:String?): ClickableSpan() {
        override fun onClick(widget: View) {

            run {
                // A null url gives the dialog an empty list, starting at index 0.
                val urls= arrayListOf<String>()
                if(url!=null){
                    urls.add(url)
                }

                context?.let { ImageDetailDialog(it).setImages(urls,0).show() }
            }
        }
    }
}
