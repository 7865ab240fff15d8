/*
 * Data-binding activity base. Forcing isDataBinding to true makes BaseActivity inflate through
 * DataBindingUtil, and initViews exposes that binding typed as DB.
 */
package lib.comm.base

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

abstract class BaseDBActivity<DB : ViewDataBinding>(@LayoutRes contentLayoutId: Int = 0) :
    BaseActivity(contentLayoutId) {
    protected lateinit var dataBinding: DB

    override fun initViews() {
        dataBinding = mDataBinding as DB
        super.initViews()
    }

    override fun isDataBinding(): Boolean {
        return true
    }
}
