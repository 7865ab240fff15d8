/*
 * Base fragment whose subclasses supply a layout id, the data-binding choice and a page name.
 * onCreateView inflates the layout through DataBindingUtil or a plain inflater, and falls back to
 * the default when the id is 0. onViewCreated registers with EventBus, makes the toolbar's
 * navigation finish the activity, then calls initViews. onDestroyView unregisters, so registration
 * is paired with each view. onResume and onPause report page start and end to StatisticsUtil when
 * a page name is given.
 */
package lib.comm.base

import android.annotation.TargetApi
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import lib.comm.R
import lib.comm.utils.StatisticsUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseFragment : Fragment() {

    protected var mDataBinding: ViewDataBinding? = null
    protected lateinit var mEventBus: EventBus
    /**
     * One loading dialog instance is created with each fragment.
     */
    var loadingDialog: CommLoadingFragment = CommLoadingFragment.newInstance()

    /**
     * 0 means no layout, and onCreateView then returns the Fragment default.
     */
    open fun getLayoutId(): Int {
        return 0
    }

    open fun initViews() {}

    open fun isDataBinding(): Boolean {
        return false
    }

    /**
     * null skips the page statistics in onResume and onPause.
     */
    open fun getPageName(): String? {
        return null
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mEventBus = EventBus.getDefault()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (getLayoutId() != 0) {
            if (isDataBinding()) {
                // mDataBinding stays null unless isDataBinding returns true and the layout id is
                // non-zero.
                mDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
                mDataBinding!!.root
            } else {
                inflater.inflate(getLayoutId(), container, false)
            }
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with each new view, as onDestroyView unregisters.
        mEventBus.register(this)
        initActionBar()
        initViews()
    }

    @TargetApi(16)
    private fun initActionBar() {
        // The toolbar is optional, and a layout without R.id.toolbar skips the listener.
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setNavigationOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Swaps in a transparent icon and clears the listener, so the navigation area does nothing
     * when tapped. view!! throws if called outside the view lifecycle.
     */
    protected fun setBackDisabled() {
        view!!.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        view!!.findViewById<Toolbar>(R.id.toolbar)?.navigationIcon = ColorDrawable(Color.TRANSPARENT)
        view!!.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(null)
    }

    /**
     * Shows the toolbar before setting the title, and does nothing if the layout has no toolbar.
     */
    protected fun setTitle(title : CharSequence?) {
        view!!.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        view!!.findViewById<Toolbar>(R.id.toolbar)?.title = title
    }

    protected fun setTitle(title : Int) {
        view!!.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        view!!.findViewById<Toolbar>(R.id.toolbar)?.title = getString(title)
    }

    /**
     * Empty subscriber so EventBus registration succeeds. Subclasses may override it to handle
     * String events.
     */
    @Subscribe
    open fun onEvent(event: String) {

    }

    override fun onResume() {
        super.onResume()
        getPageName()?.let {
            StatisticsUtil.pageStart(it)
        }
    }

    override fun onPause() {
        super.onPause()
        getPageName()?.let {
            StatisticsUtil.pageEnd(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mEventBus.unregister(this)
    }
}
