/*
 * Shows the fragment_null placeholder layout, hands its rv_null container to MyPageManager with a
 * listener whose retry and empty-view callbacks add nothing, and sets tv_null to a fixed label.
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

class WallFragment : BaseFragment()  {

    protected var pagerManger: MyPageManager? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_null;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView returns here because onViewCreated runs only once the view exists.
        val rl_null = requireView().findViewById<RelativeLayout>(R.id.rv_null)
        pagerManger =MyPageManager.init(rl_null, false, object : MyPageListener() {
            override fun onReallyRetry() {
            }

            override fun onEmtptyViewClicked(emptyView: View?) {
                super.onEmtptyViewClicked(emptyView)

            }
        })
        val  tv_null = requireView().findViewById<TextView>(R.id.tv_null)
        tv_null.setText("商城")
    }
}
