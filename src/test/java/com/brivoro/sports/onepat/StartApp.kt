package com.brivoro.sports.onepat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.brivoro.sports.onepat.ui.activity.PermissionActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not part of the test run): launches SplashActivity, agrees on the consent
 * page if it shows, follows the screens it opens to the main screen and prints what each shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        var next: Intent? = null
        waitUntil(10000) { shadowOf(splash).peekNextStartedActivity()?.also { next = it } != null }
        if (next!!.component!!.className == PermissionActivity::class.java.name) {
            val consent = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            show(consent)
            consent.findViewById<CheckBox>(R.id.checkbox).isChecked = true
            consent.findViewById<View>(R.id.tvLogin).performClick()
            shadowOf(splash).receiveResult(next, shadowOf(consent).resultCode, shadowOf(consent).resultIntent)
            waitUntil(10000) { shadowOf(splash).peekNextStartedActivity() != null }
        }
        val main = Robolectric.buildActivity(Class.forName(shadowOf(splash).nextStartedActivity.component!!.className) as Class<Activity>).setup().get()
        runCatching { waitUntil(3000) { false } } // lets the tabs load from the server
        show(main)
    }

    private fun show(activity: Activity) {
        println("=== ${activity.javaClass.simpleName}")
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(indent + view.text)
        // Of a pager, only the page in view.
        if (view is ViewGroup) for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (view !is ViewPager || child.left == view.scrollX) print(child, "$indent  ")
        }
    }
}
