/*
 * When the dialog is constructed, it builds the share list from the bean's context and wraps it in
 * a ShareDialogAdapter, which is kept in the adapter field.
 */
package lib.comm.dialog

import com.tm.commondialoglibrary.adapter.ShareDialogAdapter

import lib.comm.R
import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.bean.ShareDialogBean

/**
 * 分享弹窗
 */
class ShareDialog(var baseDialogBean: BaseDialogBean) : CommonDialog(baseDialogBean) {
    var adapter: ShareDialogAdapter? = null

    init {
        var shareList = initShareData()
        adapter = ShareDialogAdapter(shareList)
        initView()
    }

    private fun initView() {

    }

    /**
     * 分享项数据
     */
    fun initShareData(): MutableList<ShareDialogBean> {
        var shareList = ArrayList<ShareDialogBean>()
        // With a null context no item is created, and the returned list is empty.
        var wechat = baseDialogBean.context?.let { ShareDialogBean(it) }
        wechat?.shareImgId = R.drawable.ic_share_wechat
        wechat?.shareTitle =
            baseDialogBean.context?.resources?.getString(R.string.app_item_wechat)
        wechat?.let { shareList.add(it) }
        return shareList
    }
}

/**
 * File-level value that other code reads only through getShareCount.
 */
private var shareCount = 4;

fun getShareCount(): Int {
    return shareCount
}
