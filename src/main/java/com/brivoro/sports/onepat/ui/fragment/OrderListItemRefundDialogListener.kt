package com.brivoro.sports.onepat.ui.fragment

import com.brivoro.sports.onepat.entity.OrderList

import lib.comm.dialog.CommonDialog

class OrderListItemRefundDialogListener internal constructor(
  private val listener: OrderListItemClickListener,
  private val position: Int
) : CommonDialog.OnDialogListener {
  override fun onClickImgCancle() {
  }

  override fun onClickCancle() {
  }

  /**
   * Reads the item at confirm time and skips the refund when orderCode is null. Items that are not
   * OrderList throw.
   */
  override fun onClickSure() {
    listener.fragment.mData[position].let { it as OrderList }.orderCode?.let {
      listener.fragment.refund(it)
    }
  }
}
