package com.brivoro.sports.onepat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.viewpager.widget.ViewPager
import com.brivoro.sports.onepat.ui.activity.MainActivity
import com.brivoro.sports.onepat.ui.activity.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 1 and 2: the first start asks for consent, a later start opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun started(from: Activity): Intent {
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    @Test
    fun firstStartAsksConsentThenOpensMain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val ask = started(splash)
        assertEquals(PermissionActivity::class.java.name, ask.component!!.className)
        val consent = Robolectric.buildActivity(PermissionActivity::class.java, ask).setup().get()
        consent.findViewById<View>(R.id.tvLogin).performClick()
        assertEquals("请同意“用户协议”和“隐私政策”", ShadowToast.getTextOfLatestToast())
        assertTrue(!consent.isFinishing)
        consent.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        consent.findViewById<View>(R.id.tvLogin).performClick()
        assertEquals(8, shadowOf(consent).resultCode)
        shadowOf(splash).receiveResult(ask, 8, shadowOf(consent).resultIntent)
        assertEquals(MainActivity::class.java.name, started(splash).component!!.className)
        assertTrue(!app.getSharedPreferences("USERS", 0).getBoolean(AppConstants.SP_FIRST_LOGIN, true))
    }

    @Test
    fun declineClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val ask = started(splash)
        val consent = Robolectric.buildActivity(PermissionActivity::class.java, ask).setup().get()
        consent.findViewById<View>(R.id.tvWait).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(lib.comm.R.id.btn_cancle).performClick()
        assertEquals(7, shadowOf(consent).resultCode)
        shadowOf(splash).receiveResult(ask, 7, shadowOf(consent).resultIntent)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterStartOpensMainAndJumpsToCompetitions() {
        app.getSharedPreferences("USERS", 0).edit().putBoolean(AppConstants.SP_FIRST_LOGIN, false).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toMain = started(splash)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val controller = Robolectric.buildActivity(MainActivity::class.java, toMain).setup()
        val main = controller.get()
        val pager = main.findViewById<ViewPager>(R.id.vp_main)
        assertEquals(5, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        controller.newIntent(Intent(main, MainActivity::class.java).putExtra("jumpCompetition", true))
        assertEquals(1, pager.currentItem)
    }
}
