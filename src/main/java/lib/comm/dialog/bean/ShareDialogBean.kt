/*
 * Extends the dialog bean with a share image id, image URL and title, which the caller sets after
 * the base fields are filled with their resource defaults.
 */
package lib.comm.dialog.bean

import android.content.Context

class ShareDialogBean : BaseDialogBean {
    var shareImgId: Int = 0
    var shareImg: String? = null
    var shareTitle: String? = null

    constructor(context: Context) : super(context)

    /**
     * Delegates to the context-only constructor, so every base text is the resource default.
     */
    constructor(context: Context, shareImg: String, shareTitle: String, shareImgId: Int) : this(context) {
        this.shareImg = shareImg
        this.shareTitle = shareTitle
        this.shareImgId = shareImgId
    }
}
