/*
 * Checks the "me" tab of MainActivity, logging out from its settings popup, and the agreement and
 * customer-service browser pages. mePage starts MainActivity, moves its pager to TAB_MINE and
 * returns the view of the first MineFragment; tests keep that view and make it read the user again
 * by switching to tab 0 and back. Where a tap opens a screen, the test mostly checks the intent
 * recorded in the activity's shadow rather than running that screen. The agreement and help pages
 * are started directly, since their own content is what is checked there.
 */
package com.brivoro.sports.onepat.account

import android.content.Intent

import android.view.View
import android.webkit.WebSettings

import androidx.viewpager.widget.ViewPager

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.network.OrderApi
import com.brivoro.sports.onepat.start
import com.brivoro.sports.onepat.loginSeedUser
import com.brivoro.sports.onepat.tap
import com.brivoro.sports.onepat.text
import com.brivoro.sports.onepat.root
import com.brivoro.sports.onepat.all
import com.brivoro.sports.onepat.waitUntil
import com.brivoro.sports.onepat.jsbridge.BridgeWebView
import com.brivoro.sports.onepat.ui.activity.AgreementActivity
import com.brivoro.sports.onepat.ui.activity.BrowserActivity
import com.brivoro.sports.onepat.ui.activity.LoginActivity
import com.brivoro.sports.onepat.ui.activity.MainActivity
import com.brivoro.sports.onepat.ui.activity.OrderAllActivity
import com.brivoro.sports.onepat.ui.activity.RegisterActivity
import com.brivoro.sports.onepat.ui.activity.UserInfoActivity
import com.brivoro.sports.onepat.ui.fragment.MineFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import q.rorbin.badgeview.QBadgeView

@RunWith(RobolectricTestRunner::class)
class AccountMeBrowserTest {

    /** The main screen on its "me" tab, and that page's view. */
    private fun mePage(): Pair<MainActivity, View> {
        val main = start(MainActivity::class.java)
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = MainActivity.TAB_MINE
        // first() throws if no MineFragment was added once the pager moved, and requireView throws
        // if that fragment has no view yet.
        val page = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first().requireView()
        return main to page
    }

    /**
     * Each call takes and removes the next recorded intent, so calls must follow the order of the
     * taps.
     */
    private fun nextStarted(from: MainActivity) = shadowOf(from).nextStartedActivity

    @Test
    fun job17_mePage_nameAvatarBadgeShortcuts() {
        // Logged out, the page asks to log in and sends nowhere; then the user logs in and comes back.
        val (main, page) = mePage()
        assertEquals("请登录", page.text(R.id.tv_name))
        loginSeedUser()
        // The server returns the pending-order count as a Double; it is turned into the whole
        // number the badge should show.
        val pending = (OrderApi.orderCount().blockingFirst() as Double).toInt()
        // Moving to tab 0 and back to the me tab makes the same page view show the user who just
        // logged in.
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 0
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = MainActivity.TAB_MINE
        assertEquals("布布", page.text(R.id.tv_name))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_edit_root).visibility)
        // The badge view may show up after the page updates, so the test waits for a visible one
        // before reading its text.
        waitUntil { page.all().any { it is QBadgeView && it.visibility == View.VISIBLE } }
        assertEquals(pending.toString(), page.all().filterIsInstance<QBadgeView>().first().text.toString())

        page.tap(R.id.rl_user_info)
        assertEquals(UserInfoActivity::class.java.name, nextStarted(main).component?.className)
        page.tap(R.id.ll_to_be_used)
        // The to-be-used shortcut opens the order list with order type 1.
        assertEquals(1, nextStarted(main).getIntExtra("intent_order_type", -1))
        page.tap(R.id.rl_order)
        assertEquals(OrderAllActivity::class.java.name, nextStarted(main).component?.className)
        page.tap(R.id.ll_call)
        // The call shortcut opens the browser on BASE_CALL_URL under the LOAD_URL extra.
        assertEquals(BrowserActivity.BASE_CALL_URL, nextStarted(main).getStringExtra(BrowserActivity.LOAD_URL))
    }

    @Test
    fun job11_logout_fromTheMeSettingsPopup() {
        loginSeedUser()
        val (main, page) = mePage()
        page.tap(R.id.tv_set)
        // The settings menu is a PopupWindow, found through the application shadow as the latest
        // one shown.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        popup.tap(R.id.tv_exit)
        assertFalse(UserManager.isLogined())
        val login = nextStarted(main)
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The login intent carries intent_auth_failed set to true.
        assertTrue(login.getBooleanExtra("intent_auth_failed", false))
        // Unlike logout from the security screen, the main screen stays open here.
        assertFalse(main.isFinishing)
        // Switching tabs again makes the page drop the logged-out user's name.
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 0
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = MainActivity.TAB_MINE
        assertEquals("请登录", page.text(R.id.tv_name))
    }

    @Test
    fun job18_agreementAndHelpPages_callCustomerService() {
        // Register type 2 is the same extra the other tests use to open the register screen
        // directly.
        val reg = start(RegisterActivity::class.java, Intent().putExtra("intent_register_type", 2))
        reg.root().tap(R.id.tv_terms_of_service)
        val terms = start(AgreementActivity::class.java, shadowOf(reg).nextStartedActivity)
        assertEquals("用户协议", terms.root().text(R.id.tv_toolbar))
        // The agreement page loads BASE_BROWURL with "1" appended; the web view's shadow records
        // the last URL it loaded.
        assertEquals(BrowserActivity.BASE_BROWURL + "1", shadowOf(terms.findViewById<BridgeWebView>(R.id.mWebView)).lastLoadedUrl)

        val help = start(BrowserActivity::class.java, Intent().putExtra(BrowserActivity.LOAD_URL, BrowserActivity.BASE_CALL_URL))
        assertEquals("客服中心", help.root().text(R.id.tv_toolbar))
        // A secure page loads no plain-HTTP script or frame.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, help.findViewById<BridgeWebView>(R.id.mWebView).settings.mixedContentMode)
        // The call button is tapped only once phoneNum holds a value.
        waitUntil { help.phoneNum.isNotEmpty() }
        help.root().tap(R.id.btn_call)
        // The call sheet is a dialog, so the number and the call choice are found under its
        // window's root.
        val sheet = ShadowDialog.getLatestDialog().root()
        assertEquals("028-86668888", sheet.text(R.id.tv_phone))
        sheet.tap(R.id.tv_choose_call)
        val dial = shadowOf(help).nextStartedActivity
        // Choosing to call starts a dial intent with the number as a tel: URI, so the dialer opens
        // rather than calling at once.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:028-86668888", dial.dataString)
    }
}
