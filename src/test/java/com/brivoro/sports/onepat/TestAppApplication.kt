package com.brivoro.sports.onepat

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import backend.BackendServer
import com.amap.api.location.AMapLocationClient
import com.brivoro.sports.onepat.data.CityDatas
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import lib.comm.event.ChangeEnvEvent
import lib.comm.utils.ActivityStack
import org.greenrobot.eventbus.EventBus
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * The app under test: before AppApplication starts, it points the app (SharedPreferences SP_COOKIE/ENV)
 * at the back-end stand-in, one per test JVM, started over from its seed for each test; or at the server
 * named by -Dbackend.url.
 */
class TestAppApplication : AppApplication() {
    override fun onCreate() {
        val url = System.getProperty("backend.url") ?: run {
            backend = if (started) backend.reset() else BackendServer.start(0)
            backend.baseUrl()
        }
        getSharedPreferences("SP_COOKIE", MODE_PRIVATE).edit().putString("ENV", url).commit()
        // Screens of earlier tests stay on the process-wide EventBus and ActivityStack: drop them.
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (subscribers.get(bus) as Map<*, *>).keys.filter { it is Activity || it is Fragment }.forEach { bus.unregister(it) }
        runCatching { ActivityStack.finishAll() }
        AMapLocationClient.setStandInLocation(null)
        // Every test starts in the default city (成都), whatever an earlier one located or chose.
        CityDatas.citydata = null
        CityDatas.cityId = CityDatas.NORMAL_CITY_ID
        CityDatas.latitude = CityDatas.NORMAL_LATITUDE
        CityDatas.longitude = CityDatas.NORMAL_LONGITUDE
        CityDatas.countryId = null
        CityDatas.mCountryList.clear()
        WXAPIFactory.payErrCode = -1
        super.onCreate()
        // Api objects made in an earlier test reload their services on the current client.
        bus.post(ChangeEnvEvent())
    }

    companion object {
        lateinit var backend: BackendServer
        private val started get() = ::backend.isInitialized
    }
}

/**
 * Runs the main looper, its clock moving 20 ms a step, until condition holds (requests answer on an io
 * thread, then on the main looper).
 */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}
