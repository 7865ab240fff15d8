/*
 * Drives the app's screens under Robolectric: each test builds activities, clicks their views, and
 * checks the intents, result codes, toasts, dialogs and pager positions that follow. Screens that
 * wait on a server answer step the main looper through waitUntil. SharedPreferences "USERS" holds
 * the first-start flag, and CityDatas holds the located city between the steps of one test.
 */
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
import android.provider.Settings
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.data.LocationEvent
import com.brivoro.sports.onepat.entity.map.CityMapEvent
import com.brivoro.sports.onepat.widget.UpdateDialog
import lib.comm.dialog.SplashDialog
import lib.comm.dialog.bean.BaseDialogBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.brivoro.sports.onepat.dao.DaoManager
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/**
 * Jobs 1 to 4: the first start asks for consent, a later start opens the main screen, which follows the
 * located city and offers updates.
 */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    /**
     * Robolectric's application for the running test; each test gets a fresh one.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstStartAsksConsentThenOpensMain() {
        // Location is granted before the splash starts, so the flow runs with the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // On a first start, the splash's next activity is the consent screen.
        val ask = started(splash)
        assertEquals(PermissionActivity::class.java.name, ask.component!!.className)
        // Built from the splash's own intent, as the system would start it.
        val consent = Robolectric.buildActivity(PermissionActivity::class.java, ask).setup().get()
        // The consent screen has no toolbar; a title still sets.
        consent.setTitle("用户协议")
        // Tapping agree with the box unchecked only shows a toast and leaves the screen open.
        consent.findViewById<View>(R.id.tvLogin).performClick()
        assertEquals("请同意“用户协议”和“隐私政策”", ShadowToast.getTextOfLatestToast())
        assertTrue(!consent.isFinishing)
        consent.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        consent.findViewById<View>(R.id.tvLogin).performClick()
        // 8 is the result code the consent screen sets on agreeing; declining sets 7, as the next
        // test shows.
        assertEquals(8, shadowOf(consent).resultCode)
        // Handing that result back to the splash is what makes it move on to the main screen.
        shadowOf(splash).receiveResult(ask, 8, shadowOf(consent).resultIntent)
        assertEquals(MainActivity::class.java.name, started(splash).component!!.className)
        // Checked through both the Robolectric application and AppApplication.instance(), which
        // must read the same stored flag.
        assertTrue(!app.getSharedPreferences("USERS", 0).getBoolean(AppConstants.SP_FIRST_LOGIN, true))
        assertTrue(!AppApplication.instance().getSharedPreferences("USERS", 0).getBoolean(AppConstants.SP_FIRST_LOGIN, true))
    }

    @Test
    fun databaseOpensAgainAfterClosing() {
        // After closeConnection, getDaoSession must open a working session again; the fresh
        // database holds no cities.
        val dao = DaoManager.instance!!
        dao.getDaoSession()
        dao.closeConnection()
        assertEquals(0, dao.getDaoSession()!!.citysModelDao.count())
    }

    @Test
    fun declineClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val ask = started(splash)
        val consent = Robolectric.buildActivity(PermissionActivity::class.java, ask).setup().get()
        // tvWait declines, which opens a confirmation dialog instead of leaving at once.
        consent.findViewById<View>(R.id.tvWait).performClick()
        // The bean shows the close icon, by default too.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(lib.comm.R.id.img_close).visibility)
        // A dialog built straight from a bare bean shows the close icon as well.
        assertEquals(View.VISIBLE, SplashDialog(BaseDialogBean(consent)).img_close.visibility)
        // Cancel confirms leaving: the consent screen returns 7, and once the splash receives it,
        // the splash finishes.
        ShadowDialog.getLatestDialog().findViewById<Button>(lib.comm.R.id.btn_cancle).performClick()
        assertEquals(7, shadowOf(consent).resultCode)
        shadowOf(splash).receiveResult(ask, 7, shadowOf(consent).resultIntent)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterStartOpensMainAndJumpsToCompetitionsOrHome() {
        // Storing the flag as false before the splash starts makes it go straight to the main
        // screen.
        app.getSharedPreferences("USERS", 0).edit().putBoolean(AppConstants.SP_FIRST_LOGIN, false).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toMain = started(splash)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        val controller = Robolectric.buildActivity(MainActivity::class.java, toMain).setup()
        val main = controller.get()
        val pager = main.findViewById<ViewPager>(R.id.vp_main)
        // Five tabs, with the first one selected after setup.
        assertEquals(5, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        // newIntent reaches the running activity: jumpCompetition selects tab 1, and
        // jumpCompetitionMain returns to tab 0.
        controller.newIntent(Intent(main, MainActivity::class.java).putExtra("jumpCompetition", true))
        assertEquals(1, pager.currentItem)
        controller.newIntent(Intent(main, MainActivity::class.java).putExtra("jumpCompetitionMain", true))
        assertEquals(0, pager.currentItem)
    }

    /** Collects the CityMapEvents MainActivity posts. */
    class CityMapEvents {
        /**
         * Tags in arrival order; the test reads only the size and the last one.
         */
        val tags = mutableListOf<Int>()

        @Subscribe
        fun onEvent(event: CityMapEvent) {
            tags.add(event.tag)
        }
    }

    @Test
    fun locatingFollowsTheLocatedCityOrReportsFailure() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Registered after setup, so only the posts below are counted.
        val events = CityMapEvents().also { EventBus.getDefault().register(it) }
        // With no location set on AMapLocationClient, even a success notice ends in GETFAIL.
        EventBus.getDefault().post(LocationEvent(LocationEvent.LOCATION_SUCC, ""))
        waitUntil { events.tags.isNotEmpty() }
        assertEquals(CityMapEvent.GETFAIL, events.tags.last())
        // A located position inside a city the server serves.
        AMapLocationClient.setStandInLocation(AMapLocation("gps").apply {
            latitude = 29.5; longitude = 106.5; city = "重庆市"
        })
        EventBus.getDefault().post(LocationEvent(LocationEvent.LOCATION_SUCC, ""))
        waitUntil { events.tags.size == 2 }
        assertEquals(CityMapEvent.GETSUCCESS, events.tags.last())
        // The city id and the position both follow the located city.
        assertEquals("500100000000", CityDatas.cityId)
        assertEquals(29.5, CityDatas.latitude, 0.0)
        // A city the server does not serve changes neither the city nor the position.
        AMapLocationClient.setStandInLocation(AMapLocation("gps").apply {
            latitude = 31.5; longitude = 104.7; city = "绵阳市"
        })
        EventBus.getDefault().post(LocationEvent(LocationEvent.LOCATION_SUCC, ""))
        waitUntil { events.tags.size == 3 }
        assertEquals(CityMapEvent.GETFAIL, events.tags.last())
        assertEquals("500100000000", CityDatas.cityId)
        assertEquals(29.5, CityDatas.latitude, 0.0)
        // The test application drops only activities and fragments from the bus, so this
        // subscriber must be removed here, and the screen finished, before later tests run.
        EventBus.getDefault().unregister(events)
        main.finish()
    }

    @Test
    fun olderVersionIsOfferedTheUpdateAndItsInstall() {
        // An installed version older than the one offered makes the app show the update dialog.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        // Storage is granted before start, so the download step is not held up by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The version check is a request, so the dialog appears only after the looper has run its
        // answer.
        waitUntil { ShadowDialog.getShownDialogs().any { it is UpdateDialog } }
        val dialog = ShadowDialog.getShownDialogs().first { it is UpdateDialog }
        assertTrue(dialog.findViewById<TextView>(R.id.tv_updateInfo).text.contains("优化订场体验"))
        // Tapping update starts the download-and-install flow.
        dialog.findViewById<View>(R.id.tv_btn_update).performClick()
        // Installs not allowed yet: the settings page, and back from it with them allowed, the install prompt.
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val settings = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // The settings screen returns RESULT_CANCELED, yet the install prompt still follows,
        // because installs are now allowed.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null)
        val install = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The install intent views the downloaded file with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.type)
        // Back from the installer without installing, the forced update is offered again.
        shadowOf(main).receiveResult(install, Activity.RESULT_CANCELED, null)
        // A second UpdateDialog is the one offered again after the cancelled install.
        waitUntil { ShadowDialog.getShownDialogs().count { it is UpdateDialog } == 2 }
    }

    @Test
    fun brokenOffUpdateDownloadOffersTheButtonsAgain() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { ShadowDialog.getShownDialogs().any { it is UpdateDialog } }
        val dialog = ShadowDialog.getShownDialogs().first { it is UpdateDialog } as UpdateDialog
        // A download that breaks off after its first bytes.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread {
            server.accept().use {
                // Reads the request once, without parsing it, before answering.
                it.getInputStream().read(ByteArray(8192))
                // The header promises 100000 bytes, but only 1000 are sent before the socket
                // closes, so the download ends short.
                it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".toByteArray() + ByteArray(1000))
            }
        }
        // Points the dialog at the local server instead of its own download address.
        dialog.setDownLoadUrl("http://127.0.0.1:${server.localPort}/app.apk")
        dialog.findViewById<View>(R.id.tv_btn_update).performClick()
        // The failure toast appears once the client sees the body end early.
        waitUntil { ShadowToast.getTextOfLatestToast() == "下载失败" }
        server.close()
        // After the failure the action buttons return and the progress bar hides, so the update
        // can be tried again.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_action).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.progressbar).visibility)
    }
}
