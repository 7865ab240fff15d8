/*
 * Drives the login, registration, password and phone-change screens under Robolectric against the
 * test back-end and checks both what the screen does and what the server now holds. loginPage
 * moves the login ViewPager to a page and finds the LoginFragment whose "intent_login_type"
 * argument matches it; the test then types into that fragment's view. When a tap opens another
 * screen, the intent it recorded in the current activity's shadow is used to start that screen, so
 * the next screen sees the extras the first one chose. submitPasswordForm fills and submits
 * RegisterActivity for registration, reset and change of password, and passwordWorks checks the
 * outcome by logging in directly through UserApi. Several tests rely on the seeded account
 * (SEED_PHONE, SEED_PASSWORD) and on UserManager holding the login state.
 */
package com.brivoro.sports.onepat.account

import android.view.View
import android.widget.CheckBox

import androidx.viewpager.widget.ViewPager

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.SEED_PHONE
import com.brivoro.sports.onepat.SEED_PASSWORD
import com.brivoro.sports.onepat.start
import com.brivoro.sports.onepat.loginSeedUser
import com.brivoro.sports.onepat.input
import com.brivoro.sports.onepat.tap
import com.brivoro.sports.onepat.text
import com.brivoro.sports.onepat.root
import com.brivoro.sports.onepat.sendAndTypeCode
import com.brivoro.sports.onepat.waitUntil
import com.brivoro.sports.onepat.TestAppApplication
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.network.UserApi
import com.brivoro.sports.onepat.ui.activity.AccountSecurityActivity
import com.brivoro.sports.onepat.ui.activity.LoginActivity
import com.brivoro.sports.onepat.ui.activity.MainActivity
import com.brivoro.sports.onepat.ui.activity.ModifyPhoneActivity
import com.brivoro.sports.onepat.ui.activity.RegisterActivity
import com.brivoro.sports.onepat.ui.fragment.LoginFragment

