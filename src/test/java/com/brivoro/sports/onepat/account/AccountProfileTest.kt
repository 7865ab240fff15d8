/*
 * Edits the seeded user's profile on UserInfoActivity and checks each change on screen, in
 * UserManager and in the server record from queryByToken. profile logs in before starting the
 * screen, since the screen reads the user that is already saved. Pickers are dialogs whose
 * WheelViews are taken from the latest dialog; tests move the wheels by index and confirm by
 * tapping the button's text. Screens opened for a result are started from the recorded request,
 * and their result is handed back to UserInfoActivity with receiveResult. The last test covers a
 * saved login that the server refuses.
 */
package com.brivoro.sports.onepat.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.start
import com.brivoro.sports.onepat.loginSeedUser
import com.brivoro.sports.onepat.input
import com.brivoro.sports.onepat.tap
import com.brivoro.sports.onepat.text
import com.brivoro.sports.onepat.root
import com.brivoro.sports.onepat.all
import com.brivoro.sports.onepat.tapText
import com.brivoro.sports.onepat.waitUntil
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.entity.User
import com.brivoro.sports.onepat.network.UserApi
import com.brivoro.sports.onepat.ui.activity.LoginActivity
import com.brivoro.sports.onepat.ui.activity.NicknameActivity
import com.brivoro.sports.onepat.ui.activity.UserInfoActivity
import com.contrarywind.view.WheelView
import com.yalantis.ucrop.UCropActivity

import java.awt.image.BufferedImage
import java.io.File

import javax.imageio.ImageIO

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

@RunWith(RobolectricTestRunner::class)
class AccountProfileTest {

    private fun profile(): UserInfoActivity {
        loginSeedUser()
        return start(UserInfoActivity::class.java)
    }

    /**
     * Reads the user back from the server with the current token, so the checks do not depend on
     * local state alone.
     */
    private fun serverUser() = UserApi.queryByToken().blockingFirst()

    /** The wheels of the picker dialog that is showing. */
    private fun wheels() = ShadowDialog.getLatestDialog().root().all().filterIsInstance<WheelView>()

    @Test
    fun job12_editNickname() {
        val act = profile()
        act.root().tap(R.id.rl_nickname)
        // The request is kept so the nickname screen's result can later be handed back against it.
        val request = shadowOf(act).nextStartedActivityForResult.intent
        val nick = start(NicknameActivity::class.java, request)
        assertEquals("布布", nick.root().text(R.id.et_nickname))
        // Deleted with the keyboard, an empty name cannot be submitted.
        nick.root().input(R.id.et_nickname, "")
        assertFalse(nick.findViewById<View>(R.id.btn_submit).isEnabled)
        // Nor can a name of spaces only.
        nick.root().input(R.id.et_nickname, "  ")
        assertFalse(nick.findViewById<View>(R.id.btn_submit).isEnabled)
        nick.root().input(R.id.et_nickname, "小布")
        nick.root().tap(R.id.btn_submit)
        // Robolectric does not deliver the result of a separately built activity, so its result
        // code and intent are passed to the profile screen by hand.
        shadowOf(act).receiveResult(request, shadowOf(nick).resultCode, shadowOf(nick).resultIntent)
        // The profile screen updates UserManager after the result is handled, so the test waits
        // for the new name there.
        waitUntil { UserManager.user?.nickName == "小布" }
        assertEquals("小布", act.root().text(R.id.tv_nickname))
        assertEquals("小布", serverUser().nickName)
    }

    @Test
    fun job13_editGender() {
        val act = profile()
        // The seeded user starts as male.
        assertEquals("男", act.root().text(R.id.tv_gender))
        act.root().tap(R.id.rl_gender)
        val sheet = ShadowDialog.getLatestDialog().root()
        sheet.tap(R.id.ll_female)
        sheet.tap(R.id.tv_submit)
        assertEquals("女", act.root().text(R.id.tv_gender))
        // The female choice is stored as "2" both in UserManager and on the server.
        waitUntil { UserManager.user?.gender == "2" }
        assertEquals("2", serverUser().gender)
        // Opened again, the sheet starts on the saved gender.
        start(UserInfoActivity::class.java).root().tap(R.id.rl_gender)
        // A fresh profile screen opens the sheet with the female icon already selected.
        assertTrue(ShadowDialog.getLatestDialog().root().findViewById<View>(R.id.iv_female).isSelected)
    }

