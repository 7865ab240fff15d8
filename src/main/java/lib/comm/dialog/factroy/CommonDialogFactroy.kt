/*
 * Wraps the bean in a CommonDialog; any argument that is not a BaseDialogBean fails the cast with
 * ClassCastException.
 */
package lib.comm.dialog.factroy

import android.app.Dialog

import lib.comm.dialog.CommonDialog
import lib.comm.dialog.bean.BaseDialogBean

/**
 * 创建自定义弹出框和提示框
 */
class CommonDialogFactroy : BaseDialogFactroy() {
    override fun <T> createDailog(dialogBean: T): Dialog {
        return CommonDialog(dialogBean as BaseDialogBean)
    }
}
