/*
 * Shows a modal loading dialog with an optional message. A factory puts the message in the
 * fragment arguments, and onCreateDialog reads it back when the dialog is built, along with the
 * cancel flag held by setCancelable. A cancel goes through onCancel to a stored listener, which
 * calls setIsShowing(false) before any caller listener, whether it is the default one or one set
 * by a caller.
 */
package lib.comm.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import lib.comm.R

/**
 * @describe  公共加载动画
 */
class CommLoadingFragment : BaseDialogFragment() {

    /**
     * Kept so that a value given to setCancelable before the dialog exists still reaches the
     * Dialog built in onCreateDialog.
     */
    private var cancelable: Boolean = false
    private var cancelableOnTouchOutside: Boolean = false
    private var text: TextView? = null
    private var onCancelListener: DialogInterface.OnCancelListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val loading: View = LayoutInflater.from(activity).inflate(R.layout.fragment_loading, null)
        text = loading.findViewById<View>(R.id.loading_msg) as TextView
        val arguments: Bundle? = arguments
        // A missing arguments bundle, a null message (as newInstance() with no text passes) or an
        // empty one all hide the text view.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString(MSG))) {
            text?.visibility = View.VISIBLE
            text?.text = arguments.getString(MSG)
        } else {
            text?.visibility = View.GONE
        }
        // Throws if the fragment is not attached to an activity at this point.
        val context: Context = activity!!
        val dialog = Dialog(context, R.style.Theme_Holo_Dialog_background_Transparent)
        dialog.setContentView(loading)
        // 是否可用“返回键”取消
        dialog.setCancelable(cancelable)
        // 禁止点击空白处取消
        this.setCanceledOnTouchOutside(false)
        // 设置cancel监听
        onCancelListener = onCancelListener ?: DialogInterface.OnCancelListener { setIsShowing(false) }
        return dialog
    }

    override fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
        super.setCancelable(cancelable)
    }

    fun setCancelableOnTouchOutside(cancelableOnTouchOutside: Boolean) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside
        super.setCanceledOnTouchOutside(cancelableOnTouchOutside)
    }

    fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener) {
        // Wraps the caller's listener so the showing flag is cleared first and the caller is told
        // after; this replaces any earlier listener, including the default one.
        this.onCancelListener = DialogInterface.OnCancelListener { dialogInterface ->
            setIsShowing(false)
            onCancelListener.onCancel(dialogInterface)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Passes cancel events on to the stored listener after the base class has handled them.
        if (onCancelListener != null) onCancelListener!!.onCancel(dialog)
    }

    companion object {
        private val DIMABLE = "dimable"
        private val MSG = "msg"

        /**
         * Writes the message and the dimable flag into the arguments bundle, which survives
         * fragment recreation where plain fields do not.
         */
        @JvmOverloads
        fun newInstance(dimable: Boolean, msg: String? = ""): CommLoadingFragment {
            val f = CommLoadingFragment()
            val args = Bundle()
            args.putString(MSG, msg)
            args.putBoolean(DIMABLE, dimable)
            f.arguments = args
            return f
        }

        /**
         * Sets dimable to true; calling with no message passes null, which onCreateDialog treats
         * like empty text and so hides the view.
         */
        @JvmOverloads
        fun newInstance(msg: String? = null): CommLoadingFragment {
            return newInstance(true, msg)
        }
    }
}
