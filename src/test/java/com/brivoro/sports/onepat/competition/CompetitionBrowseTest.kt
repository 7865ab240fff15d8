/*
 * Drives the competition screens under Robolectric: the competition tab inside the main screen,
 * search, a competition's detail page, an item's results page and the share panel. Most tests get
 * the tab through competitionTab. They then poll with waitUntil until the list's adapter count
 * matches what the seed data should give. Filters are changed by clicking a row on the tab and
 * then choosing wheel positions with pick, which acts on the latest dialog. Screens opened by a
 * click are read back with started and launched with start, so each step begins from the intent
 * the app itself built.
 */
package com.brivoro.sports.onepat.competition

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import java.util.Calendar
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.City
import com.brivoro.sports.onepat.entity.competition.ActivityGroupItemVOS
import com.brivoro.sports.onepat.entity.competition.ItemSportsmanVOS
import com.brivoro.sports.onepat.entity.competition.itemResultVOS
import com.brivoro.sports.onepat.entity.competition.CompetitionActivityListVO
import com.brivoro.sports.onepat.entity.map.CityMapEvent
import com.brivoro.sports.onepat.ui.activity.ChooseCityActivity
import com.brivoro.sports.onepat.ui.activity.CompetitionActivity
import com.brivoro.sports.onepat.ui.activity.CompetitionInfoActivity
import com.brivoro.sports.onepat.ui.activity.MainActivity
import com.brivoro.sports.onepat.ui.activity.SearchActivity
import com.brivoro.sports.onepat.ui.fragment.CompetitionFragment
import com.brivoro.sports.onepat.start
import com.brivoro.sports.onepat.started
import com.brivoro.sports.onepat.waitUntil
import com.brivoro.sports.onepat.whileServerDown
import com.brivoro.sports.onepat.widget.ImageDetailDialog
import com.contrarywind.view.WheelView
import com.flyco.tablayout.CommonTabLayout
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus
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

/** Chooses these wheel positions in the picker on screen and confirms. */
fun pick(vararg positions: Int) {
    // pick reads whichever dialog was shown last, so it must run after the click that opens the
    // picker and before any other dialog appears.
    val dialog = ShadowDialog.getLatestDialog()
    val wheels = listOf(R.id.options1, R.id.options2, R.id.options3)
    // Positions map in order onto options1, options2 and options3, so pick(4, 1) sets the first
    // wheel to 4 and the second to 1 and leaves the third alone; a fourth position would index
    // past the list and throw.
    positions.forEachIndexed { i, p -> dialog.findViewById<WheelView>(wheels[i]).setCurrentItem(p) }
    // Without tv_finish the wheels move but no choice reaches the screen.
    dialog.findViewById<View>(R.id.tv_finish).performClick()
}

/**
 * Only the newest toast is read, so a toast with the same text shown before the action satisfies
 * the wait at once.
 */
fun waitToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

