/*
 * Builds a NoCancleDailog from the bean, which must be a BaseDialogBean or the cast throws.
 */
package lib.comm.dialog.factroy

import android.app.Dialog

import lib.comm.dialog.NoCancleDailog
import lib.comm.dialog.bean.BaseDialogBean

class NoCancleFactroy : BaseDialogFactroy() {
    override fun <T> createDailog(dialogBean: T): Dialog {
        return NoCancleDailog(dialogBean as BaseDialogBean)
    }
}
