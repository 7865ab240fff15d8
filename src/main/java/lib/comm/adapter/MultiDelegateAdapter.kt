/*
 * Generic adapter that picks a row layout for each item. Items implementing MultiItemEntity use
 * their itemType, and all other items share one default type. Registered type-to-layout pairs then
 * map those types to layouts, and row binding is handed to a lambda the caller supplies.
 */
package lib.comm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.util.MultiTypeDelegate

class MultiDelegateAdapter<T>(
    list: MutableList<T>
) : BaseQuickAdapter<T, BaseViewHolder>(list) {

    /**
     * Must be set with setViewBinder before any row binds, or convert throws on the uninitialized
     * lateinit.
     */
    lateinit var binder: (BaseViewHolder, T) -> Unit

    init {
        multiTypeDelegate = object : MultiTypeDelegate<T>() {
            override fun getItemType(t: T): Int {
                return (t as? MultiItemEntity)?.itemType ?: DEFAULT_VIEW_TYPE
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        binder.invoke(helper, item)
    }

    fun registerItemType(params: List<Pair<Int, Int>>) {
        params.forEach {
            multiTypeDelegate.registerItemType(it.first, it.second)
        }
    }

    fun registerItemType(layout: Int) {
        multiTypeDelegate.registerItemType(DEFAULT_VIEW_TYPE, layout)
    }

    fun setViewBinder(block: (BaseViewHolder, T) -> Unit) {
        binder = block
    }


    companion object {
        private const val DEFAULT_VIEW_TYPE = -0xff
    }
}
