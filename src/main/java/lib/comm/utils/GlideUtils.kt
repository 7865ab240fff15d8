/*
 * Loads an image from a URL or a resource id into an ImageView through Glide, showing the same
 * default drawable while loading and on failure; setImageById does nothing when the view is null.
 */
package lib.comm.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import lib.comm.R

class GlideUtils {

    companion object {
        fun setImageByUrl(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).placeholder(R.drawable.ic_glide_defult).error(R.drawable.ic_glide_defult).into(imageView)
        }

        fun setImageById(context: Context, urlId: Int?, imageView: ImageView?) {
            imageView?.let {
                Glide.with(context).load(urlId).placeholder(R.drawable.ic_glide_defult).error(R.drawable.ic_glide_defult).into(it)
            }
        }
    }
}
