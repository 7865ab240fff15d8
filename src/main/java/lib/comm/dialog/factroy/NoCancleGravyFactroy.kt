/*
 * Builds the same NoCancleDailog as NoCancleFactroy but calls setGravity(false) on it before
 * returning; a bean that is not a BaseDialogBean fails the cast.
 */
package lib.comm.dialog.factroy

import android.app.Dialog

import lib.comm.dialog.NoCancleDailog
import lib.comm.dialog.bean.BaseDialogBean

class NoCancleGravyFactroy : BaseDialogFactroy() {
    override fun <T> createDailog(dialogBean: T): Dialog {
        val noCancleDailog = NoCancleDailog(dialogBean as BaseDialogBean)
        noCancleDailog.setGravity(false)
        return noCancleDailog
    }
}
