/*
 * Shows a sign-up success screen after payment, reading an order number and a serialized order
 * info object from the launching intent. The toolbar navigation, the hardware back key and the
 * back button each start MainActivity with the "jumpCompetition" flag and then finish this screen.
 * The details button opens CompetitionOrderActivity for the same order number.
 */
package com.brivoro.sports.onepat.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.entity.competition.CompetitionActivitySignInfoVO

import lib.comm.base.BaseActivity
import lib.comm.utils.ToastUtil

class PaySuccActivity : BaseActivity(R.layout.activity_pay_succ) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent extra gives null, but a null intent gives an empty string.
        val orderCode: String? = if (intent != null) intent.getStringExtra("ordernum") else ""
        // An extra of another type makes this cast throw; a missing extra gives null.
        val orderInfo: CompetitionActivitySignInfoVO? =
            if (intent != null) intent.getSerializableExtra("orderInfo") as CompetitionActivitySignInfoVO? else null
        setTitleNew("报名成功")
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.setNavigationOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("jumpCompetition", true)
            startActivity(intent)
            finish()

        }

        // Without order info, the title stays unset and the back, share and details buttons get no
        // listeners.
        orderInfo?.let {
            findViewById<TextView>(R.id.tv_title).text = it.activityName
            findViewById<TextView>(R.id.tv_back).setOnClickListener {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("jumpCompetition", true)
                startActivity(intent)
                finish()
            }
            findViewById<TextView>(R.id.tv_share).setOnClickListener {
                // Sharing only shows a toast.
                ToastUtil.showToast("分享")
            }
            findViewById<TextView>(R.id.tv_look_info).setOnClickListener {
                val intent = Intent(this, CompetitionOrderActivity::class.java)
                intent.putExtra("jumpCompetition", true)
                // The order number may be null or empty here.
                intent.putExtra("ordernum", orderCode)
                intent.putExtra("type", 0)
                intent.putExtra("jumpMain", true)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The superclass is not called for the back key, so its default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("jumpCompetition", true)
            startActivity(intent)
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