    @Test
    fun job14_editBirthday() {
        val act = profile()
        // A date after today is toasted, and neither saved nor shown.
        val shown = act.root().text(R.id.tv_date)
        act.root().tap(R.id.rl_age)
        // Moves the first wheel to its last item, which the test expects to give a date later than
        // today.
        wheels().first().run { setCurrentItem(items.size - 1) }
        ShadowDialog.getLatestDialog().root().tapText("确定")
        assertEquals("请选择正确的出生年月日", ShadowToast.getTextOfLatestToast())
        // The date on screen is still the one read before the picker opened.
        assertEquals(shown, act.root().text(R.id.tv_date))
        act.root().tap(R.id.rl_age)
        // Destructuring takes the first three wheels as year, month and day, in that order.
        val (year, month, day) = wheels()
        assertEquals(1990, year.items[year.currentItem])
        // The year wheel starts on 1990, so five items on gives 1995.
        year.setCurrentItem(year.currentItem + 5)
        // Wheel indexes start at 0: item 11 is December and item 24 is day 25.
        month.setCurrentItem(11)
        day.setCurrentItem(24)
        ShadowDialog.getLatestDialog().root().tapText("确定")
        // Checked with startsWith, so the shown text may carry more after the date.
        assertTrue(act.root().text(R.id.tv_date).startsWith("1995-12-25"))
        waitUntil { UserManager.user?.birthday == "1995-12-25" }
        assertEquals("1995-12-25", serverUser().birthday)
    }

    @Test
    fun job15_editHomeRegion_fromBundledCityDatabase() {
        val act = profile()
        act.root().tap(R.id.rl_address)
        val (province, city) = wheels()
        // The picker opens on this province and city.
        assertEquals("四川省", province.getItemAtPosition(province.currentItem))
        assertEquals("成都市", city.getItemAtPosition(city.currentItem))
        // City item 1 within that province is the one expected to be shown next.
        city.setCurrentItem(1)
        ShadowDialog.getLatestDialog().root().tapText("完成")
        // On screen the province and city are joined by two spaces.
        assertEquals("四川省  绵阳市", act.root().text(R.id.tv_address))
        waitUntil { UserManager.user?.cityName == "绵阳市" }
        // The server keeps the city as the numeric ID from the bundled database, not just its
        // name.
        assertEquals(510700000000L, serverUser().cityId)
        // Every region of the bundled database keeps its names on the server: 广东省 深圳市.
        act.root().tap(R.id.rl_address)
        val (province2, city2) = wheels()
        // A second opening lists each province once.
        assertEquals(province2.items.size, List(province2.items.size) { province2.getItemAtPosition(it) }.distinct().size)
        // Province item 2 and its city item 1 are the pair the server must then hold by name.
        province2.setCurrentItem(2)
        city2.setCurrentItem(1)
        ShadowDialog.getLatestDialog().root().tapText("完成")
        waitUntil { UserManager.user?.cityName == "深圳市" }
        // The server record is read back as province and city names joined by one space.
        assertEquals("广东省 深圳市", serverUser().run { "$provinceName $cityName" })
    }

    @Test
    fun job16_changeAvatar_pickCropUploadSave() {
        val act = profile()
        // Both permissions are granted before the tap, so the avatar flow need not ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        act.root().tap(R.id.rl_profile_picture)
        ShadowDialog.getLatestDialog().root().tap(R.id.tv_make_photo)
        val pick = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        // Writes a real 80 by 60 PNG to the cache directory, so the cropper gets an image it can
        // decode.
        val png = File(act.cacheDir, "picked.png")
        ImageIO.write(BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", png)
        // Returns the file as the chosen picture, as a gallery would.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))

        // Handling the picked image makes the profile screen ask for a crop, again for a result.
        val crop = shadowOf(act).nextStartedActivityForResult.intent
        // UCropActivity is only created, not resumed; its result code and intent are then passed
        // back to the profile screen.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop).create().get()
        shadowOf(act).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // The upload counts as done once UserManager holds a non-empty avatar URL.
        waitUntil { !UserManager.user?.avatarUrl.isNullOrEmpty() }
        assertTrue(serverUser().avatarUrl!!.contains("/files/"))
    }

    @Test
    fun expiredLogin_sendsTheUserToLogin() {
        // Saves a user with a token the test expects the server to refuse, so the first request
        // sent with it fails.
        UserManager.save(User(token = "expired", nickName = "布布", gender = "1"))
        val act = start(UserInfoActivity::class.java)
        act.root().tap(R.id.rl_gender)
        val sheet = ShadowDialog.getLatestDialog().root()
        sheet.tap(R.id.ll_female)
        sheet.tap(R.id.tv_submit)
        var login: Intent? = null
        // The login screen starts only after the refused request returns, so the test waits for a
        // recorded intent.
        waitUntil { login = shadowOf(act).nextStartedActivity; login != null }
        assertEquals(LoginActivity::class.java.name, login!!.component?.className)
        assertTrue(login!!.getBooleanExtra("intent_auth_failed", false))
        // The refused login must also leave no user saved as logged in.
        assertFalse(UserManager.isLogined())
    }
}
