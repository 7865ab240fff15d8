package com.brivoro.sports.onepat.ui.activity

import android.os.Bundle

/**
 * The terms of service (用户协议), shown in the in-app browser like the other agreement links.
 */
class AgreementActivity : BrowserActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra(LOAD_URL, BASE_BROWURL + "1")
        super.onCreate(savedInstanceState)
    }
}
