/*
 * Tests venue browsing under Robolectric on a 1600 dp tall screen with fine location granted: the
 * venues tab's list with its paging, sorts, sport tabs and a failed load more, the city and
 * district pickers, the banners of two tabs, the search screen with its stored history, and the
 * venue map's markers, search and sport filter. The two top-level helpers, idle and
 * RecyclerView.row, are shared with VenueBookingTest in the same package. Most tests start
 * MainActivity through venuesTab, which keeps it in main so the intents it starts can be read.
 */
package com.brivoro.sports.onepat.venues

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.data.CityDatas
import com.brivoro.sports.onepat.entity.map.RegionItem
import com.brivoro.sports.onepat.entity.OwnItem
import com.brivoro.sports.onepat.entity.SportsStadiumListVO
import com.brivoro.sports.onepat.ui.activity.BrowserActivity
import com.brivoro.sports.onepat.ui.activity.ChooseCityActivity
import com.brivoro.sports.onepat.ui.activity.MainActivity
import com.brivoro.sports.onepat.ui.activity.SearchActivity
import com.brivoro.sports.onepat.ui.activity.VenueMapActivity
import com.brivoro.sports.onepat.ui.activity.VenuesActivity
import com.brivoro.sports.onepat.ui.adapter.BookingVenuesAdapter
import com.brivoro.sports.onepat.ui.fragment.BookingVenuesFragment
import com.brivoro.sports.onepat.ui.fragment.CompetitionFragment
import com.brivoro.sports.onepat.ui.fragment.VenuesListFragment
import com.brivoro.sports.onepat.start
import com.brivoro.sports.onepat.started
import com.brivoro.sports.onepat.waitUntil
import com.brivoro.sports.onepat.waitUntilNoDialog
import com.brivoro.sports.onepat.whileServerDown
import com.chad.library.adapter.base.BaseQuickAdapter
import com.contrarywind.view.WheelView
import com.flyco.tablayout.CommonTabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Lays the screens out and runs what is due on the main looper. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Rows of a RecyclerView on screen. */
fun RecyclerView.row(i: Int): View {
    // Runs what is due on the main looper first, so pending layout has placed the row before the
    // layout manager is asked; a position with no view throws at the !! below.
    idle()
    return layoutManager!!.findViewByPosition(i)!!
}

