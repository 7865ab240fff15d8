/*
 * Opens BrowserActivity when the view is clicked. It builds the Intent from the context of the
 * holder's bm_aqxz view and passes a fixed agreement page address under the "load_url" extra.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Intent
import android.view.View

import com.brivoro.sports.onepat.ui.activity.BrowserActivity

internal class BakeFootHttpViewAgreementClickListener(private val holder: CompetitionTypeAdapter.TeamBakeFootHttpViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(holder.bm_aqxz.context, BrowserActivity::class.java)
        val mUrl = "https://badminton-html.sports-app.example/page/userAgree/index.html?agreementId=3"
        intent.putExtra("load_url", mUrl)
        holder.bm_aqxz.context?.startActivity(intent)
    }
}
