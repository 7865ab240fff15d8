/*
 * Opens the in-app browser on the agreement page when the age-group holder's bm_aqxz view is
 * tapped, starting it from that view's context with the address under load_url.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Intent
import android.view.View
import com.brivoro.sports.onepat.ui.activity.BrowserActivity

internal class PersonAgeAgreementClickListener(private val mPersonAgeViewHolder: CompetitionTypeAdapter.PersonAgeViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(mPersonAgeViewHolder.bm_aqxz.context, BrowserActivity::class.java)
        val mUrl = "https://docs.example/page/userAgree/index.html?agreementId=3"
        intent.putExtra("load_url", mUrl)
        mPersonAgeViewHolder.bm_aqxz.context?.startActivity(intent)
    }
}