/** Jobs 19 to 24: the venues tab, city, district, banners, search and the venue map. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class VenuesBrowseTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by venuesTab; tests read the intents started from it, so venuesTab has to run first.
     */
    private lateinit var main: MainActivity

    @Before
    fun startAtChengdu() {
        // Each test runs with ACCESS_FINE_LOCATION already granted to the app.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun venuesTab(): BookingVenuesFragment {
        main = start(MainActivity::class.java, Intent(app, MainActivity::class.java))
        // single throws unless exactly one BookingVenuesFragment is attached.
        return main.supportFragmentManager.fragments.filterIsInstance<BookingVenuesFragment>().single()
    }

    private fun BookingVenuesFragment.list() = requireView().findViewById<RecyclerView>(R.id.mBookRecyclerView)
    /**
     * Names come from the adapter's data, so rows not yet laid out count too.
     */
    private fun BookingVenuesFragment.names() = (list().adapter as BookingVenuesAdapter).data.map { it.stadiumName }
    private fun BookingVenuesFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    private fun pick(position: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        // The wheel is moved in code to position, then tv_finish confirms the pick.
        dialog.findViewById<WheelView>(R.id.options1).setCurrentItem(position)
        dialog.findViewById<View>(R.id.tv_finish).performClick()
    }

    @Test
    fun browseBySportRefreshLoadMoreAndSort() {
        val tab = venuesTab()
        // The first page holds 15 venues.
        waitUntil { tab.names().size == 15 }
        assertEquals(listOf("青羊游泳馆", "天府全民健身中心", "武侯羽毛球馆"), tab.names().take(3))
        val refresh = tab.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.autoLoadMore()
        // Load more adds the one remaining venue.
        waitUntil { tab.names().size == 16 }
        // A new sort after a load-more starts again at page 1, in price order.
        tab.click(R.id.ll_price)
        // Back to 15 means the price sort loaded page 1 again instead of appending.
        waitUntil { tab.names().size == 15 }
        assertEquals(listOf("青羊游泳馆", "武侯羽毛球馆", "天府全民健身中心", "成华篮球公园"), tab.names().take(4))
        tab.click(R.id.ll_address)
        waitUntil { tab.names()[1] == "天府全民健身中心" }
        // Sport tabs 全部, 篮球, 足球, 羽毛球, 乒乓球, 游泳: 篮球 lists three venues.
        val sports = tab.requireView().findViewById<CommonTabLayout>(R.id.tab_category).getChildAt(0) as ViewGroup
        sports.getChildAt(1).performClick()
        waitUntil { tab.names() == listOf("天府全民健身中心", "成华篮球公园", "金牛体育公园") }
        refresh.autoRefresh()
        idle()
        // Waits also for the refresh header to close, so the row tapped next belongs to the
        // refreshed list.
        waitUntil { tab.names().size == 3 && !refresh.state.isOpening }
        tab.list().row(0).performClick()
        val detail = started(main)
        assertEquals(VenuesActivity::class.java.name, detail.component!!.className)
        // A tap on the first basketball venue opens its detail with id 101.
        assertEquals(101, detail.getIntExtra("intent_venues_id", 0))
    }

    @Test
    fun aLoadMoreTheServerFailsIsAskedForAgain() {
        val tab = venuesTab()
        waitUntil { tab.names().size == 15 }
        val refresh = tab.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        whileServerDown {
            refresh.autoLoadMore()
            // Checks the load more has begun before waiting for it to settle.
            assertTrue(refresh.state != RefreshState.None)
            // State None again marks the failed attempt as over.
            waitUntil { refresh.state == RefreshState.None }
        }
        // The next load more brings the second page, the one that failed.
        refresh.autoLoadMore()
        waitUntil { tab.names().size == 16 }
    }

    @Test
    fun aVenueListRowShowsTheTagsOfTheVenueItNowShows() {
        // A bare AppCompatActivity hosts the fragment alone; commitNow attaches it at once, so its
        // view exists on the next line.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val venues = VenuesListFragment()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, venues).commitNow()
        val list = venues.requireView().findViewById<RecyclerView>(R.id.rv_content)
        // The row's tag list (the layout keeps it hidden) and the venues its tags open.
        fun tags() = (list.row(0).findViewById<RecyclerView>(R.id.tags).adapter as BaseQuickAdapter<*, *>).data.map { (it as OwnItem).stadiumId }
        // The row's tags follow the venue data, here one tag with stadiumId 101.
        venues.putData(listOf(SportsStadiumListVO(stadiumId = 101, stadiumName = "天府全民健身中心", ownItems = listOf(OwnItem(itemName = "篮球", stadiumId = 101)))))
        assertEquals(listOf(101), tags())
        // The same row view now shows another venue.
        venues.putData(listOf(SportsStadiumListVO(stadiumId = 102, stadiumName = "青羊游泳馆", ownItems = listOf(OwnItem(itemName = "游泳", stadiumId = 102)))))
        // The second putData binds row 0 again, and its tags must now be those of venue 102.
        assertEquals(listOf(102), tags())
    }

    @Test
    fun changeCityThenFilterByDistrict() {
        val tab = venuesTab()
        waitUntil { tab.names().size == 15 }
        tab.click(R.id.ll_area)
        // Position 4 of the district wheel is the district the area label then shows.
        pick(4)
        waitUntil { tab.names() == listOf("武侯羽毛球馆") }
        assertEquals("武侯区", tab.requireView().findViewById<TextView>(R.id.tv_area_content).text)
        tab.click(R.id.tv_city)
        val choose = started(main)
        assertEquals(ChooseCityActivity::class.java.name, choose.component!!.className)
        // The chooser is started with the exact intent main sent.
        val cities = start(ChooseCityActivity::class.java, choose)
        val rows = cities.findViewById<RecyclerView>(R.id.rv_choosecity)
        waitUntil { rows.adapter!!.itemCount == 2 }
        val chongqing = rows.row(1)
        assertEquals("重庆市", chongqing.findViewById<TextView>(R.id.tv_itemcity).text)
        // The tap sets the chooser's result; the next line hands that result intent to main as
        // onActivityResult of the request that started the chooser.
        chongqing.performClick()
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, shadowOf(cities).resultIntent)
        assertEquals("切换至重庆市", ShadowToast.getTextOfLatestToast())
        // The list reloads for the new city, which has one venue.
        waitUntil { tab.names() == listOf("渝中体育馆") }
        assertEquals("重庆市", tab.requireView().findViewById<TextView>(R.id.tv_city).text)
        // The district filter went back to 全部 and now offers Chongqing's districts.
        assertEquals("全部", tab.requireView().findViewById<TextView>(R.id.tv_area_content).text)
        // CityDatas.mCountryList is shared state: the city change replaced its districts with the
        // new city's, with 全部 first.
        assertEquals(listOf("全部", "渝中区", "江北区"), CityDatas.mCountryList.map { it.countyName })
    }

    @Test
    fun chooseCityOfflineShowsError() {
        // No active network at all.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val cities = start(ChooseCityActivity::class.java, Intent(app, ChooseCityActivity::class.java))
        // The chooser reports the timeout at once and shows its retry button.
        assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast())
        assertTrue(cities.findViewById<View>(R.id.error_btn_retry).isShown)
    }

    @Test
    fun bannersOpenTheirPage() {
        val tab = venuesTab()
        // The banner view's first child is the ViewPager holding its pages.
        val pager = (tab.requireView().findViewById<ViewGroup>(R.id.banner)).getChildAt(0) as ViewPager
        waitUntil { pager.adapter?.count == 2 }
        // Lays out the pager's pages before child 0 is tapped.
        idle()
        pager.getChildAt(0).performClick()
        val page = started(main)
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals("https://activity.example/summer-swim.html", page.getStringExtra("load_url"))
        // The competitions tab's banner works the same way.
        val competitions = main.supportFragmentManager.fragments.filterIsInstance<CompetitionFragment>().single()
        val pager2 = competitions.requireView().findViewById<ViewGroup>(R.id.banner).getChildAt(0) as ViewPager
        waitUntil { pager2.adapter?.count == 2 }
        // The competitions banner is tapped only after its tab is shown.
        main.findViewById<ViewPager>(R.id.vp_main).currentItem = 1
        idle()
        pager2.getChildAt(0).performClick()
        assertEquals("https://activity.example/badminton-open.html", started(main).getStringExtra("load_url"))
    }

    @Test
    fun searchWithHistory() {
        val tab = venuesTab()
        tab.click(R.id.stv_search)
        val search = start(SearchActivity::class.java, started(main))
        val box = search.findViewById<EditText>(R.id.et_searchbox)
        val results = search.findViewById<RecyclerView>(R.id.rv_search)
        fun find(text: String) {
            // Sets the box text and sends the search IME action, as the keyboard's search key
            // would.
            box.setText(text)
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        find("羽毛球")
        waitUntil { results.adapter!!.itemCount == 1 }
        find("篮球")
        waitUntil { results.row(0).findViewById<TextView>(R.id.tv_name).text == "成华篮球公园" }
        val history = search.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Both terms are kept in the history, one row each.
        assertEquals(2, history.adapter!!.itemCount)
        // The newest term comes first; a tap on an older one runs it again.
        assertEquals("羽毛球", history.row(1).findViewById<TextView>(R.id.tv_searchName).text)
        history.row(1).performClick()
        waitUntil { results.row(0).findViewById<TextView>(R.id.tv_name).text == "武侯羽毛球馆" }
        results.row(0).performClick()
        assertEquals(103, started(search).getIntExtra("intent_venues_id", 0))
        search.findViewById<View>(R.id.ll_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(lib.comm.R.id.btn_sure).performClick()
        // Clearing in the confirm dialog empties the history list at once.
        assertEquals(0, history.adapter!!.itemCount)
        val stored = search.getSharedPreferences("USERS", 0)
        // Clearing stores an empty string under the same key rather than removing it.
        assertEquals("", stored.getString("sp_histroy_sreach", null))
        // With 15 terms kept, a new one is stored first and the oldest drops out.
        stored.edit().putString("sp_histroy_sreach", (1..15).joinToString("") { "t$it," }).commit()
        find("篮球")
        // The new term goes in front and t15 falls off, leaving 15 terms again.
        assertEquals("篮球," + (1..14).joinToString("") { "t$it," }, stored.getString("sp_histroy_sreach", null))
    }

    @Test
    fun venueMapClustersFiltersFindsAndNavigates() {
        val tab = venuesTab()
        tab.click(R.id.tv_venue_map)
        val map = start(VenueMapActivity::class.java, started(main))
        // The map of the screen's MapView, read for its on-screen markers.
        val aMap = map.findViewById<MapView>(R.id.mMapView).map
        // Located nowhere, the map shows Chengdu's venues, each its own marker up close.
        waitUntil { aMap.mapScreenMarkers.size == 16 }
        // Each venue shows its own sport's icon: 成华篮球公园 basketball, 双流社区足球场1 football.
        fun icon(latitude: Double) = aMap.mapScreenMarkers.first { it.position.latitude == latitude }.options.icon.bitmap
        // Latitudes 30.66 and 30.51 pick out the two venues compared.
        assertFalse(icon(30.66).sameAs(icon(30.51)))
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(30.6574, 104.0659), 8f))
        // Zoomed out to level 8, nearby venues share clusters, so fewer markers show.
        assertTrue(aMap.mapScreenMarkers.size < 16)
        // Find by name: the row tapped opens its venue's card, with two hits as with one.
        val search = map.findViewById<EditText>(R.id.stv_search)
        val found = map.findViewById<RecyclerView>(R.id.searchRecycler)
        // A search ending after the next keystroke's is dropped: 游泳's is held until 公园's shows.
        val all = map.items
        val gate = CountDownLatch(1)
        var slow: Thread? = null
        // A copy whose iterator records the thread it runs on and then blocks on gate, so a search
        // reading it does not finish until the test lets it.
        map.items = object : ArrayList<RegionItem>(all) {
            override fun iterator(): MutableIterator<RegionItem> {
                slow = Thread.currentThread()
                // Bounded at 5 seconds, after which the iteration goes on even without countDown.
                gate.await(5, TimeUnit.SECONDS)
                return super.iterator()
            }
        }
        // This keystroke's search reads the blocking list.
        search.setText("游泳")
        // Put back before the next keystroke, so only the 游泳 search is slowed.
        map.items = all
        search.setText("公园")
        // The 公园 search finished first; slow being set shows the 游泳 search is still blocked on
        // another thread.
        waitUntil { found.adapter!!.itemCount == 2 && slow != null }
        gate.countDown()
        // Waits for the held search to end before checking that its late result was not shown.
        slow!!.join()
        waitUntil { found.adapter!!.itemCount == 2 }
        // No loading dialog of the overtaken search stays on screen.
        waitUntilNoDialog(map)
        // The address text of the first hit; after the tap the card's title shows that same text.
        val first = found.row(0).findViewById<TextView>(R.id.tv_address).text.toString()
        found.row(0).performClick()
        waitUntil { map.findViewById<TextView>(R.id.tv_marker_title).text.toString() == first }
        search.setText("游泳")
        waitUntil { found.adapter!!.itemCount == 1 }
        found.row(0).performClick()
        // One hit for 游泳: the card opens on that venue.
        waitUntil { map.findViewById<TextView>(R.id.tv_marker_title).text == "青羊游泳馆" }
        map.findViewById<View>(R.id.tv_cg).performClick()
        // The card's venue link opens the detail of venue 102.
        assertEquals(102, started(map).getIntExtra("intent_venues_id", 0))
        // Filter by sport: only the badminton venues keep a marker.
        map.findViewById<View>(R.id.ll_map_select).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        val kinds = sheet.findViewById<RecyclerView>(R.id.mapRecyclerView)
        // Taps rows 0 and 3 of the sport sheet before tv_finish applies the choice.
        kinds.row(0).performClick()
        kinds.row(3).performClick()
        sheet.findViewById<View>(R.id.tv_finish).performClick()
        // Zoomed in to level 16, each remaining venue has its own marker.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(30.6574, 104.0659), 16f))
        waitUntil { aMap.mapScreenMarkers.size == 2 }
        // The marker at latitude 30.642, whose click fills the card's title.
        val marker = aMap.mapScreenMarkers.first { it.position.latitude == 30.642 }
        aMap.clickMarker(marker)
        assertEquals("武侯羽毛球馆", map.findViewById<TextView>(R.id.tv_marker_title).text)
    }
}
