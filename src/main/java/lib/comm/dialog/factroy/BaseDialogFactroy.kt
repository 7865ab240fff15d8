/*
 * Base type for factories that turn a dialog bean into a Dialog.
 */
package lib.comm.dialog.factroy

import android.app.Dialog

abstract class BaseDialogFactroy {
     abstract fun <T> createDailog(dialogBean: T): Dialog
}
