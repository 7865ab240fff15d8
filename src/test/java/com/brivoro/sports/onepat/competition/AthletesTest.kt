/*
 * Tests saved athletes: the list screen with its refresh and paging, the add and edit form, the
 * picker used when entering a competition, and the editor shaped by a competition's required
 * fields. athletes reads the server's list directly with the token from UserManagers, so screens
 * can be compared with what the server holds. row scrolls a RecyclerView to a position and runs
 * the main looper, so the holder is bound before its item view is returned. The tests expect the
 * seeded account to hold one athlete before they add more. Screens whose reload is tested are
 * built with a controller, so pause and resume can be run on them.
 */
package com.brivoro.sports.onepat.competition

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.CompetitionUserSportsmanVO
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.activity.AddSportsManActivity
import com.brivoro.sports.onepat.ui.activity.AddSportsManByComprtitionActivity
import com.brivoro.sports.onepat.ui.activity.CommonApplyActivity
import com.brivoro.sports.onepat.ui.activity.CommonApplySelectActivity
import com.brivoro.sports.onepat.start
import com.brivoro.sports.onepat.loginSeedUser
import com.brivoro.sports.onepat.input
import com.brivoro.sports.onepat.tap
import com.brivoro.sports.onepat.text
import com.brivoro.sports.onepat.waitUntil
import com.brivoro.sports.onepat.waitUntilNoDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import lib.comm.network.request
import lib.comm.utils.UserManagers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 45 to 48: saved athletes, editing them, and picking them for a competition. */
@RunWith(RobolectricTestRunner::class)
class AthletesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun athletes(): List<UserSportsmanBean> {
        var list: List<UserSportsmanBean>? = null
        // Asks for page 1 with 50 a page; the error callback rethrows the error instead of leaving
        // list null.
        SportsVenuesApi.getUserSportsmanList(UserManagers.token, "1", "50").request({ list = it }, { throw it })
        waitUntil { list != null }
        return list!!
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // Idling the main looper lets the scroll lay out and bind the row; before that
        // findViewHolderForAdapterPosition can return null.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun manageSavedAthletes() {
        loginSeedUser()
        addAthlete("韩梅梅", "510104199505052343")
        val controller = Robolectric.buildActivity(CommonApplyActivity::class.java, Intent(app, CommonApplyActivity::class.java)).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.commonRecyclerView)
        // The seeded athlete plus the one just added make two rows.
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.tv_normal).visibility)
        row(list, 1).tap(R.id.ll_edit)
        val edit = shadowOf(screen).nextStartedActivity
        assertEquals(AddSportsManActivity::class.java.name, edit.component!!.className)
        // The edit intent carries the ID of the server's second athlete, so the rows follow the
        // server's order.
        assertEquals(athletes()[1].sportsmanId, edit.getIntExtra("sportsmanId", 0))
        row(list, 1).tap(R.id.ll_delete)
        // Deleting asks first; clicking sure on the dialog sends the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure).performClick()
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("李雷"), athletes().map { it.sportsmanName })
        // Refresh reads the first page (15) of what the server holds now, load more the rest.
        for (i in 10 until 25) addAthlete("队员$i", "5101041990010100$i")
        // 15 more athletes join the one left, so the server holds 16.
        val refresh = screen.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout)
        refresh.autoRefresh()
        // A load more asked for while the refresh still closes is ignored: it waits for it to end.
        waitUntil { list.adapter!!.itemCount == 15 && refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        // The second page holds the one remaining athlete: 15 + 1 = 16 rows.
        waitUntil { list.adapter!!.itemCount == 16 }
        // Back on the screen (after editing one), the list is read again from the first page.
        controller.pause().resume()
        // Resume starts a reload; once no dialog fragment is left the reload has ended, and only
        // the first page of 15 is shown.
        waitUntilNoDialog(screen)
        assertEquals(15, list.adapter!!.itemCount)
    }

    @Test
    fun addAndEditAnAthlete() {
        loginSeedUser()
        val screen = start(AddSportsManActivity::class.java, Intent(app, AddSportsManActivity::class.java))
        val form = screen.window.decorView
        form.input(R.id.et_name, "韩梅梅")
        // A 16-digit ID number is refused with a toast.
        form.input(R.id.et_idcard, "5101041995050523")
        form.tap(R.id.btn_submit)
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast())
        form.input(R.id.et_idcard, "510104199505052343")
        // A 7-digit phone is refused the same way.
        form.input(R.id.et_phone, "1390000")
        form.tap(R.id.btn_submit)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        form.input(R.id.et_phone, "13900004444")
        form.tap(R.id.ll_blood); pick(3)
        form.tap(R.id.ll_clothsize); pick(4)
        form.tap(R.id.ll_city); pick(4, 0)
        form.tap(R.id.ll_country); waitPicker("选择所在区域"); pick(3)
        // Another city drops the district of the first.
        form.tap(R.id.ll_city); pick(4, 1)
        assertEquals("", form.text(R.id.tv_country_content))
        // City and district are picked again so the saved athlete has a district.
        form.tap(R.id.ll_city); pick(4, 0)
        form.tap(R.id.ll_country); waitPicker("选择所在区域"); pick(3)
        form.input(R.id.et_address, "武侯祠大街1号")
        form.input(R.id.et_jjlxr, "李雷")
        form.input(R.id.et_jjlxrdh, "13900005555")
        form.tap(R.id.btn_submit)
        // All text fields pass now, and the first check left is the front ID photo.
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast())
        // The back first: each side takes the URL of its own upload.
        takePhoto(screen, form.findViewById(R.id.img_back))
        takePhoto(screen, form.findViewById(R.id.img_font))
        form.tap(R.id.btn_submit)
        // With both photos set, submitting stops at the agreement until ll_ydxy_root is tapped.
        assertEquals("请先阅读并同意《用户协议》、《安全须知》", ShadowToast.getTextOfLatestToast())
        form.tap(R.id.ll_ydxy_root)
        form.tap(R.id.btn_submit)
        waitUntil { screen.isFinishing }
        // single fails if the name was saved twice or not at all.
        val saved = athletes().single { it.sportsmanName == "韩梅梅" }
        assertEquals("武侯区", saved.countryName)
        // Front and back must be different, non-empty URLs.
        assertTrue(saved.idcardFront != saved.idcardBack && saved.idcardFront!!.isNotEmpty())
        // Editing shows the saved athlete.
        val edit = start(AddSportsManActivity::class.java, Intent(app, AddSportsManActivity::class.java).putExtra("sportsmanId", saved.sportsmanId))
        // The editor loads the athlete after it starts, so the test waits for the district to
        // appear before reading other fields.
        waitUntil { edit.window.decorView.text(R.id.tv_country_content) == "武侯区" }
        assertEquals("510104199505052343", edit.window.decorView.text(R.id.et_idcard))
    }

    @Test
    fun pickAthletesForACompetition() {
        loginSeedUser()
        addAthlete("韩梅梅", "510104199505052343")
        addAthlete("无地址", "510107199808083453", address = "")
        // The competition's field settings arrive as data_defult, with address set like the name.
        val vo = CompetitionUserSportsmanVO(sportsmanName = "1", address = "1", competitionId = 11)
        val intent = Intent(app, CommonApplySelectActivity::class.java).putExtra("JUMP_EXTRA", 3).putExtra("max_count", 1)
            .putExtra("data_defult", vo).putParcelableArrayListExtra("select_list", arrayListOf<UserSportsmanBean>())
        val picker = start(CommonApplySelectActivity::class.java, intent)
        val list = picker.findViewById<RecyclerView>(R.id.commonRecyclerView)
        // The adapter counts one item more than the saved athletes: three athletes give 4.
        waitUntil { list.adapter!!.itemCount == 4 }
        row(list, 0).tap(R.id.common_apply_card)
        row(list, 1).tap(R.id.common_apply_card)
        // max_count is 1, so a second tick is refused with a toast.
        assertEquals("最多只能添加1名运动员", ShadowToast.getTextOfLatestToast())
        // An athlete without the address the competition needs opens the editor; leaving the
        // reminder with back leaves him unticked.
        row(list, 2).tap(R.id.common_apply_card)
        ShadowDialog.getLatestDialog().onBackPressed()
        assertFalse(row(list, 2).findViewById<CheckBox>(lib.comm.R.id.checkbox).isChecked)
        row(list, 2).tap(R.id.common_apply_card)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure).performClick()
        val toEdit = shadowOf(picker).nextStartedActivityForResult
        assertEquals(AddSportsManByComprtitionActivity::class.java.name, toEdit.intent.component!!.className)
        // The editor is opened for a result with request code 111.
        assertEquals(111, toEdit.requestCode)
        picker.findViewById<View>(R.id.ll_addCommonApply).performClick()
        // Only the athlete ticked first comes back in result_list.
        assertEquals(listOf("李雷"), shadowOf(picker).resultIntent.getParcelableArrayListExtra<UserSportsmanBean>("result_list")!!.map { it.sportsmanName })
    }

    @Test
    fun pickerReloadsFromTheFirstPage() {
        loginSeedUser()
        val intent = Intent(app, CommonApplySelectActivity::class.java).putParcelableArrayListExtra("select_list", arrayListOf<UserSportsmanBean>())
        val controller = Robolectric.buildActivity(CommonApplySelectActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.commonRecyclerView)
        val refresh = controller.get().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // As in the other picker test, the count is one more than the athletes: one athlete gives
        // 2.
        waitUntil { list.adapter!!.itemCount == 2 }
        // A refresh that finds no athlete left empties the list and ends.
        var deleted: String? = null
        // The athlete is deleted through the API, so the screen learns of it only on the next
        // refresh.
        SportsVenuesApi.deleteUserSportsman(athletes().single().sportsmanId.toString()).request({ deleted = it }, { throw it })
        waitUntil { deleted != null }
        refresh.autoRefresh()
        // With no athlete left, only the extra item stays and the refresh must end.
        waitUntil { list.adapter!!.itemCount == 1 && refresh.state == RefreshState.None }
        // 51 athletes: the picker reads 50 a page.
        for (i in 10 until 61) addAthlete("队员$i", "5101041990010100$i")
        // 51 new athletes are one more than the page of 50, so resume shows 50 + 1 = 51 items and
        // load more shows 52.
        controller.pause().resume()
        waitUntil { list.adapter!!.itemCount == 51 && refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        waitUntil { list.adapter!!.itemCount == 52 }
        // Back on the screen after a load more, it reads the first page again.
        controller.pause().resume()
        waitUntilNoDialog(controller.get())
        // Resuming after the load more reads page 1 again: 51 items, not 52.
        assertEquals(51, list.adapter!!.itemCount)
    }

    @Test
    fun editAnAthleteForACompetitionKeepsTheDefault() {
        loginSeedUser()
        // single fails unless the seeded athlete is the only one saved.
        val li = athletes().single()
        // Name required, contacts optional, address hidden.
        val vo = CompetitionUserSportsmanVO(sportsmanName = "1", contactsName = "2", address = "3")
        val screen = start(AddSportsManByComprtitionActivity::class.java, Intent(app, AddSportsManByComprtitionActivity::class.java)
            .putExtra("sportsmanId", li.sportsmanId).putExtra("is_defult", true).putExtra("data_defult", vo))
        val form = screen.window.decorView
        // The asserted visibilities follow the settings in vo: required mark shown, optional mark
        // invisible, address row gone.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.tv_sportsmanName_must).visibility)
        assertEquals(View.INVISIBLE, form.findViewById<View>(R.id.tv_contactsName_must).visibility)
        assertEquals(View.GONE, form.findViewById<View>(R.id.ll_address).visibility)
        // The editor fills its fields from the server after it starts, so the test waits for the
        // saved name.
        waitUntil { form.text(R.id.et_name) == "李雷" }
        // Another city drops the saved district.
        form.tap(R.id.ll_city); pick(4, 1)
        assertEquals("", form.text(R.id.tv_country_content))
        form.input(R.id.et_name, "李雷雷")
        // btn_sumbie is the submit button of this editor.
        form.tap(R.id.btn_sumbie)
        waitUntil { screen.isFinishing }
        // The editor finishes with result code 0x70 and the edited athlete's ID in its result
        // intent.
        assertEquals(0x70, shadowOf(screen).resultCode)
        assertEquals(li.sportsmanId, shadowOf(screen).resultIntent.getIntExtra("sportsmanId", 0))
        var default: UserSportsmanBean? = null
        SportsVenuesApi.getDefaultUserSportsman().request({ default = it }, { throw it })
        waitUntil { default != null }
        // The server's default athlete now has the new name, so saving with is_defult kept that
        // athlete as the default.
        assertEquals("李雷雷", default!!.sportsmanName)
    }
}
