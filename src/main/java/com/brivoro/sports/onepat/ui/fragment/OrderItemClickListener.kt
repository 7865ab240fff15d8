/*
 * Routes taps on an order row: the cancel and delete buttons each open a confirm dialog, and any
 * other tap opens the order's detail screen. The dialog confirmations are handled by separate
 * listener objects that receive this instance and the tapped position. The detail path reads the
 * order from the fragment's mData and passes the fragment's type along.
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

class OrderItemClickListener(internal val fragment: OrderListFragment) :
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (view.id == R.id.tv_item_item) {
            //取消订单
            var commonDialogFactroy = CommonDialogFactroy()
            // basebean is null when the fragment has no context; the ?. calls then skip setup, and
            // null is passed on to createDailog.
            var basebean = fragment.context?.let { BaseDialogBean(it, "提示", "是否取消该订单", "取消", "确认") }
            basebean?.isShowCloseImg = true
            // Sure refunds the order (the fragment's own refund), looked up when it is tapped.
            basebean?.listener = OrderItemRefundDialogListener(this, position)
            commonDialogFactroy.createDailog(basebean).show()
        } else if (view.id == R.id.tv_item_order) {
            //删除订单
            var commonDialogFactroy = CommonDialogFactroy()
            var basebean = fragment.context?.let { BaseDialogBean(it, "提示", "是否删除该订单", "取消", "确认") }
            basebean?.isShowCloseImg = true
            // Sure deletes the order (the fragment's own delete).
            basebean?.listener = OrderItemDeleteDialogListener(this, position)
            commonDialogFactroy.createDailog(basebean).show()
        } else {
            // An ordertype of "2" selects the competition sign-up detail; an empty or null type,
            // or any other value, falls through to the venue order detail.
            if (!TextUtils.isEmpty(fragment.mData[position].ordertype) && fragment.mData[position].ordertype.equals("2")) {
                // 挑战赛报名订单详情
                val intent = Intent(fragment.context, CompetitionOrderActivity::class.java)
                // Both branches send the same extras, keyed "ordernum" and "type"; only the target
                // activity differs.
                intent.putExtra("ordernum", fragment.mData[position].orderCode)
                intent.putExtra("type", fragment.type)
                fragment.startActivity(intent)
            } else {
                // 场订单详情
                val intent = Intent(fragment.context, OrderActivity::class.java)
                intent.putExtra("ordernum", fragment.mData[position].orderCode)
                intent.putExtra("type", fragment.type)
                fragment.startActivity(intent)
            }
        }
    }
}
