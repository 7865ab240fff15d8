package com.brivoro.sports.onepat

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.brivoro.sports.onepat.entity.User
import com.brivoro.sports.onepat.network.UserApi

import lib.comm.event.ChangeEnvEvent
import lib.comm.network.env.EnvironmentHelper
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

const val SEED_PHONE = "13800138000"
const val SEED_PASSWORD = "abc12345"

fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(cls, intent).setup().get()

/** The intent the screen has just started. */
fun started(from: Activity): Intent {
    waitUntil { shadowOf(from).peekNextStartedActivity() != null }
    return shadowOf(from).nextStartedActivity
}

fun loginSeedUser(): User = UserApi.login(null, SEED_PASSWORD, SEED_PHONE).blockingFirst()

fun View.input(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun View.tap(id: Int) = findViewById<View>(id).performClick()

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.root(): View = window.decorView

fun Dialog.root(): View = window!!.decorView

/** Every view under this one, itself first. */
fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

fun View.tapText(text: String) = all().first { it is TextView && it.text.toString() == text }.performClick()

/** Asks for an SMS code for phone on this screen and types the code the back-end made. */
fun View.sendAndTypeCode(phone: String) {
    input(com.brivoro.sports.onepat.R.id.et_phone, phone)
    tap(com.brivoro.sports.onepat.R.id.tv_send_code)
    waitUntil { TestAppApplication.backend.lastSmsCode(phone) != null }
    input(com.brivoro.sports.onepat.R.id.et_code, TestAppApplication.backend.lastSmsCode(phone)!!)
}

/** Waits until the screen shows no dialog fragment, such as a loading dialog. */
fun waitUntilNoDialog(screen: FragmentActivity) =
    waitUntil { screen.supportFragmentManager.run { executePendingTransactions(); fragments.none { it is DialogFragment } } }

/** Runs block with the app's server address at a port where nothing listens. */
fun whileServerDown(block: () -> Unit) {
    EnvironmentHelper.changeEnvironment("http://127.0.0.1:9/")
    EventBus.getDefault().post(ChangeEnvEvent())
    try {
        block()
    } finally {
        EnvironmentHelper.changeEnvironment(TestAppApplication.backend.baseUrl())
        EventBus.getDefault().post(ChangeEnvEvent())
    }
}
