package lib.comm.utils.extends_

import lib.comm.base.BaseActivity
import lib.comm.base.BaseFragment
import lib.comm.base.CommLoadingFragment

/**
 * 顯示加载动画
 */
fun BaseActivity.showLoading() {
    loadingDialog.show(supportFragmentManager)
}

/**
 * 顯示加载动画
 */
fun BaseActivity.showLoading(msg: String?, cancelable: Boolean) {
    // Replaces the stored dialog, which a later hideLoading dismisses, so the earlier one goes
    // first instead of staying on screen.
    loadingDialog.dismiss()
    loadingDialog = CommLoadingFragment.newInstance(cancelable, msg)
    loadingDialog.show(supportFragmentManager)
}

/**
 * 隐藏加载动画
 */
fun BaseActivity.hideLoading() {
    loadingDialog.dismiss()
}

/**
 * The same for callers that pass the activity.
 */
@JvmName("showLoadingOf")
fun showLoading(activity: BaseActivity) = activity.showLoading()

@JvmName("hideLoadingOf")
fun hideLoading(activity: BaseActivity) = activity.hideLoading()

/*** fragment ***/

/**
 * 顯示加载动画
 */
fun BaseFragment.showLoading() {
    // The child manager ties the dialog to this fragment rather than its activity.
    loadingDialog.show(childFragmentManager)
}

/**
 * 顯示加载动画
 */
fun BaseFragment.showLoading(msg: String?, cancelable: Boolean) {
    loadingDialog = CommLoadingFragment.newInstance(cancelable, msg)
    loadingDialog.show(childFragmentManager)
}

/**
 * 隐藏加载动画
 */
fun BaseFragment.hideLoading() {
    loadingDialog.dismiss()
}
