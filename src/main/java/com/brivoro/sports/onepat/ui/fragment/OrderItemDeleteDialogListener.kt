/*
 * Confirm-only dialog callback that deletes the order at a stored row position; the close icon and
 * cancel button do nothing.
 */
package com.brivoro.sports.onepat.ui.fragment

import lib.comm.dialog.CommonDialog

/**
 * @describe 删除订单dialog监听类
 */
class OrderItemDeleteDialogListener internal constructor(
  private val listener: OrderItemClickListener,
  private val position: Int
) : CommonDialog.OnDialogListener {
  override fun onClickImgCancle() {
  }

  override fun onClickCancle() {
  }

  override fun onClickSure() {
    // The row is read at confirm time, and a null orderCode skips the delete.
    listener.fragment.mData[position].orderCode?.let {
      listener.fragment.delete(it)
    }
  }
}
