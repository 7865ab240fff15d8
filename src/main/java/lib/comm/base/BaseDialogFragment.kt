/*
 * Base dialog class that keeps a dialog from being shown twice and keeps show and dismiss failures
 * from crashing the app. Every show call ends in the FragmentTransaction overload. That overload
 * skips when the activity is finishing, the fragment is already added, or the isShowing flag is
 * set, and it commits allowing state loss. The isShowing flag is set there and cleared on dismiss
 * and in onDestroyView. The instance registers with the default EventBus in onCreate and
 * unregisters in onDestroyView. Title and touch-outside choices are stored so they can be applied
 * once the dialog exists.
 */
package lib.comm.base

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class BaseDialogFragment : DialogFragment() {

    private var activity: Activity? = null
    /**
     * Set before the commit, so a second show that comes before the fragment is added still
     * returns 0.
     */
    private var isShowing = false
    /**
     * Stored so a value set before the dialog exists is applied later in onActivityCreated.
     */
    private var cancelableOnTouchOutside = true
    private var noTitle = false
    protected var currentActivity: Activity?
        get() {
            return activity
        }
        @JvmName("setActivity")
        set(activity) {
            this.activity = activity
        }

    protected lateinit var okApplication: Application
    protected lateinit var eventBus: EventBus

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
        // activity!! throws if the fragment is not attached when onCreate runs.
        okApplication = activity!!.application
        eventBus = EventBus.getDefault()
        eventBus.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isShowing = false
        eventBus.unregister(this)
    }

    @Subscribe
    fun onEvent(defaultEvent: String) {

    }

    /**
     * Clears the flag first so a later show can proceed, then prints any exception from the
     * framework instead of rethrowing it.
     */
    override fun dismissAllowingStateLoss() {
        isShowing = false
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * When called before the dialog exists, getDialog is null, so only the flag is recorded and
     * getLayoutInflater applies STYLE_NO_TITLE.
     */
    fun requestNoTitle() {
        val dialog = getDialog()
        noTitle = true
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    fun setCanceledOnTouchOutside(cancelableOnTouchOutside: Boolean) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside
        val dialog = getDialog()
        dialog?.setCanceledOnTouchOutside(cancelableOnTouchOutside)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = getDialog()
        dialog?.setCanceledOnTouchOutside(cancelableOnTouchOutside)
    }

    override fun getLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        if (noTitle) {
            setStyle(STYLE_NO_TITLE, getTheme())
        }
        return super.getLayoutInflater(savedInstanceState)
    }

    /**
     * Always goes through the state-loss variant, so a dismiss after the state is saved does not
     * throw.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    /**
     * 请使用这个显示,兼容支持库报的异常
     */
    fun show(manager: FragmentManager) {
        // The fully qualified class name serves as the fragment tag.
        show(manager, javaClass.name)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        show(ft, tag)
    }

    /**
     * Returns the commit id, or 0 when skipped or when adding or committing throws.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (getActivity()?.isFinishing == true) {
            return 0
        }
        try {
            if (isAdded || isShowing) {
                return 0
            }
            isShowing = true
            transaction.add(this, tag)
            return transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }

    }

    protected fun setIsShowing(b: Boolean) {
        isShowing = b
    }

    protected fun startActivity(clazz: Class<out Activity>) {
        val intent = Intent(activity, clazz)
        startActivity(intent)
    }
}
