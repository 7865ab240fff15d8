/*
 * Runs a paged, pull-to-refresh list: initViews wires a RecyclerView, a MultiDelegateAdapter over
 * mData, a PageManager for empty/content states and a SmartRefreshLayout, then calls loadData for
 * the first page. Subclasses supply getItemParams and loadData, and hand results back through
 * putData (append or replace, chosen by mPageIndex) or resetData (always replace). Both paths
 * close the refresh/load-more animations, switch empty versus content through checkEmpty, and
 * notify the adapter. initViews must run before any of them, because mAdapter and pagerManger are
 * lateinit; mInited records that it has.
 */
package lib.comm.base

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.hss01248.pagestate.PageListener
import com.hss01248.pagestate.PageManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import lib.comm.R
import lib.comm.adapter.MultiDelegateAdapter
import lib.comm.constant.CommConstants

abstract class BaseListFragment<T> : BaseFragment() {

    protected lateinit var mAdapter: MultiDelegateAdapter<T>
    protected var mRefreshLayout: SmartRefreshLayout? = null
    /**
     * Page counter: refresh resets it to PAGE_START, load more raises it before loadData, and
     * putData reads it to decide between clearing and appending.
     */
    protected var mPageIndex: Int = CommConstants.PAGE_START
    protected lateinit var pagerManger: PageManager
    /**
     * The list handed to MultiDelegateAdapter in initViews; the methods below change it in place
     * instead of replacing it.
     */
    var mData = ArrayList<T>()
        protected set
    /**
     * Set only at the end of initViews; initedRun checks it to skip adapter calls made while
     * mAdapter is still uninitialized.
     */
    var mInited = false

    open fun getItemDecoration(): RecyclerView.ItemDecoration?{
       return null
    }
    
    abstract fun getItemParams(): ItemParams

    /**
     * Either one layout id, or a list of Int pairs passed unchanged to registerItemType; initViews
     * uses layoutId whenever it is non-null.
     */
    class ItemParams{
        constructor(layoutId : Int?){
            this.layoutId = layoutId
            params = ArrayList()
        }
        constructor(vararg holderParams:Pair<Int,Int>){
            this.layoutId = null
            this.params = holderParams.asList()
        }
        var layoutId: Int? =null
        var params: List<Pair<Int,Int>> = ArrayList()
    }

    override fun initViews() {
        hideToolBar()
        getTopView()?.let {
            requireView().findViewById<LinearLayout>(R.id.ll_top).addView(it)
        }
        getBottomView()?.let {
            requireView().findViewById<LinearLayout>(R.id.ll_bottom).addView(it)
        }
        initStateView()

        mAdapter = MultiDelegateAdapter<T>(mData)
        getTopScrollView()?.let { mAdapter.addHeaderView(it) }
        getBottomScrollView()?.let { mAdapter.addFooterView(it) }

        requireView().findViewById<RecyclerView>(R.id.rv_content).layoutManager = getLayoutManager()
        requireView().findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter

        getItemDecoration()?.let { requireView().findViewById<RecyclerView>(R.id.rv_content).addItemDecoration(it) }
        
        // ItemParams(layout) registers that layout; ItemParams(a to b, c to d) leaves layoutId
        // null, so the pair list is registered instead.
        getItemParams().let {
            params ->
            params.layoutId?.let {
                mAdapter.registerItemType(it)
            } ?: run {
                mAdapter.registerItemType(params.params)
            }
        }

        mAdapter.setViewBinder { helper: BaseViewHolder, item: T ->
            onViewBind(helper, item)
        }

        // Stored for subclasses; the methods below look the layout up again by id each time.
        mRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setPrimaryColors(-1)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        // Raised before loading so loadData sees the page it must fetch; putData
                        // lowers it again if that fetch reports null.
                        mPageIndex++
                        loadData()
                    }

                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        mPageIndex = CommConstants.PAGE_START
                        loadData()
                    }
                })



        // Set before the first loadData so a resetData called synchronously inside it already
        // notifies the adapter.
        mInited = true
        loadData()
    }

    protected fun getRecyclerView(): RecyclerView {
        return requireView().findViewById<RecyclerView>(R.id.rv_content)
    }

    protected open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_list
    }

    open fun getEmptyLayout():Int{
        return 0
    }

    protected open fun initStateView() {
        pagerManger = PageManager.generate(requireView().findViewById<LinearLayout>(R.id.ll_content), true, object :
            PageListener {

            override fun onRetry(view: View?) {
                errorRetry()
            }

            override fun generateEmptyLayoutId(): Int {
                return getEmptyLayout()
            }
        })
    }

    fun clearData() {
        mData.clear()
    }

    fun refreshAll() {
        mAdapter.notifyDataSetChanged()
    }

    fun putData(data: List<T>?) {
        // A refresh (PAGE_START) drops the old items so the new page replaces them; any later page
        // is appended after them.
        if (mPageIndex == CommConstants.PAGE_START) {
            mData.clear()
        }
        if (!data.isNullOrEmpty()) {
            mData.addAll(data)
        }
        // Null is a failed request: the next load more asks for the same page again.
        if (data == null && mPageIndex > CommConstants.PAGE_START) mPageIndex--
        checkEmpty()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        // No-more-data is set only for a non-null page shorter than PAGE_SIZE: if PAGE_SIZE were
        // 20 and 7 items arrived, the footer stops offering load more, while a null result leaves
        // it enabled.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                ?.finishLoadMore(0, true, data != null && data.size < CommConstants.PAGE_SIZE)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Replaces the whole list without reading or changing mPageIndex; the adapter is only notified
     * once initViews has finished.
     */
    fun resetData(data: List<T>?) {
        mData.clear()
        if (!data.isNullOrEmpty()) {
            mData.addAll(data)
        }
        initedRun { mAdapter.notifyDataSetChanged() }
        checkEmpty()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore(0,
            true,
            data != null && data.size < CommConstants.PAGE_SIZE
        )
    }


    /**
     * Shows the empty page whenever mData has no items, including after a null first page.
     */
    fun checkEmpty() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        if (mData.isEmpty()) {
            pagerManger?.showEmpty()
        } else {
            pagerManger?.showContent()
        }
    }

    open fun loadData() {
    }

    open fun errorRetry() {
    }

    open fun onViewBind(helper: BaseViewHolder, item: T) {
    }
    open fun getTopScrollView(): View? {
        return null
    }

    open fun getBottomScrollView(): View? {
        return null
    }

    open fun getTopView(): View? {
        return null
    }

    open fun getBottomView(): View? {
        return null
    }

    protected fun setRefreshEnabled(enabled: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(enabled)
    }


    protected fun setLoadMoreEnabled(enabled: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(enabled)
    }

    protected fun hideToolBar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setVisibility(View.GONE)
    }
}

/**
 * Runs the action only after initViews, guarding calls that would touch the uninitialized lateinit
 * adapter.
 */
fun BaseListFragment<*>.initedRun(action:()->Unit){
    if(mInited){
        action.invoke()
    }
}
