/*
 * Edits a nickname passed in under "intent_nickname" and returns it to the caller under the same
 * key with RESULT_OK. The submit button is enabled and shown in colorAccent only while the trimmed
 * text is non-empty. Otherwise it is disabled and shown in colorfcd7b2.
 */
package com.brivoro.sports.onepat.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.brivoro.sports.onepat.R

import kotlinx.android.synthetic.main.activity_nickname_modification.*

import lib.comm.base.BaseActivity

class NicknameActivity : BaseActivity(R.layout.activity_nickname_modification) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        et_nickname.setText(intent.getStringExtra("intent_nickname"))
        // The watcher is only added later, so the button state for the prefilled text is set here
        // by hand.
        var trim = et_nickname.text.toString().trim()
        if (!TextUtils.isEmpty(trim)){
            btn_submit.setBackgroundResource(R.color.colorAccent)
            btn_submit.isEnabled = true
        }else{
            btn_submit.setBackgroundResource(R.color.colorfcd7b2)
            btn_submit.isEnabled = false
        }

        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        iv_back.setOnClickListener {
            finish()
        }
        btn_submit.setOnClickListener {
            // The text is returned untrimmed: "  ab " enables the button and comes back with its
            // spaces.
            setResult(Activity.RESULT_OK, Intent().putExtra("intent_nickname", et_nickname.text.toString()))
            finish()
        }

        iv_clean.setOnClickListener {
            et_nickname.setText("")
            btn_submit.setBackgroundResource(R.color.colorfcd7b2)
            btn_submit.isEnabled = false
        }

        et_nickname.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input such as "   " trims to empty, so the button is disabled.
                btn_submit.setBackgroundResource(if (TextUtils.isEmpty(s?.trim())) R.color.colorfcd7b2 else R.color.colorAccent)
                btn_submit.isEnabled = !TextUtils.isEmpty(s?.trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }
}
