/*
 * Hosts the two login modes as swipeable pages under a tab bar, each page a LoginFragment built
 * with mode 1 or 2. Selecting a tab moves the pager, and selecting a page moves the tab, so the
 * two stay in step whichever one the user touches. The screen opens on the second page.
 */
package com.brivoro.sports.onepat.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.ui.fragment.LoginFragment

import kotlinx.android.synthetic.main.activity_login.*

import lib.comm.base.BaseActivity

class LoginActivity : BaseActivity(R.layout.activity_login) {

    /**
     * These titles index the same positions as mFragments, so both must keep the same length.
     */
    private val mTitles = arrayOf("无密码快捷登录", "账号登录")
    private val mFragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("登录")
        tab_layout.setTabData(mTitles)
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewpager.currentItem = position
            }

            // Reselecting the current tab does nothing.
            override fun onTabReselect(position: Int) {

            }
        })
        // Fragments are added before the adapter is set because getCount reads mFragments.size.
        mFragments.add(LoginFragment.setLoginFragment(1))
        mFragments.add(LoginFragment.setLoginFragment(2))
        viewpager.adapter = MyPagerAdapter(supportFragmentManager)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                tab_layout.currentTab = position
            }

        })
        // Set after the page listener is registered, so the tab bar also moves to index 1 through
        // onPageSelected.
        viewpager.currentItem = 1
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
