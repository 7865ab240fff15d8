/*
 * Opens the in-app browser on the agreement page when the team holder's bm_aqxz view is tapped,
 * handing the address under the load_url extra.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Intent
import android.view.View
import com.brivoro.sports.onepat.ui.activity.BrowserActivity

internal class TeamAgreementClickListener(private val mTeamViewHolder: CompetitionTypeAdapter.TeamViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(mTeamViewHolder.bm_aqxz.context, BrowserActivity::class.java)
        val mUrl = "https://docs.example/page/userAgree/index.html?agreementId=3"
        intent.putExtra("load_url", mUrl)
        mTeamViewHolder.bm_aqxz.context?.startActivity(intent)
    }
}
