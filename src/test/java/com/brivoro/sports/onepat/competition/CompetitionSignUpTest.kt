/*
 * Drives the three sign-up paths under Robolectric after logging in the seed user: one person, a
 * team chosen from saved athletes, and a team with one form per member. signUp opens a
 * competition's page, waits for the sign-up button, follows it to the sign-up screen and picks a
 * group and an item, each only once its row has a click listener; form then returns the first
 * child of the apply list. Shared helpers fill an athlete row through the pickers, save athletes
 * through SportsVenuesApi and take a photo through the camera flow. Each test ends with submitted,
 * which walks past earlier started screens to the payment browser.
 */
package com.brivoro.sports.onepat.competition

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.UserSportsmanBean
import com.brivoro.sports.onepat.network.SportsVenuesApi
import com.brivoro.sports.onepat.ui.activity.BrowserActivity
import com.brivoro.sports.onepat.ui.activity.CommonApplySelectActivity
import com.brivoro.sports.onepat.ui.activity.CompetitionActivity
import com.brivoro.sports.onepat.ui.activity.CompetitionTypeActivity
import com.brivoro.sports.onepat.start
import com.brivoro.sports.onepat.started
import com.brivoro.sports.onepat.loginSeedUser
import com.brivoro.sports.onepat.input
import com.brivoro.sports.onepat.tap
import com.brivoro.sports.onepat.text
import com.brivoro.sports.onepat.waitUntil
import com.brivoro.sports.onepat.waitUntilNoDialog
import java.io.File
import lib.comm.dialog.NoCancleDailog
import lib.comm.network.request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Waits for the picker with this title, which some rows show once their list has loaded. */
fun waitPicker(title: String) = waitUntil {
    // Only a showing dialog whose tv_title equals the text counts, so a closing picker or a dialog
    // without a title is skipped; == true turns the null of no dialog into false.
    ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<TextView>(R.id.tv_title)?.text == title } == true
}

/** Saves an athlete of the logged-in user through the app's Api object. */
fun addAthlete(name: String, idcard: String, address: String = "人民南路1号") {
    var done = false
    // The athlete is saved with fixed contact, blood, size and Chengdu address fields; only name,
    // ID number and street vary.
    SportsVenuesApi.updateInsertUserSportsman(UserSportsmanBean(sportsmanName = name, sportsmanIdcard = idcard,
        phoneNum = "13900000009", bloodType = "1", clothSize = "3", contactsName = "张三", contactsPhone = "13900000008",
        provinceId = 510, cityId = 510100000000, countryId = 510104000000, provinceName = "四川省", cityName = "成都市",
        countryName = "锦江区", address = address)).request({ done = true }, { throw it })
    // request returns before the reply, so the helper blocks until the success callback sets done;
    // the error callback rethrows the failure instead.
    waitUntil { done }
}

/** Takes a photo for the image view through the photo sheet and the camera, as the app asks. */
fun takePhoto(screen: FragmentActivity, image: View) {
    // Both permissions are granted up front so the photo sheet can go on to the camera without a
    // permission prompt.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    // FileProvider keeps the storage roots of the first sandbox that used it: let it read this test's
    // now, and the next test's later.
    val roots = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>
    // The cache is cleared before the click that builds the camera URI and again before the result
    // is delivered.
    roots.clear()
    image.performClick()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_choose_photo).performClick()
    // nextStartedActivityForResult captures the camera intent with its request code, so
    // receiveResult can answer that exact request.
    val camera = shadowOf(screen).nextStartedActivityForResult
    roots.clear()
    val photo = File(Environment.getExternalStorageDirectory(), "photoTest/photo.jpeg").apply { parentFile!!.mkdirs() }
    // A 40 by 30 JPEG at quality 90 is written to the file before the result arrives, and the
    // result carries no data intent.
    photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
    // The upload is done when its loading dialog is gone.
    waitUntilNoDialog(screen)
}

