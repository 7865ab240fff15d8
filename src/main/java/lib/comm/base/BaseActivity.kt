/*
 * Base activity whose onCreate sets, in order, a fixed orientation, an immersive status bar, the
 * content view (plain or data-bound), EventBus registration, a toolbar action bar and finally the
 * subclass views. Subclasses steer this through overridable hooks for layout, orientation, binding
 * and page name. The lifecycle methods feed StatisticsUtil, hide the soft keyboard on finish and
 * unregister from EventBus on destroy.
 */
package lib.comm.base

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.gyf.immersionbar.ImmersionBar
import com.noober.background.BackgroundLibrary

import lib.comm.R
import lib.comm.utils.SoftInputUtil
import lib.comm.utils.StatisticsUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity(
    @param:LayoutRes
    private val contentLayoutId: Int = 0,
    @param:MenuRes
    var menuResId: Int? = null
) : AppCompatActivity() {
    protected lateinit var mEventBus: EventBus

    protected var mImmersionBar: ImmersionBar? = null

    protected var mDataBinding: ViewDataBinding? = null

    private var tv: TextView? = null

    private var typeface: Typeface? = null

    var loadingDialog = CommLoadingFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before any layout is inflated, so the background library
        // is in place when views are created.
        BackgroundLibrary.inject(this)
        super.onCreate(savedInstanceState)
        requestedOrientation = getOrientation()
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        // initActionBar and initViews look up views, so they must follow this call. initViews
        // comes last so that subclasses see a finished layout and binding.
        setContentView()
        mEventBus = EventBus.getDefault()
        // EventBus rejects registering a class that has no @Subscribe method, and onEvent below
        // gives every subclass one. This is balanced by the unregister in onDestroy.
        mEventBus.register(this)
        initActionBar()
        initViews()
    }

    open fun getOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun setContentView() {
        // A constructor id takes priority, and 0 falls back to getLayoutId. For example,
        // BaseActivity(0) with getLayoutId returning a layout id uses that layout.
        val layoutId = if (contentLayoutId == 0) getLayoutId() else contentLayoutId
        if (isDataBinding()) {
            mDataBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, layoutId)
        } else {
            setContentView(layoutId)
        }
    }

//    子类实现,返回layoutID,以便初始化contentView
    open fun getLayoutId(): Int = 0

//    子类自行初始化
    open fun initViews() {}

    protected open fun initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorPrimary)
            .statusBarDarkFont(true)
        mImmersionBar!!.init()
    }

    open fun isImmersionBarEnabled(): Boolean {
        return true
    }

    open fun isDataBinding(): Boolean {
        return false
    }

    private fun initActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (null != toolbar) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_USE_LOGO)
        }
        // Up navigation finishes the activity; this is skipped when the layout has no toolbar.
        toolbar?.setNavigationOnClickListener { finish() }
        tv = toolbar?.findViewById(R.id.tv_toolbar)
    }

    protected fun setTitleNew(str: String) {
        // When there is a custom tv_toolbar title view, the text goes there and the toolbar's own
        // title is cleared so it does not show twice. Otherwise the toolbar title is used.
        if (null != tv) {
            tv?.text = str
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar?.title = ""
        } else {
            val toolbarNew = findViewById<Toolbar>(R.id.toolbar)
            toolbarNew?.title = str
        }
    }

    /**
     * 去掉返回键
     */
    protected fun setBackDisabled() {
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(false)
    }

    override fun setTitle(charSequence: CharSequence?) {
        super.setTitle(charSequence)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = charSequence
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // After super.setTitle, title holds the string resolved from titleId.
        toolbar?.title = title
    }

    @Subscribe
    fun onEvent(msg: String) {
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the menu given in the constructor and reports that it is shown. With no menu
        // id, it falls back to super.
        return menuResId?.run {
            menuInflater.inflate(this, menu)
            true
        } ?: super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        StatisticsUtil.onResume(this)
        // A null page name skips page tracking. pageStart follows onResume here and pageEnd
        // precedes onPause below, so page timing nests inside the activity session.
        getPageName()?.run {
            StatisticsUtil.pageStart(this)
        }
    }

    override fun onPause() {
        super.onPause()
        getPageName()?.run {
            StatisticsUtil.pageEnd(this)
        }
        StatisticsUtil.onPause(this)
    }

    open fun getPageName(): String? = null

    override fun finish() {
        // Hides the keyboard before the window goes away.
        SoftInputUtil.hideSoftInput(this)
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        newConfig?.let {
            super.onConfigurationChanged(it)
        }
        // Re-applies the status bar setup after a configuration change, but only when a bar was
        // created.
        if (mImmersionBar != null) {
            mImmersionBar!!.init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mEventBus.unregister(this)
    }

}
