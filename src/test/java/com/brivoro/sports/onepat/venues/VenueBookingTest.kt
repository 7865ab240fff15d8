/*
 * Drives the venue screen under Robolectric on a 1600 dp tall screen: its detail dialogs and call
 * link, the court slot grid, slots that flip together, and the ticket tab. Each booking ends on
 * the pay page, whose load_url carries the cacheKey that the test then pays through the backend.
 * The grid is two nested RecyclerViews, places as columns and time slots as rows, which seat and
 * places read through RecyclerView.row from VenuesBrowseTest. The ticket test also replaces
 * RxJava's IO scheduler for one request to hold back its answer.
 */
package com.brivoro.sports.onepat.venues

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.TestAppApplication
import com.brivoro.sports.onepat.ui.activity.BrowserActivity
import com.brivoro.sports.onepat.ui.activity.LoginActivity
import com.brivoro.sports.onepat.ui.activity.VenuesActivity
import com.brivoro.sports.onepat.ui.fragment.VenuesTicketsFragment
import com.brivoro.sports.onepat.start
import com.brivoro.sports.onepat.started
import com.brivoro.sports.onepat.loginSeedUser
import com.brivoro.sports.onepat.waitUntil
import com.brivoro.sports.onepat.widget.ImageDetailDialog
import com.brivoro.sports.onepat.widget.ServiceDialog
import com.google.android.material.tabs.TabLayout
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar

