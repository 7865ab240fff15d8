/*
 * Builds a ShareDialog; the cast is to BaseDialogBean, so a ShareDialogBean passes as its
 * subclass.
 */
package lib.comm.dialog.factroy

import android.app.Dialog

import lib.comm.dialog.ShareDialog
import lib.comm.dialog.bean.BaseDialogBean

class ShareDialogFactroy : BaseDialogFactroy() {
    override fun <T> createDailog(dialogBean: T): Dialog {
        return ShareDialog(dialogBean as BaseDialogBean)
    }
}