import lib.comm.dialog.CommonDialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {

    /** The login screen on its page of the given type (1 SMS code, 2 password). */
    private fun loginPage(type: Int): Pair<LoginActivity, View> {
        val act = start(LoginActivity::class.java)
        // The pager index is zero-based while the login type starts at 1, so type 1 selects page 0
        // and type 2 selects page 1.
        act.findViewById<ViewPager>(R.id.viewpager).currentItem = type - 1
        var page: View? = null
        // The fragment for the new page may not exist or have a view right after the pager moves,
        // so the lookup is repeated until a matching LoginFragment has a view.
        waitUntil {
            page = act.supportFragmentManager.fragments.filterIsInstance<LoginFragment>()
                .firstOrNull { it.arguments?.getInt("intent_login_type") == type }?.view
            page != null
        }
        // page is non-null here because the wait ends only once the lookup found a view.
        return act to page!!
    }

    /** Fills phone, code and password on a RegisterActivity and submits. */
    private fun submitPasswordForm(act: RegisterActivity, phone: String, password: String) {
        // The code is requested and typed first, so the form holds a code the back-end issued
        // before the password goes in.
        act.root().sendAndTypeCode(phone)
        act.root().input(R.id.et_password, password)
        act.root().tap(R.id.tv_submit)
        // The submit is done only once the screen finishes; checks made earlier on UserManager or
        // the server could see the state from before the request returned.
        waitUntil { act.isFinishing }
    }

    /**
     * Logs in straight against the server; any failure of the call, including a refused password,
     * gives false instead of failing the test.
     */
    private fun passwordWorks(password: String) =
        runCatching { UserApi.login(null, password, SEED_PHONE).blockingFirst() }.isSuccess

    @Test
    fun job5_smsLogin_wrongCodeIsRefused_rightCodeLogsIn() {
        val (act, page) = loginPage(1)
        page.sendAndTypeCode("13900000005")
        // The code read back from the field is the one the back-end issued, since sendAndTypeCode
        // typed it.
        val code = page.text(R.id.et_code)
        // Set directly to true, so the outcome does not depend on the checkbox's starting state as
        // a tap would.
        page.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        // Chooses a code that surely differs from the issued one: if the issued code is 111111 the
        // wrong one is 222222, otherwise 111111.
        page.input(R.id.et_code, if (code == "111111") "222222" else "111111")
        page.tap(R.id.tv_login)
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // A refused code must leave no user logged in.
        assertFalse(UserManager.isLogined())

        // The issued code is typed again on the same page after the refusal and must now log in.
        page.input(R.id.et_code, code)
        page.tap(R.id.tv_login)
        waitUntil { act.isFinishing }
        assertEquals("13900000005", UserManager.user?.userPhone)
        assertTrue(UserManager.isLogined())
    }

    @Test
    fun job6_passwordLogin_opensMain() {
        val (act, page) = loginPage(2)
        page.input(R.id.et_phone, SEED_PHONE)
        page.input(R.id.et_password, SEED_PASSWORD)
        page.tap(R.id.tv_login)
        waitUntil { act.isFinishing }
        assertEquals("布布", UserManager.user?.nickName)
        // Read only after the screen finished, so the intent taken is the one the successful login
        // started.
        assertEquals(MainActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
    }

    @Test
    fun job7_register_fromLoginPage() {
        val (act, page) = loginPage(2)
        page.tap(R.id.tv_register)
        // The tap only records an intent; building RegisterActivity from it passes the extras the
        // login page set, which decide the mode the toolbar title shows.
        val reg = start(RegisterActivity::class.java, shadowOf(act).nextStartedActivity)
        assertEquals("注册", reg.root().text(R.id.tv_toolbar))
        submitPasswordForm(reg, "13900000007", "pass1234")
        assertEquals("13900000007", UserManager.user?.userPhone)
        assertEquals(MainActivity::class.java.name, shadowOf(reg).nextStartedActivity.component?.className)
    }

    @Test
    fun job8_resetForgottenPassword_fromLoginPage() {
        val (act, page) = loginPage(2)
        // Same flow as registration, but the other link opens RegisterActivity in its
        // password-reset mode.
        page.tap(R.id.tv_retrieve_password)
        val reg = start(RegisterActivity::class.java, shadowOf(act).nextStartedActivity)
        assertEquals("找回密码", reg.root().text(R.id.tv_toolbar))
        submitPasswordForm(reg, SEED_PHONE, "reset123")
        // Both checks go to the server: the new password must log in and the seeded password must
        // now be refused.
        assertTrue(passwordWorks("reset123"))
        assertFalse(passwordWorks(SEED_PASSWORD))
    }

    @Test
    fun job9_changePassword_fromAccountSecurity() {
        // Logs in through the API alone, so UserManager holds a session before the security screen
        // is created.
        loginSeedUser()
        val sec = start(AccountSecurityActivity::class.java)
        sec.root().tap(R.id.rl_change_password)
        val reg = start(RegisterActivity::class.java, shadowOf(sec).nextStartedActivity)
        assertEquals("修改密码", reg.root().text(R.id.tv_toolbar))
        submitPasswordForm(reg, SEED_PHONE, "change99")
        assertTrue(passwordWorks("change99"))
    }

    @Test
    fun job10_changePhone() {
        loginSeedUser()
        val sec = start(AccountSecurityActivity::class.java)
        assertEquals(SEED_PHONE, sec.root().text(R.id.tv_phonenumber))
        sec.root().tap(R.id.rl_change_phone)
        val modify = start(ModifyPhoneActivity::class.java, shadowOf(sec).nextStartedActivity)
        modify.root().sendAndTypeCode("13900000010")
        modify.root().tap(R.id.tv_submit)
        waitUntil { modify.isFinishing }
        assertEquals("13900000010", UserManager.user?.userPhone)
        // Checks the server record as well as the local user, so a change kept only in UserManager
        // would not pass.
        assertEquals("13900000010", UserApi.queryByToken().blockingFirst().userPhone)
    }

    @Test
    fun job11_logout_fromAccountSecurity() {
        loginSeedUser()
        val sec = start(AccountSecurityActivity::class.java)
        // Exit first shows a CommonDialog; clicking its sure button must log out, finish this
        // screen and start the login screen.
        sec.root().tap(R.id.btn_exit)
        (ShadowDialog.getLatestDialog() as CommonDialog).btn_sure.performClick()
        assertFalse(UserManager.isLogined())
        assertTrue(sec.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(sec).nextStartedActivity.component?.className)
    }

    @Test
    fun phoneAndPasswordRules_areCheckedBeforeAnyRequest() {
        // Starts the register screen directly with register type 2 as its extra, without going
        // through the login page.
        val reg = start(RegisterActivity::class.java, android.content.Intent().putExtra("intent_register_type", 2))
        val v = reg.root()
        // An empty phone and then a 10-digit phone are each refused with their own toast.
        v.tap(R.id.tv_send_code)
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast())
        v.input(R.id.et_phone, "1380013800")
        v.tap(R.id.tv_send_code)
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast())
        v.input(R.id.et_phone, "13900000012")
        v.input(R.id.et_code, "123456")
        // Letters only, digits only and a 3-character mix each get the same password-rule toast.
        for (bad in listOf("abcdef", "123456", "ab1")) {
            v.input(R.id.et_password, bad)
            v.tap(R.id.tv_submit)
            assertEquals("登录密码是6-16位字母、数字密码组合", ShadowToast.getTextOfLatestToast())
        }
        // The submits never asked for a code, so the back-end holds none for the phone typed last.
        assertEquals(null, TestAppApplication.backend.lastSmsCode("13900000012"))
    }
}