/** Jobs 25 to 27: a venue's detail, its time slots and its e-tickets, each ordered through the pay page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class VenueBookingTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun venue(id: Int): VenuesActivity {
        val screen = start(VenuesActivity::class.java, Intent(app, VenuesActivity::class.java).putExtra("intent_venues_id", id))
        // The venue counts as loaded once its name text is filled in.
        waitUntil { screen.findViewById<TextView>(R.id.tv_venues_name).text.isNotEmpty() }
        return screen
    }

    /** The seat image of a time slot (row) of a place (column). */
    private fun VenuesActivity.seat(column: Int, row: Int): ImageView {
        val places = findViewById<RecyclerView>(R.id.venues_seat_recyclerView)
        // The column's own inner list holds that place's slots.
        val slots = places.row(column).findViewById<RecyclerView>(R.id.venues_seat_content_recyclerview)
        return slots.row(row + 1).findViewById(R.id.iv_venues_seat)   // row 0 is the place's name
    }

    private fun VenuesActivity.places(): List<CharSequence> {
        val places = findViewById<RecyclerView>(R.id.venues_seat_recyclerView)
        // One name per column, taken from every place the adapter holds, so each column must be
        // laid out for row to find it.
        return (0 until places.adapter!!.itemCount).map { places.row(it).findViewById<TextView>(R.id.tv_text).text }
    }

    private fun VenuesActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun detailShowsPhotosServicesAndCalls() {
        val screen = venue(101)
        assertEquals("支持退款", screen.text(R.id.tv_refund))
        // Tapping the second photo opens the photo dialog at it, counted from 1 out of 3.
        screen.findViewById<RecyclerView>(R.id.venues_imgs).row(1).performClick()
        val photos = ShadowDialog.getLatestDialog() as ImageDetailDialog
        assertEquals("2/3", photos.findViewById<TextView>(R.id.tv_position).text)
        screen.findViewById<View>(R.id.iv_view_services).performClick()
        val services = ShadowDialog.getLatestDialog() as ServiceDialog
        assertEquals("09:00-22:00", services.findViewById<TextView>(R.id.tv_businesshours)!!.text)
        // Four services listed for venue 101.
        assertEquals(4, services.findViewById<RecyclerView>(R.id.recyclerview)!!.adapter!!.itemCount)
        screen.findViewById<View>(R.id.iv_call).performClick()
        val dial = started(screen)
        // The call button only fills in the dialer, hence ACTION_DIAL with the venue's number.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:028-86661001", dial.data.toString())
    }

    @Test
    fun venueWithoutBookingKeepsServicesOnReturn() {
        val screen = venue(104)
        val services = screen.findViewById<RecyclerView>(R.id.rv_servesdialog)
        assertEquals(2, services.adapter!!.itemCount)
        // Coming back to the screen reloads the venue, its pictures and its services.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(screen)
        waitUntil { screen.findViewById<RecyclerView>(R.id.venues_imgs).adapter!!.itemCount == 1 }
        // The same adapter still holds two services after the reload, so reloading does not add
        // them a second time.
        assertEquals(2, services.adapter!!.itemCount)
    }

    @Test
    fun chooseFullOrHalfCourtAndSubmit() {
        val screen = venue(101)
        // 篮球 opens on half courts; 全场 shows the full ones.
        waitUntil { screen.places() == listOf("篮球半场A", "篮球半场B") }
        screen.findViewById<RadioButton>(R.id.rb_place_all).performClick()
        waitUntil { screen.places() == listOf("篮球1号场", "篮球2号场") }
        // Not logged in, then nothing chosen: neither submits.
        screen.findViewById<View>(R.id.tv_submit).performClick()
        // Without a login, submit opens LoginActivity instead of the pay page.
        assertEquals(LoginActivity::class.java.name, started(screen).component!!.className)
        loginSeedUser()
        screen.findViewById<View>(R.id.tv_submit).performClick()
        // Logged in but with no slot chosen, submit only shows this toast.
        assertEquals("请选择场次", ShadowToast.getTextOfLatestToast())
        // Column 1, slot 0: the first slot of the second full court.
        screen.seat(1, 0).performClick()
        assertEquals("提交订单", screen.text(R.id.tv_submit))
        // One slot at 180.00.
        assertEquals("¥180.00", screen.text(R.id.tv_money_All))
        screen.findViewById<View>(R.id.tv_submit).performClick()
        val pay = started(screen)
        assertEquals(BrowserActivity::class.java.name, pay.component!!.className)
        val url = pay.getStringExtra("load_url")!!
        // The pay page URL carries the signed-in user's token.
        assertTrue(url.contains("token=" + com.brivoro.sports.onepat.contexts.UserManager.getToken()))
        // The order was cached on the server under the key the pay page got.
        TestAppApplication.backend.payOrder(url.substringAfter("cacheKey="))
    }

    @Test
    fun boundSlotsFlipTogether() {
        val screen = venue(105)
        // 105 has no half courts: the first load ends on the empty page, and only then is 全场 chosen.
        waitUntil { screen.findViewById<View>(R.id.tv_msg_empty)?.isShown == true }
        screen.findViewById<RadioButton>(R.id.rb_place_all).performClick()
        waitUntil { screen.places() == listOf("室外1号场", "室外2号场") }
        screen.seat(0, 1).performClick()
        // One tap on slot 1 selects two slots, and the total is 300.00 for the pair.
        assertEquals("2", screen.text(R.id.tv_buy_number))
        assertEquals("¥300.00", screen.text(R.id.tv_money_All))
        screen.seat(0, 2).performClick()
        // The tap on slot 2 turns the selection off again, so submit shows the prompt once more.
        assertEquals("请选择场次", screen.text(R.id.tv_submit))
        // A column bound again still holds its three slots once (plus the place's name).
        val places = screen.findViewById<RecyclerView>(R.id.venues_seat_recyclerView)
        // Forces every column to bind again.
        places.adapter!!.notifyDataSetChanged()
        val slots = places.row(0).findViewById<RecyclerView>(R.id.venues_seat_content_recyclerview)
        assertEquals(4, slots.adapter!!.itemCount)
    }

    @Test
    fun chooseTicketsCappedAtStockAndSubmit() {
        loginSeedUser()
        val screen = venue(102)
        // Tab 1 switches to tickets; submit shows the ticket prompt until one is picked.
        screen.findViewById<TabLayout>(R.id.tab_venues_type).getTabAt(1)!!.select()
        assertEquals("请选择门票", screen.text(R.id.tv_submit))
        // single fails unless exactly one tickets fragment is attached.
        val tickets = screen.supportFragmentManager.fragments.filterIsInstance<VenuesTicketsFragment>().single()
        val rows = tickets.requireView().findViewById<RecyclerView>(R.id.rv_content)
        waitUntil { rows.adapter!!.itemCount == 2 }
        screen.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请选择门票", ShadowToast.getTextOfLatestToast())
        // A ticket added and taken away again leaves none to submit.
        rows.row(0).findViewById<View>(R.id.ib_add).performClick()
        repeat(2) { rows.row(0).findViewById<View>(R.id.ib_delete).performClick() }
        // The second delete meets the minimum of zero and is refused with this toast.
        assertEquals("已经最小", ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请选择门票", ShadowToast.getTextOfLatestToast())
        // 儿童单次票: 100 in stock, the 101st is refused.
        val child = rows.row(1)
        repeat(101) { child.findViewById<View>(R.id.ib_add).performClick() }
        assertEquals("已经达到最大可选票数", ShadowToast.getTextOfLatestToast())
        // The count stays at the stock of 100.
        assertEquals("100", child.findViewById<TextView>(R.id.tv_count).text)
        child.findViewById<View>(R.id.ib_delete).performClick()
        // After one delete, 99 child tickets remain and the first row is back at 0, so 1485.00 is
        // 99 at 15.00 each.
        assertEquals("¥1485.00", screen.text(R.id.tv_money_All))
        screen.findViewById<View>(R.id.tv_submit).performClick()
        val url = started(screen).getStringExtra("load_url")!!
        TestAppApplication.backend.payOrder(url.substringAfter("cacheKey="))
        // Another date drops the counts and lists that day's tickets, also when the answer for the
        // day left (asked first) comes last: its request is held until the new day's answer is in.
        var held: Runnable? = null
        // The handler clears itself on its first use and returns a scheduler that only stores the
        // task in held, so exactly the next request put on Schedulers.io() is parked without
        // running.
        RxJavaPlugins.setIoSchedulerHandler { RxJavaPlugins.setIoSchedulerHandler(null); Schedulers.from { held = it } }
        screen.findViewById<TabLayout>(R.id.tab_date).getTabAt(1)!!.select()
        // Cleared here as well, so requests after the tab change use the normal IO scheduler.
        RxJavaPlugins.setIoSchedulerHandler(null)
        waitUntil { rows.adapter!!.itemCount == 2 }
        // The parked request runs only now, after the new day's list is in; idle delivers its
        // answer on the main looper.
        held!!.run()
        idle()
        val tomorrow = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply { add(Calendar.DATE, 1) }.time)
        // Both tickets still carry tomorrow's date, so the late answer did not replace the list.
        assertEquals(listOf(tomorrow, tomorrow), tickets.mData.map { it.planDate })
        // The child count dropped back to 0 with the date change.
        assertEquals("0", rows.row(1).findViewById<TextView>(R.id.tv_count).text)
    }
}
