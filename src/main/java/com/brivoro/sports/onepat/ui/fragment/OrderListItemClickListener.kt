/*
 * Handles taps on child views of order list rows, choosing behaviour first by the row's ordertype
 * and then by which view was tapped. Rows with ordertype "2" open CompetitionOrderActivity
 * whatever was tapped. Every other row, including untyped ones, shows a confirm dialog for the
 * cancel or delete button, or opens OrderActivity for any other view. Each dialog gets a listener
 * holding this object and the position; on confirm, that listener reads fragment.mData and calls
 * the fragment's refund or delete.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.ui.activity.CompetitionOrderActivity
import com.brivoro.sports.onepat.ui.activity.OrderActivity

import lib.comm.dialog.bean.BaseDialogBean
import lib.comm.dialog.factroy.CommonDialogFactroy

/**
 * fragment is public so the dialog listeners can read its data and call back into it.
 */
internal class OrderListItemClickListener(
  val fragment: OrderListFragment
) : BaseQuickAdapter.OnItemChildClickListener {
  override fun onItemChildClick(
    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
    view: View,
    position: Int
  ) {
    //判断单子类型
    if (TextUtils.isEmpty(fragment.mData[position].ordertype)) {
      // The cancel button only opens a confirmation dialog, and the refund runs later from the
      // listener's confirm callback.
      if (view.id == R.id.orderDetial_cancel_btn) {
        val commonDialogFactroy = CommonDialogFactroy()
        val basebean = fragment.context?.let {
          BaseDialogBean(it, "提示", "是否取消该订单", "取消", "确认")
        }
        basebean?.setShowCloseImg(true)
        basebean?.setListener(OrderListItemRefundDialogListener(this, position))
        commonDialogFactroy.createDailog(basebean).show()
      } else if (view.id == R.id.orderDetial_delete_btn) {
        val commonDialogFactroy = CommonDialogFactroy()
        val basebean = fragment.context?.let {
          BaseDialogBean(it, "提示", "是否删除该订单", "取消", "确认")
        }
        basebean?.setShowCloseImg(true)
        basebean?.setListener(OrderListItemDeleteDialogListener(this, position))
        commonDialogFactroy.createDailog(basebean).show()
      } else {
        val intent = Intent(fragment.context, OrderActivity::class.java)
        // The detail screen gets the order number under "ordernum" and the fragment's type under
        // "type".
        intent.putExtra("ordernum", fragment.mData[position].orderCode)
        intent.putExtra("type", fragment.type)
        fragment.startActivity(intent)
      }
    } else {
      // For any type other than "2", equals returns false, so those rows get the same handling as
      // untyped ones.
      if (fragment.mData[position].ordertype.equals("2")) {
        val intent = Intent(fragment.context, CompetitionOrderActivity::class.java)
        intent.putExtra("ordernum", fragment.mData[position].orderCode)
        intent.putExtra("type", fragment.type)
        fragment.startActivity(intent)
      } else {
        // Same cancel, delete and detail handling as the untyped branch above.
        if (view.id == R.id.orderDetial_cancel_btn) {
          val commonDialogFactroy = CommonDialogFactroy()
          val basebean = fragment.context?.let {
            BaseDialogBean(it, "提示", "是否取消该订单", "取消", "确认")
          }
          basebean?.setShowCloseImg(true)
          basebean?.setListener(OrderListItemRefundDialogListener(this, position))
          commonDialogFactroy.createDailog(basebean).show()
        } else if (view.id == R.id.orderDetial_delete_btn) {
          val commonDialogFactroy = CommonDialogFactroy()
          val basebean = fragment.context?.let {
            BaseDialogBean(it, "提示", "是否删除该订单", "取消", "确认")
          }
          basebean?.setShowCloseImg(true)
          basebean?.setListener(OrderListItemDeleteDialogListener(this, position))
          commonDialogFactroy.createDailog(basebean).show()
        } else {
          val intent = Intent(fragment.context, OrderActivity::class.java)
          intent.putExtra("ordernum", fragment.mData[position].orderCode)
          intent.putExtra("type", fragment.type)
          fragment.startActivity(intent)
        }
      }
    }
  }
}
