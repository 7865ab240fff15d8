/*
 * Builds the "mine" profile page: it wires click handlers that open account, order, help and login
 * screens, and shows the current user's name and avatar read from UserManager. The name, edit area
 * and avatar are refreshed on start, on becoming visible, on resume and on each MineEvent. The
 * EventBus handler also requests the order count and draws it as a badge. qBadgeView is created in
 * initViews and reused by that handler, and every view lookup goes through requireView, so these
 * refreshes need the fragment's view to exist.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.brivoro.sports.onepat.AppApplication
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.data.MineEvent
import com.brivoro.sports.onepat.network.OrderApi
import com.brivoro.sports.onepat.ui.activity.AccountSecurityActivity
import com.brivoro.sports.onepat.ui.activity.BrowserActivity
import com.brivoro.sports.onepat.ui.activity.CommonApplyActivity
import com.brivoro.sports.onepat.ui.activity.LoginActivity
import com.brivoro.sports.onepat.ui.activity.OrderAllActivity
import com.brivoro.sports.onepat.ui.activity.UserInfoActivity
import com.brivoro.sports.onepat.utils.GlideEngine
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler

import lib.comm.base.BaseFragment
import lib.comm.network.request
import lib.comm.utils.ActivityStack
import lib.comm.utils.ScreenUtil

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

import q.rorbin.badgeview.QBadgeView

class MineFragment : BaseFragment() {
    /**
     * Stays null until initViews runs, so the safe calls in onEvent skip the badge before then;
     * one instance is reused for every count update.
     */
    private var qBadgeView: QBadgeView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Every row starts its screen through the host activity, and activity?. makes a click with no
     * attached activity do nothing.
     */
    override fun initViews() {
        super.initViews()
        qBadgeView = QBadgeView(context)
        requireView().findViewById<RelativeLayout>(R.id.ll_setting)
                .setOnClickListener {
                    activity?.startActivity<AccountSecurityActivity>()
                }
        requireView().findViewById<RelativeLayout>(R.id.rl_common_apply)
                .setOnClickListener {
                    activity?.startActivity<CommonApplyActivity>()
                }
        requireView().findViewById<RelativeLayout>(R.id.rl_user_info)
                .setOnClickListener {
                    // The profile row and the all-orders row check for a logged-in user first and
                    // open LoginActivity otherwise.
                    if (UserManager.getUser() != null) {
                        activity?.startActivity<UserInfoActivity>()
                    } else {
                        val intent = Intent(activity, LoginActivity::class.java)
                        activity?.startActivity(intent)
                    }
                }
        requireView().findViewById<RelativeLayout>(R.id.rl_order)
                .setOnClickListener {
                    if (UserManager.getUser() != null) {
                        val intent = Intent(activity, OrderAllActivity::class.java)
                        // The all-orders row passes 0 under intent_order_type; the three status
                        // rows below pass 1, 2 and 3 under the same key.
                        intent.putExtra("intent_order_type", 0)
                        activity?.startActivity(intent)
                    } else {
                        val intent = Intent(activity, LoginActivity::class.java)
                        activity?.startActivity(intent)
                    }
                }

        // Unlike the rows above, the three status rows open OrderAllActivity without checking for
        // a logged-in user.
        requireView().findViewById<LinearLayout>(R.id.ll_to_be_used)
                .setOnClickListener {
                    val intent = Intent(activity, OrderAllActivity::class.java)
                    intent.putExtra("intent_order_type", 1)
                    activity?.startActivity(intent)
                }

        requireView().findViewById<LinearLayout>(R.id.ll_completed)
                .setOnClickListener {
                    val intent = Intent(activity, OrderAllActivity::class.java)
                    intent.putExtra("intent_order_type", 2)
                    activity?.startActivity(intent)
                }

        requireView().findViewById<LinearLayout>(R.id.ll_refund)
                .setOnClickListener {
                    val intent = Intent(activity, OrderAllActivity::class.java)
                    intent.putExtra("intent_order_type", 3)
                    activity?.startActivity(intent)
                }

        requireView().findViewById<RelativeLayout>(R.id.ll_call)
                .setOnClickListener {
                    val intent = Intent(activity, BrowserActivity::class.java)
                    val mUrl = BrowserActivity.BASE_CALL_URL
                    intent.putExtra("load_url", mUrl)
                    activity?.startActivity(intent)
                }
        // The settings popup: account and security, log out
        requireView().findViewById<TextView>(R.id.tv_set).setOnClickListener { showPopupWindow() }
        // Shows the name and edit area the same way searchByToken does, once when the views are
        // built: with no user, a fixed prompt text appears and the edit area is hidden.
        val userSet = UserManager.getUser()
        if (null != userSet) {
            requireView().findViewById<TextView>(R.id.tv_name)
                    .text = userSet.nickName ?: ""
            requireView().findViewById<LinearLayout>(R.id.ll_edit_root).visibility =
                    View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_name)
                    .text = "请登录"
            requireView().findViewById<LinearLayout>(R.id.ll_edit_root).visibility =
                    View.GONE
        }
    }

    /**
     * Refreshes only when the fragment is marked visible, so a hidden page waits for
     * setUserVisibleHint(true) instead.
     */
    override fun onStart() {
        super.onStart()
        if (userVisibleHint) {
            searchByToken()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check is needed because this can be called before the view exists, and
        // searchByToken's requireView would then throw.
        if (isVisibleToUser && view != null) {
            searchByToken()
        }
    }

    /**
     * Reads the user cached in UserManager and makes no network call; with no user, both the name
     * and the avatar fall back to defaults.
     */
    fun searchByToken() {
        val userSet = UserManager.getUser()
        if (null != userSet) {
            requireView().findViewById<TextView>(R.id.tv_name)
                    .text = userSet.nickName ?: ""
            requireView().findViewById<LinearLayout>(R.id.ll_edit_root).visibility =
                    View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_name)
                    .text = "请登录"
            requireView().findViewById<LinearLayout>(R.id.ll_edit_root).visibility =
                    View.GONE
        }
        // A null user also gives a null avatarUrl here, so a logged-out page always gets the
        // default drawable.
        if (userSet?.avatarUrl.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.iv_profile_picture)
                    .setImageDrawable(resources.getDrawable(R.drawable.ic_profile_picture, null))
        } else {
            GlideEngine.getInstance()
                    .loadCircleImage(context, userSet?.avatarUrl, requireView().findViewById<ImageView>(R.id.iv_profile_picture))
        }
    }

    private fun showPopupWindow() {
        val contentView = layoutInflater.inflate(R.layout.popupwindow_set, null)
        // The popup is sized to its content and built with focusable set to true; it is shown just
        // below tv_set, moved sideways by ScreenUtil.dip2px(-75f).
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.showAsDropDown(requireView().findViewById<TextView>(R.id.tv_set), ScreenUtil.dip2px(-75f), 0)
        contentView.findViewById<TextView>(R.id.tv_security).setOnClickListener {
            activity?.startActivity<AccountSecurityActivity>()
            popupWindow.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_exit).setOnClickListener {
            // Every screen but the main one closes before the login screen starts, so back from
            // login returns to the main screen; logout runs last.
            popupWindow.dismiss()
            ActivityStack.finishAllOnlyMain()
            val intent = Intent(context, LoginActivity::class.java)
            // LoginActivity receives intent_auth_failed set to true on this path.
            intent.putExtra("intent_auth_failed", true)
            context?.startActivity(intent)
            AppApplication.instance()?.logout()
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloads the avatar only when one is set and never resets it to the default; that reset
        // happens only in searchByToken.
        if (!UserManager.getUser()?.avatarUrl.isNullOrEmpty()) {
            GlideEngine.getInstance()
                    .loadCircleImage(context, UserManager.getUser()?.avatarUrl, requireView().findViewById<ImageView>(R.id.iv_profile_picture))
        }
    }

    /**
     * EventBus handler: it reloads the avatar, then requests the order count for the badge on
     * img_tobeuse.
     */
    @Subscribe
    fun onEvent(event: MineEvent) {
        val avatarUrl = UserManager.getUser()?.avatarUrl
        if (!avatarUrl.isNullOrEmpty()) {
            GlideEngine.getInstance()
                    .loadCircleImage(context, avatarUrl, requireView().findViewById<ImageView>(R.id.iv_profile_picture))
        }
        // Show the number of orders to be used as a badge on the order icon
        OrderApi.orderCount().request({ total ->
            val num = total as Double
            // The count arrives as a Double and toInt() drops the fraction, so 3.0 shows as 3; the
            // styling and the target are set again on every success.
            qBadgeView?.setBadgeGravity((Gravity.END or Gravity.TOP))
                    ?.setBadgeBackgroundColor(Color.WHITE)
                    ?.setShowShadow(false)
                    ?.setBadgeTextSize(12f, true)
                    ?.setBadgeTextColor(Color.parseColor("#1890FF"))
                    ?.stroke(Color.parseColor("#1890FF"), 1f, true)
                    ?.bindTarget(requireView().findViewById<ImageView>(R.id.img_tobeuse))
                    ?.setBadgeNumber(num.toInt())
        }, {
            // On failure the badge is hidden without animation, and the error goes to
            // ResponseExceptionHandler with empty callbacks.
            qBadgeView?.hide(false)
            ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {}, {})
        })
    }
}