/** Jobs 37 to 41: the competition tab, search, detail, results and share. */
@RunWith(RobolectricTestRunner::class)
class CompetitionBrowseTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun competitionTab(): CompetitionFragment {
        // single() throws unless exactly one CompetitionFragment is attached, so the
        // jumpCompetition extra must leave the main screen with that one tab added.
        val main = start(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("jumpCompetition", true))
        return main.supportFragmentManager.fragments.filterIsInstance<CompetitionFragment>().single()
    }

    /**
     * The !! throws if the list has no adapter yet, so count is only meaningful once the tab's
     * view exists.
     */
    private fun CompetitionFragment.count() = requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount

    private fun CompetitionFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun browseByCategoryFilterAndCity() {
        val tab = competitionTab()
        // With no filter the seed data gives three competitions; every reset below waits for that
        // count again.
        waitUntil { tab.count() == 3 }
        // Category tabs 全部, 篮球, 羽毛球, 马拉松: 马拉松 lists its competition only.
        val tabs = tab.requireView().findViewById<CommonTabLayout>(R.id.tab_category).getChildAt(0) as ViewGroup
        // Child 0 of the CommonTabLayout is the row that holds one view per tab, so child 3 is the
        // fourth tab.
        tabs.getChildAt(3).performClick()
        waitUntil { tab.count() == 1 }
        tabs.getChildAt(0).performClick()
        waitUntil { tab.count() == 3 }
        tab.click(R.id.ll_stauts)
        // Status position 3 shows 已结束 and keeps one competition, which fits the single seed start
        // 30 days in the past.
        pick(3)
        waitUntil { tab.count() == 1 }
        assertEquals("已结束", tab.requireView().findViewById<TextView>(R.id.tv_status_content).text)
        tab.click(R.id.ll_stauts)
        pick(0)
        waitUntil { tab.count() == 3 }
        // The seed competitions start in 15, 20 and -30 days; pick the month of the first.
        val starts = listOf(15, 20, -30).map { Calendar.getInstance().apply { add(Calendar.DATE, it) } }
        val year = starts[0].get(Calendar.YEAR)
        val month = starts[0].get(Calendar.MONTH)
        tab.click(R.id.ll_date)
        // The year wheel is indexed from 2018 and the month wheel keeps index 0 for no month,
        // which pick(0, 0) uses to reset; Calendar.MONTH counts from 0, so a first start in March
        // 2025 gives pick(7, 3).
        pick(year - 2018, month + 1)
        // The expected count depends on today: on the 14th of a 30-day month, +15 lands on the
        // 29th and +20 on the 4th of the next month, so only 1 matches; early in a month both land
        // together and 2 match.
        waitUntil { tab.count() == starts.count { it.get(Calendar.YEAR) == year && it.get(Calendar.MONTH) == month } }
        tab.click(R.id.ll_date)
        pick(0, 0)
        waitUntil { tab.count() == 3 }
        tab.click(R.id.ll_area)
        // Area position (0, 2) matches none of the competitions and (0, 1) brings back all three.
        pick(0, 2)
        waitUntil { tab.count() == 0 }
        tab.click(R.id.ll_area)
        pick(0, 1)
        waitUntil { tab.count() == 3 }
        // A page shorter than PAGE_SIZE leaves nothing more to load.
        assertTrue(!tab.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoLoadMore())
        // Changing the city lists that city's competitions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The permission is granted before the click so the city row can open the chooser
        // directly.
        tab.click(R.id.tv_city)
        assertEquals(ChooseCityActivity::class.java.name, started(tab.requireActivity()).component!!.className)
        // The chooser's result is delivered straight to onActivityResult with request code 2 and a
        // City under intent_changed_city; that city has no seed competitions, so the list must
        // empty and the label change.
        tab.onActivityResult(2, Activity.RESULT_OK, Intent().putExtra("intent_changed_city", City(500100000000, "重庆市")))
        waitUntil { tab.count() == 0 }
        assertEquals("重庆市", tab.requireView().findViewById<TextView>(R.id.tv_city).text)
    }

    @Test
    fun aRowBoundAgainShowsOnlyItsOwnCompetition() {
        val tab = competitionTab()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // Idling the main looper runs pending binds first; the !! fails if row 0 is not laid out.
        fun picture() = list.let { shadowOf(android.os.Looper.getMainLooper()).idle(); it.findViewHolderForAdapterPosition(0)!!.itemView }
            .findViewById<ImageView>(R.id.img_pic).drawable
        waitUntil { tab.count() == 3 }
        // The picture is an inline base64 data URI, so loading it needs no server.
        val png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
        // putData replaces the list with one competition, filed under the 全部 category.
        tab.putData(listOf(CompetitionActivityListVO(activityName = "有图", competitionPicture = png)), "全部")
        // createdFromResId is -1 for a drawable not built from a resource, so this waits until the
        // decoded picture replaced the placeholder.
        waitUntil { picture()?.let { shadowOf(it).createdFromResId } == -1 }
        // Under 全部, a competition without a picture and with no items, in the row that showed one.
        tab.putData(listOf(CompetitionActivityListVO(activityName = "新赛事", competitionPicture = null)), "全部")
        // The rebound row must fall back to the ic_glide_defult resource rather than keep the
        // picture from its previous bind.
        assertEquals(R.drawable.ic_glide_defult, shadowOf(picture()).createdFromResId)
    }

    @Test
    fun aRefreshTheServerFailsStillFinishes() {
        val tab = competitionTab()
        waitUntil { tab.count() == 3 }
        val refresh = tab.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // The refresh runs while the server cannot be reached, so its request fails.
        whileServerDown {
            refresh.autoRefresh()
            // The state leaves None right after autoRefresh, showing the refresh started; the wait
            // then requires it to end even though the request failed.
            assertTrue(refresh.state != RefreshState.None)
            waitUntil { refresh.state == RefreshState.None }
        }
    }

    @Test
    fun cityLabelFollowsLocationAfterComingBackToTheTab() {
        // A bare AppCompatActivity hosts the tab, so nothing from the main screen takes part.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = CompetitionFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Replacing the tab with an empty Fragment on the back stack and popping it destroys and
        // recreates the tab's view.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        host.supportFragmentManager.executePendingTransactions()
        host.supportFragmentManager.popBackStackImmediate()
        // Another city is set first so only the event can bring the label back.
        tab.requireView().findViewById<TextView>(R.id.tv_city).text = "重庆市"
        // The GETFAIL event carries no city; the recreated tab must still receive it on the
        // default EventBus and show 成都市.
        EventBus.getDefault().post(CityMapEvent(CityMapEvent.GETFAIL, null))
        assertEquals("成都市", tab.requireView().findViewById<TextView>(R.id.tv_city).text)
    }

    @Test
    fun searchCompetitions() {
        val tab = competitionTab()
        tab.click(R.id.stv_search)
        val intent = started(tab.requireActivity())
        // The search is opened with type 2, and SearchActivity is started from that same intent so
        // the type reaches it.
        assertEquals(2, intent.getIntExtra("type", 0))
        val search = start(SearchActivity::class.java, intent)
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        search.findViewById<EditText>(R.id.et_searchbox).apply { setText("羽毛球"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        val results = search.findViewById<RecyclerView>(R.id.rv_search_apply)
        waitUntil { results.adapter!!.itemCount == 1 }
    }

    private fun detail(activityId: Int): CompetitionActivity {
        val screen = start(CompetitionActivity::class.java, Intent(app, CompetitionActivity::class.java).putExtra("activity_id", activityId))
        // Tabs only appear once the competition has loaded, so a tab count above zero marks the
        // page as ready.
        waitUntil { screen.findViewById<TabLayout>(R.id.tab_layout).tabCount > 0 }
        return screen
    }

    /** The text views of the detail sections bound so far, with their text. */
    private fun View.texts(): List<TextView> = when (this) {
        is TextView -> listOf(this)
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun detailWithTabsAndHtmlImages() {
        val screen = detail(1)
        assertEquals("成都市羽毛球公开赛", screen.findViewById<TextView>(R.id.tv_title_name).text)
        // An open competition shows two tabs and an enabled sign-up button.
        assertEquals(2, screen.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        assertTrue(screen.findViewById<View>(R.id.btn_now_bm).isEnabled)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // texts only sees rows already bound, so the notice must be among the first sections laid
        // out.
        val notice = list.texts().first { it.text.contains("报名者须年满16周岁") }
        assertTrue(list.texts().any { it.text.contains("报名费：¥ 80.00") })
        // single() requires exactly one ClickableSpan in the notice, the image in its HTML;
        // clicking it must open ImageDetailDialog.
        val image = (notice.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }
        image.onClick(notice)
        assertTrue(ShadowDialog.getLatestDialog() is ImageDetailDialog)
        // A finished competition shows the athletes and results tabs too, and no sign-up.
        val ended = detail(3)
        assertEquals(4, ended.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        assertTrue(!ended.findViewById<View>(R.id.btn_now_bm).isEnabled)
    }

    @Test
    fun resultsOfAnItem() {
        val screen = detail(3)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Scrolling and idling lays out row 3, so its views become visible to texts.
        list.scrollToPosition(3)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The parent id check picks the clickable results row and not another text with the same
        // item name.
        val row = list.texts().first { it.text == "全程马拉松" && (it.parent as View).id == R.id.ll_chengji_root }
        (row.parent as View).performClick()
        // started(screen) returns the intent the row click fired, which then starts the results
        // screen.
        val results = start(CompetitionInfoActivity::class.java, started(screen))
        val ranking = results.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { ranking.adapter!!.itemCount == 3 }
        assertEquals("全程马拉松", results.findViewById<TextView>(R.id.tv_item_name).text)
    }

    @Test
    fun itemWithAthletesAndResultsCrossesAParcel() {
        val item = ActivityGroupItemVOS(groupItemName = "全程马拉松", itemSportsmanVOS = listOf(ItemSportsmanVOS("张三")),
            itemResultVOS = listOf(itemResultVOS("1", null, "张三")))
        // Writing, rewinding to position 0 and reading back checks that the athlete and result
        // lists survive the Parcel; without the rewind the read would start past the written data.
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        assertEquals(item, ActivityGroupItemVOS.createFromParcel(parcel))
    }

    @Test
    fun shareToWeChat() {
        val screen = detail(1)
        screen.findViewById<View>(R.id.rl_share).performClick()
        // The share panel offers friends and moments; the share service reports WeChat missing.
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.share_RecyclerView) != null }
        // The panel is fetched again once it exists, since the wait above only checks for it.
        val panel = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.share_RecyclerView)
        // Idling binds the panel's rows so that findViewHolderForAdapterPosition(1) is not null.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, panel.adapter!!.itemCount)
        // The second entry's click must end in the 分享失败 toast.
        panel.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
    }
}
