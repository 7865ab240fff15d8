package com.brivoro.sports.onepat.ui.fragment

import lib.comm.dialog.CommonDialog

class OrderListItemDeleteDialogListener internal constructor(
  private val listener: OrderListItemClickListener,
  private val position: Int
) : CommonDialog.OnDialogListener {
  override fun onClickImgCancle() {
  }

  override fun onClickCancle() {
  }

  /**
   * Reads the item at confirm time and skips the deletion when orderCode is null.
   */
  override fun onClickSure() {
    listener.fragment.mData[position].orderCode?.let {
      listener.fragment.delete(it)
    }
  }
}
