/*
 * Confirm-only dialog callback that cancels the order at a stored row position through refund; the
 * close icon and cancel button do nothing.
 */
package com.brivoro.sports.onepat.ui.fragment

import lib.comm.dialog.CommonDialog

/**
 * @describe 取消订单dialog监听类
 */
class OrderItemRefundDialogListener internal constructor(
  private val listener: OrderItemClickListener,
  private val position: Int
) : CommonDialog.OnDialogListener {
  override fun onClickImgCancle() {
  }

  override fun onClickCancle() {
  }

  override fun onClickSure() {
    // The row is read at confirm time, and a null orderCode skips the refund.
    listener.fragment.mData[position].orderCode?.let {
      listener.fragment.refund(it)
    }
  }
}
