/*
 * Wraps the pagestate library's PageManager so a screen can switch one container between loading,
 * content, empty and error layouts. initWhenAppOnCreate registers the three shared layouts at app
 * start, before any init call. init then builds a PageManager bound to one container and returns a
 * wrapper holding it. The show methods delegate through a nullable reference, so a wrapper made
 * with the bare constructor does nothing.
 */
package com.brivoro.sports.onepat.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hss01248.pagestate.PageManager
import com.brivoro.sports.onepat.R

class MyPageManager {


    private var pageManager: PageManager? = null


    companion object {
        /**
         * 在application的onCreate()中调用
         * @param application
         */
        fun initWhenAppOnCreate(
            application: Context,
            layoutResOfEmpty: Int,
            layoutResOfLoading: Int,
            layoutResOfError: Int
        ) {

            PageManager.initInApp(application, layoutResOfEmpty, layoutResOfLoading, layoutResOfError)

        }


        /**
         * @param container Activity/View/Dialog/Window/PageContainer
         * @param pageListener 页面状态监听
         */
        fun init(container: Any, pageListener: MyPageListener):MyPageManager {

            // Behaves like the three-argument overload with showLoadingFirstIn set to false.
            var pageManager: PageManager = PageManager.generate(container, false, pageListener)

            val myPageManager = MyPageManager()
            myPageManager.pageManager = pageManager
            return myPageManager

        }

        /**
         * @param container Activity/View/Dialog/Window/PageContainer
         * @param showLoadingFirstIn 是否一初始化就显示 loading
         * @param pageListener 页面状态监听
         */
        fun init(container: Any, showLoadingFirstIn: Boolean, pageListener: MyPageListener):MyPageManager {

            var pageManager: PageManager = PageManager.generate(container, showLoadingFirstIn, pageListener)

            val myPageManager = MyPageManager()
            myPageManager.pageManager = pageManager
            return myPageManager
        }

    }

    fun showLoading() {
        pageManager?.showLoading()
    }
    fun showContent() {
        pageManager?.showContent()
    }

    fun showError() {
        pageManager?.showError()
    }

    fun showEmpty() {
        pageManager?.showEmpty()
    }

    /**
     * Switches to the empty layout first, then writes msg into its tv_msg_empty view. If that view
     * is not found, the text is skipped.
     */
    fun showEmpty(msg:CharSequence){
        if(pageManager!=null){
            pageManager?.showEmpty()
            var view =  pageManager?.mLoadingAndRetryLayout?.findViewById<TextView>(R.id.tv_msg_empty)
            view?.text=msg
        }
    }

    /**
     * The message goes onto the retry button, error_btn_retry, not into a separate message view.
     */
    fun showError(msg:CharSequence){
        if(pageManager!=null){
            pageManager?.showError()
            var view =  pageManager?.mLoadingAndRetryLayout?.findViewById<View>(R.id.error_btn_retry) as TextView
            view?.text=msg

        }
    }
}
