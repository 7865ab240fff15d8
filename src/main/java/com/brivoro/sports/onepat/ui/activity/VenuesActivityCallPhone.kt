/*
 * Shows a bottom selector with the venue's connection phone under a fixed title. When a number is
 * chosen, it opens the dialer with that number filled in, rather than placing the call.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.net.Uri

import com.brivoro.sports.onepat.widget.SelectCallPhoneBottom

/**
 * 打电话
 */
internal fun VenuesActivity.showCallPhoneSelector() {
    // If mVenuesDetails is null, null is passed as the phone.
    SelectCallPhoneBottom(this, mVenuesDetails?.connectionPhone)
        .setTitle("场馆电话")
        .setOnSelectListener(object : SelectCallPhoneBottom.OnSelectedListener {
            override fun onCallPhone(phone: String?) {
                // 播打电话
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                startActivity(intent)
            }
        })
        .show()
}
