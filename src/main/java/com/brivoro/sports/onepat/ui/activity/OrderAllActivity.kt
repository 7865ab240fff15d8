package com.brivoro.sports.onepat.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.ui.fragment.OrderListFragment
import com.brivoro.sports.onepat.ui.fragment.RefundListFragment

import kotlinx.android.synthetic.main.activity_all_order.*

import lib.comm.base.BaseActivity

class OrderAllActivity : BaseActivity(R.layout.activity_all_order){

    private val mTitles = arrayOf("全部", "待使用", "已完成", "退款", "已取消")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("全部订单")
        // Selects the starting tab; with no extra it opens the first tab.
        val type = intent.getIntExtra("intent_order_type", 0)
        // Each fragment lines up with mTitles by index: 0 "全部", 1 "待使用", 2 "已完成", 3 "退款" (the
        // refund list: the "me" page's refund shortcut opens tab 3, its rows open OrderActivity with
        // type 3), 5 "已取消".
        mFragments.add(OrderListFragment.setLoginFragment(0))
        mFragments.add(OrderListFragment.setLoginFragment(1))
        mFragments.add(OrderListFragment.setLoginFragment(2))
        mFragments.add(RefundListFragment())
        mFragments.add(OrderListFragment.setLoginFragment(5))
        viewpager.adapter = MyPagerAdapter(supportFragmentManager)
        // The limit is one less than the page count, so every page stays alive once created.
        viewpager.offscreenPageLimit = mFragments.size - 1

        tab_layout.setViewPager(viewpager, mTitles)
        // This is done without animation after the tab strip is bound, so the strip shows the
        // chosen tab.
        viewpager.setCurrentItem(type, false)
    }

    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }

    }
}
