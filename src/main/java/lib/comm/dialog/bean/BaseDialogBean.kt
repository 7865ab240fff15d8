/*
 * Holds the texts, image URLs, line color, close-image flag and listener that CommonDialog and the
 * other dialogs built from this bean read. The main constructor replaces each null text with a
 * string resource and turns the lineColor argument into a resolved color, and the shorter
 * constructors all delegate to it. The JvmName renames on some setters keep the generated setters
 * from clashing with the hand-written Java-style setters below.
 */
package lib.comm.dialog.bean

import android.content.Context

import lib.comm.R
import lib.comm.dialog.CommonDialog

open class BaseDialogBean {
    var context: Context? = null
    var title: String? = null
    /**
     * Renamed so the generated setter does not clash in JVM signature with the explicit setDec
     * below.
     */
    @set:JvmName("assignDec")
    var dec: String? = null
    var imgCloseUrl: String? = null
    var imgContentUrl: String? = null
    var cancleText: String? = null
    @set:JvmName("assignSureText")
    var sureText: String? = null

    var lineColor = 0
    @set:JvmName("assignListener")
    var listener: CommonDialog.OnDialogListener? = null
    var isShowContentImg = false
    /**
     * Kotlin names the generated setter of an is-prefixed property setShowCloseImg, which would
     * collide with the explicit setShowCloseImg, so it is renamed.
     */
    @set:JvmName("assignShowCloseImg")
    var isShowCloseImg = true

     /**
      * No clash here: the generated setter for isShowContentImg is setShowContentImg, not
      * setIsShowContentImg.
      */
     fun setIsShowContentImg(isShowContentImg: Boolean) {
        this.isShowContentImg = isShowContentImg
    }

     fun setIsShowCloseImg(isShowCloseImg: Boolean) {
        this.isShowCloseImg = isShowCloseImg
    }

    /**
     * Setters in the Java form for callers that use it.
     */
    fun setDec(dec: String?) { this.dec = dec }
    fun setSureText(sureText: String?) { this.sureText = sureText }
    fun setListener(listener: CommonDialog.OnDialogListener?) { this.listener = listener }
    fun setShowCloseImg(isShowCloseImg: Boolean) { this.isShowCloseImg = isShowCloseImg }

    /**
     * A null title, dec, imgCloseUrl or imgContentUrl all fall back to the same default title
     * string; null cancel and sure texts get their own defaults.
     */
    constructor(context: Context, title: String?, dec: String?,imgCloseUrl:String?,imgContentUrl:String?,cancleText: String?, lineColor: Int, sureText: String?, listener: CommonDialog.OnDialogListener?,isShowCloseImg: Boolean) {
        this.isShowCloseImg = isShowCloseImg
        this.context = context
        this.title = if (title == null) context.resources.getString(R.string.app_dialog_defult_title) else title
        this.dec = if (dec == null) context.resources.getString(R.string.app_dialog_defult_title) else dec
        this.imgCloseUrl = if (imgCloseUrl == null) context.resources.getString(R.string.app_dialog_defult_title) else imgCloseUrl
        this.imgContentUrl=if (imgContentUrl == null) context.resources.getString(R.string.app_dialog_defult_title) else imgContentUrl
        // The argument only selects a resource: 0 gives colorPrimary, and any other value, for
        // example 0xFF0000, gives colorAccent. The field stores the resolved color, not the
        // argument.
        this.lineColor = context.resources.getColor(if (lineColor == 0) R.color.colorPrimary else R.color.colorAccent)
        this.cancleText = if (cancleText == null) context.resources.getString(R.string.app_dialog_defult_cancle) else cancleText
        this.sureText = if (sureText == null) context.resources.getString(R.string.app_dialog_defult_sure) else sureText
        this.listener = listener
    }

    /**
     * Passes null image URLs and lineColor 0, so both URLs get the default title string and the
     * line color is colorPrimary.
     */
    constructor(context: Context, title: String?, dec: String?, cancleText: String?, sureText: String?, listener: CommonDialog.OnDialogListener?,isShowCloseImg: Boolean) : this(context, title, dec, null, null, cancleText, 0, sureText, listener, isShowCloseImg)

    constructor(context: Context, title: String?, dec: String?, cancleText: String?, sureText: String?) : this(context, title, dec, cancleText, sureText, null,true)
    /**
     * All texts fall back to resources, there is no listener, and the close image is shown.
     */
    constructor(context: Context) : this(context, null, null, null, null, null,true)


}
