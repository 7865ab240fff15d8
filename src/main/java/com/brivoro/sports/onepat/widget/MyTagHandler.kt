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
        // At the end of the <html> element every image span gets a clickable span over it.
        if (!opening && tag?.toLowerCase(Locale.getDefault()) == "html" && output != null) {
            for (image in output.getSpans(0, output.length, ImageSpan::class.java)) {
                // The clickable span covers the same character, so tapping the image opens the
                // detail dialog.
                output.setSpan(object : ClickableImage(context, image.source) {},
                    output.getSpanStart(image), output.getSpanEnd(image), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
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
