/*
 * Shows a placeholder training page. Once the view exists, it wraps rv_null in a MyPageManager
 * whose retry and empty-view callbacks add nothing to the base behaviour, then sets tv_null to the
 * training label.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.widget.MyPageListener
import com.brivoro.sports.onepat.widget.MyPageManager
import lib.comm.base.BaseFragment

class TrainFragment : BaseFragment(){
    /**
     * Null until onViewCreated assigns it.
     */
    protected var pagerManger: MyPageManager?=null
    override fun getLayoutId(): Int = R.layout.fragment_null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rlNull = this.view!!.findViewById<RelativeLayout>(R.id.rv_null)
        pagerManger = MyPageManager.init(rlNull, false, object : MyPageListener() {
           override  fun onReallyRetry() {

            }

            override  fun onEmtptyViewClicked(emptyView: View) {
                super.onEmtptyViewClicked(emptyView)

            }
        })
        val tvNull = this.view!!.findViewById<TextView>(R.id.tv_null)
        tvNull.text = "培训"
    }
}