/** Fills the athlete rows the sign-up forms share, with the pickers. */
fun fillAthlete(row: View, name: String, idcard: String, clothRow: Int) {
    row.input(R.id.et_name, name)
    row.input(R.id.et_idcard, idcard)
    row.input(R.id.et_phone, "13900001111")
    // Blood position 1 yields B, which signUpAsOnePerson asserts afterwards.
    row.tap(R.id.ll_blood); pick(1)
    row.tap(clothRow); pick(2)
    row.tap(R.id.ll_city); pick(4, 1)
    // The district picker opens only after its list loads, so waitPicker must come before pick.
    row.tap(R.id.ll_country); waitPicker("选择所在区域"); pick(0)
    // Another city drops the district chosen for the old one.
    row.tap(R.id.ll_city); pick(4, 0)
    // Choosing city (4, 0) after (4, 1) must clear the district text.
    assertEquals("", row.text(R.id.tv_country_content))
    // District position 1 under city (4, 0) gives 青羊区 in the one-person test.
    row.tap(R.id.ll_country); waitPicker("选择所在区域"); pick(1)
    row.input(R.id.et_jjlxr, "张三")
    row.input(R.id.et_jjlxrdh, "13900002222")
}

/** Jobs 42 to 44: signing up as one person, as a team from saved athletes, and with one form per member. */
@RunWith(RobolectricTestRunner::class)
class CompetitionSignUpTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the sign-up screen from the competition's page, and picks the group and the item. */
    private fun signUp(activityId: Int, group: Int, item: Int): CompetitionTypeActivity {
        // Sign-up needs a logged-in user, so the seed user logs in before the page opens.
        loginSeedUser()
        val detail = start(CompetitionActivity::class.java, Intent(app, CompetitionActivity::class.java).putExtra("activity_id", activityId))
        waitUntil { detail.findViewById<View>(R.id.btn_now_bm).isEnabled }
        detail.findViewById<View>(R.id.btn_now_bm).performClick()
        val screen = start(CompetitionTypeActivity::class.java, started(detail))
        // Rows only get click listeners once their data has loaded; clicking earlier would open no
        // picker.
        waitUntil { screen.findViewById<View>(R.id.ll_bmzb).hasOnClickListeners() }
        screen.findViewById<View>(R.id.ll_bmzb).performClick()
        pick(group)
        waitUntil { screen.findViewById<View>(R.id.ll_apply_type).hasOnClickListeners() }
        screen.findViewById<View>(R.id.ll_apply_type).performClick()
        pick(item)
        // form is null until the first child of the apply list is laid out for the chosen item.
        waitUntil { form(screen) != null }
        return screen
    }

    /**
     * Returns child 0 of the apply list, or null while it has no children.
     */
    private fun form(screen: Activity): View? = screen.findViewById<RecyclerView>(R.id.applyRecyclerView).getChildAt(0)

    private fun submitted(screen: Activity) {
        // Screens the form opened before (camera, athlete picker) come first.
        var pay = started(screen)
        // Each started call takes the next started intent, so camera and picker intents are passed
        // over until BrowserActivity appears.
        while (pay.component?.className != BrowserActivity::class.java.name) pay = started(screen)
        // The browser must load the competition payment page with jumpType=2.
        assertTrue(pay.getStringExtra("load_url")!!.contains("competitionPay/android.html?jumpType=2"))
    }

    @Test
    fun signUpAsOnePerson() {
        val screen = signUp(1, 0, 0)
        val form = form(screen)!!
        // The form starts from the default athlete and marks the rows the competition requires.
        waitUntil { form.text(R.id.et_name) == "李雷" }
        // tv_blood_must is visible because blood is required; tv_address_must is INVISIBLE, so
        // address is optional.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.tv_blood_must).visibility)
        assertEquals(View.INVISIBLE, form.findViewById<View>(R.id.tv_address_must).visibility)
        // An empty name must block submission with 请输入正确的姓名.
        form.input(R.id.et_name, "")
        form.tap(R.id.btn_sumbie)
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast())
        form.input(R.id.et_name, "王五")
        // This ID number differs from the accepted one only in its last digit, so the check covers
        // more than length.
        form.input(R.id.et_idcard, "510104199505052344")
        form.tap(R.id.btn_sumbie)
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast())
        fillAthlete(form, "王五", "510104199505052343", R.id.tv_csf)
        assertEquals("B", form.text(R.id.tv_blood))
        assertEquals("四川省成都市", form.text(R.id.tv_country))
        assertEquals("青羊区", form.text(R.id.tv_country_content))
        takePhoto(screen, form.findViewById(R.id.img_font))
        waitToast("已上传图片")
        // The upload redraws the form, which keeps what was typed.
        assertEquals("王五", form.text(R.id.et_name))
        // The bm_yhxy link opens NoCancleDailog; it is dismissed by hand so later toasts are read
        // cleanly.
        form.tap(R.id.bm_yhxy)
        assertTrue(ShadowDialog.getLatestDialog() is NoCancleDailog)
        ShadowDialog.getLatestDialog().dismiss()
        // Until cb_bm is checked, submit stops with the agreement toast.
        form.tap(R.id.btn_sumbie)
        assertEquals("请先阅读并同意《参赛声明》", ShadowToast.getTextOfLatestToast())
        form.findViewById<CheckBox>(R.id.cb_bm).isChecked = true
        form.tap(R.id.btn_sumbie)
        submitted(screen)
    }

    @Test
    fun signUpTeamFromSavedAthletes() {
        val ids = listOf("510104199202024564", "510104199303035676", "510104199404046788", "510104199606067894")
        val screen = signUp(2, 0, 0)
        // Athletes are added after signUp, and the picker opened below must list them.
        ids.forEachIndexed { i, id -> addAthlete("队员$i", id) }
        val form = form(screen)!!
        form.input(R.id.et_team_name, "猛龙队")
        form.input(R.id.et_leader_name, "王教练")
        form.input(R.id.et_leader_phone, "13900003333")
        form.tap(R.id.btn_sumbie)
        // Submitting with too few athletes gives the 5 to 10 athlete toast.
        assertEquals("请添加最少5名，最大10名运动员", ShadowToast.getTextOfLatestToast())
        form.tap(R.id.ll_add_person)
        val toPick = shadowOf(screen).nextStartedActivityForResult
        // max_count 10 matches the team's upper bound.
        assertEquals(10, toPick.intent.getIntExtra("max_count", 0))
        val picker = start(CommonApplySelectActivity::class.java, toPick.intent)
        val list = picker.findViewById<RecyclerView>(R.id.commonRecyclerView)
        waitUntil { list.adapter!!.itemCount == 6 }
        // Five rows are picked, the minimum; each is scrolled into view and idled so its holder
        // exists.
        for (i in 0 until 5) {
            list.scrollToPosition(i)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(i)!!.itemView.tap(R.id.common_apply_card)
        }
        picker.findViewById<View>(R.id.ll_addCommonApply).performClick()
        // The picker's result intent is delivered to the form with result code 1.
        shadowOf(screen).receiveResult(toPick.intent, 1, shadowOf(picker).resultIntent)
        // The added-person list must reach 6 rows after five athletes are chosen.
        waitUntil { form(screen)!!.findViewById<RecyclerView>(R.id.addPersonRecycer).adapter!!.itemCount == 6 }
        form(screen)!!.tap(R.id.btn_sumbie)
        assertEquals("请先阅读并同意《参赛声明》", ShadowToast.getTextOfLatestToast())
        form(screen)!!.findViewById<CheckBox>(R.id.agreementCheckBox).isChecked = true
        form(screen)!!.tap(R.id.btn_sumbie)
        submitted(screen)
    }

    @Test
    fun signUpTeamWithOneFormPerMember() {
        // Item position 1 of competition 1 gives a form per member, with two member rows.
        val screen = signUp(1, 0, 1)
        val members = form(screen)!!.findViewById<RecyclerView>(R.id.addPersonRecycer)
        waitUntil { members.childCount == 2 }
        form(screen)!!.tap(R.id.btn_sumbie)
        // Blank member rows stop submission with 请填写运动员姓名.
        assertEquals("请填写运动员姓名", ShadowToast.getTextOfLatestToast())
        // Member rows open the cloth picker from ll_clothsize, while the single-person form uses
        // tv_csf.
        fillAthlete(members.getChildAt(0), "赵六", "510107199808083453", R.id.ll_clothsize)
        fillAthlete(members.getChildAt(1), "钱七", "510104199707078904", R.id.ll_clothsize)
        // The second member's header reads 运动员1.
        assertEquals("运动员1", members.getChildAt(1).text(R.id.tv_member_title))
        form(screen)!!.findViewById<CheckBox>(R.id.cb_bm).isChecked = true
        form(screen)!!.tap(R.id.btn_sumbie)
        submitted(screen)
    }
}
