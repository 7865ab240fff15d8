/*
 * Exercises request on observables from the Api objects against the test back end, along with
 * ResponseExceptionHandler.handle and the dialog base classes. outcome subscribes through request
 * and polls until either callback stores a pair, giving (data, null) on success and (null, error)
 * on failure. handled passes a failure to handle from a fresh activity with four callbacks that
 * each record their own name, and returns the one reached. Tests chain these: the error from
 * outcome is then fed to handled.
 */
package com.brivoro.sports.onepat.network

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.brivoro.sports.onepat.TestAppApplication
import com.brivoro.sports.onepat.ui.activity.LoginActivity
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import com.brivoro.sports.onepat.waitUntil
import com.brivoro.sports.onepat.whileServerDown
import lib.comm.base.BaseDialogFragment
import lib.comm.base.CommLoadingFragment
import lib.comm.network.request
import lib.comm.network.response.ErrorResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A request goes from the app's Api objects to the back-end stand-in and back, and each outcome reaches
 * the callback the caller passed.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Calls handle on the failure, from a screen, and tells which callback it reached. */
    private fun handled(ex: Throwable): String {
        // Stays "none" if handle calls none of the four callbacks.
        var reached = "none"
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ResponseExceptionHandler.handle(screen, ex, false, { reached = "onSuccess" }, { reached = "onError" },
            { reached = "noData" }, { reached = "netError" })
        return reached
    }

    private fun <T : Any> outcome(call: io.reactivex.Observable<T>): Pair<Any?, Throwable?> {
        var result: Pair<Any?, Throwable?>? = null
        // The pair is stored even when data is null, so a null payload still ends the wait and
        // returns (null, null).
        call.request({ data: T? -> result = data to null }, { result = null to it })
        waitUntil { result != null }
        return result!!
    }

    @Test
    fun successReachesOnNext() {
        val (cities, _) = outcome(SportsVenuesApi.getCities())
        assertTrue((cities as List<*>).any { it.toString().contains("成都市") })
    }

    @Test
    fun nullPayloadReachesOnNextAsNull() {
        val phone = "13900000001"
        // sendSms makes the back end hold a code, which lastSmsCode reads for the login; the new
        // user has no default athlete, so the payload is null.
        outcome(CommApi.sendSms(phone, "2"))
        outcome(UserApi.login(TestAppApplication.backend.lastSmsCode(phone), null, phone))
        val (athlete, error) = outcome(SportsVenuesApi.getDefaultUserSportsman())
        assertEquals(null to null, athlete to error)
    }

    @Test
    fun errorCodeCarriesTheServerMessage() {
        val (_, error) = outcome(UserApi.login(null, "wrong123", "13800138000"))
        // The ErrorResponse keeps the server's msg, and handle sends it to onError.
        assertEquals("手机号或密码错误", (error as ErrorResponse).msg)
        assertEquals("onError", handled(error))
    }

    @Test
    fun dialogsShowAgainAfterTheUserClosesThem() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = BaseDialogFragment()
        dialog.show(screen.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // The back press closes the dialog; showing it again must add it again.
        dialog.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.show(screen.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded)
        // A loading dialog the user cancels tells the caller that set a cancel listener.
        var cancelled = false
        // isCancelable must be true, otherwise the back press would not cancel and the listener
        // would not run.
        val loading = CommLoadingFragment.newInstance().apply { isCancelable = true; setOnCancelListener { cancelled = true } }
        loading.show(screen.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        loading.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cancelled)
    }

    @Test
    fun invalidLoginOpensLogin() {
        val (_, error) = outcome(OrderApi.orderCount())
        // Without a login the order count call fails with code 30005.
        assertEquals("30005", (error as ErrorResponse).code)
        // The failure ends the call: no completion follows it.
        OrderApi.orderCount().test().assertError(ErrorResponse::class.java).assertNotComplete()
        handled(error)
        // handle must start LoginActivity flagged with intent_auth_failed.
        val next: Intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("intent_auth_failed", false))
    }

    @Test
    fun serverNotRunningReachesNetError() {
        whileServerDown {
            val (_, error) = outcome(SportsVenuesApi.getCities())
            // With the server down the failure carries code 0x333, which handle routes to
            // netError.
            assertEquals("0x333", (error as ErrorResponse).code)
            assertEquals("netError", handled(error))
            // Handled with the application for context, both forms reach netError too.
            var reached = 0
            // The two forms take four and three callbacks after the flag; the last is netError in
            // each, so both together count 2.
            ResponseExceptionHandler.handle(app, error, false, {}, {}, {}, {}, { reached++ })
            ResponseExceptionHandler.handle(app, error, false, {}, {}, {}, { reached++ })
            assertEquals(2, reached)
        }
    }
}
