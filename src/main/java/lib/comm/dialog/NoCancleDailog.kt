/*
 * Turns the common dialog into a single-confirm dialog by hiding the cancel button and divider
 * after the parent's setup has run.
 */
package lib.comm.dialog

import android.view.View

import lib.comm.dialog.bean.BaseDialogBean

/*
*
* 单确认按钮弹窗
*/

class NoCancleDailog(var baseDialogBean: BaseDialogBean) : CommonDialog(baseDialogBean) {
    init {
        initView()
    }

    private fun initView() {
        view_line.visibility = View.GONE
        btn_cancle.visibility = View.GONE
        text_title.text = baseDialogBean.title
        text_dec.text = baseDialogBean.dec
    }
}
