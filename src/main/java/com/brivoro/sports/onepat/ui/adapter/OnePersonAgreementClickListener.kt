/*
 * Opens BrowserActivity for the OnePersonHttpViewHolder bm_aqxz view, passing it a fixed agreement
 * page address under the load_url extra.
 */
package com.brivoro.sports.onepat.ui.adapter

import android.content.Intent
import android.view.View

import com.brivoro.sports.onepat.ui.activity.BrowserActivity

//用户协议
internal class OnePersonAgreementClickListener(private val holder: CompetitionTypeAdapter.OnePersonHttpViewHolder) : View.OnClickListener {
    override
    fun onClick(it: View?) {
        val intent = Intent(holder.bm_aqxz.context, BrowserActivity::class.java)
        var build_mUrl = "https://agreement.example/page/userAgree/index.html?agreementId=3"
        intent.putExtra("load_url", build_mUrl)
        // With the null-aware call, startActivity is skipped when the context is null.
        holder.bm_aqxz.context?.startActivity(intent)
    }
}
