/*
 * Implements a phone-number change screen: the user enters a new number, requests an SMS code,
 * then submits the code and number together. Input is checked as the user types and again on each
 * button click. A successful code request starts a 60-second resend countdown, held in
 * reciprocalDisposable and disposed in onDestroy. A successful update writes the new number into
 * the locally saved user, reloads the profile through searchByToken, and then closes the screen.
 */
package com.brivoro.sports.onepat.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.network.CommApi
import com.brivoro.sports.onepat.network.UserApi
import com.brivoro.sports.onepat.utils.ValidatorUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_modify_phone.*
import lib.comm.base.BaseActivity
import lib.comm.network.request
import org.jetbrains.anko.textColor

class ModifyPhoneActivity : BaseActivity(R.layout.activity_modify_phone) {
    /**
     * Replaced on each successful code request; onDestroy disposes it.
     */
    private var reciprocalDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleNew("手机号修改")

        initView()
    }

    private fun initView() {
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button is visible in both branches, so only its color shows validity; clicks
                // are still checked in the send-code listener.
                if (ValidatorUtil.isPhone(s.toString())){
                    tv_send_code.visibility = View.VISIBLE
                    tv_send_code.textColor = Color.parseColor("#1890FF")
                }else{
                    tv_send_code.visibility = View.VISIBLE
                    tv_send_code.textColor = Color.parseColor("#343434")
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        tv_send_code.setOnClickListener {
            // The prompt is chosen on trimmed text, so input of only spaces gets the empty-number
            // message.
            if (TextUtils.isEmpty(et_phone.text) || !ValidatorUtil.isPhone(et_phone.text.toString().trim())){
                Toast.makeText(this, if (TextUtils.isEmpty(et_phone.text.toString().trim())) "请输入手机号码" else "请输入11位手机号码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // On success the resend countdown starts. On failure the error message is toasted and
            // passed to the handler with no-op callbacks.
            CommApi.sendSms(et_phone.text.toString().trim(), "4")
                .request(supportFragmentManager, {
                    countDown()
                }, {
                    Toast.makeText(this, it.message.toString(), Toast.LENGTH_SHORT).show()
                    ResponseExceptionHandler.handle(this, it, onSuccess = {}, onError = {}, noData = {}, netError = {})
                })
        }

        tv_submit.setOnClickListener {
            if (TextUtils.isEmpty(et_phone.text) || !ValidatorUtil.isPhone(et_phone.text.toString().trim())){
                Toast.makeText(this, if (TextUtils.isEmpty(et_phone.text.toString().trim())) "请输入手机号码" else "请输入11位手机号码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The length test counts the raw text, while the value sent is trimmed.
            if (TextUtils.isEmpty(et_code.text) || et_code.length() < 6) {
                Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            UserApi.updatePhone(et_code.text.toString().trim(), et_phone.text.toString().trim())
                .request(supportFragmentManager, {
                    // The local user is saved with the new number before the refresh, so it is
                    // already stored even if searchByToken fails.
                    UserManager.user?.apply {
                        userPhone = et_phone.text.toString().trim()
                        UserManager.save(this)
                    }
                    searchByToken()
                }, {
                    Toast.makeText(this, it.message.toString(), Toast.LENGTH_SHORT).show()
                    ResponseExceptionHandler.handle(this, it, onSuccess = {}, onError = {}, noData = {}, netError = {})
                })
        }
    }

    /**
     * No fragment manager is passed here. On success the three profile fields are copied into the
     * saved user and the screen finishes. On failure only the handler runs, and the screen stays
     * open.
     */
    fun searchByToken() {
        UserApi.queryByToken()
            .request({
                UserManager.user?.apply {
                    avatarUrl = it?.avatarUrl
                    nickName = it?.nickName
                    userPhone = it?.userPhone
                    UserManager.save(this)
                }
                finish()
            }, {
                ResponseExceptionHandler.handle(this, it, onSuccess = {}, onError = {}, noData = {}, netError = {})
            })
    }

    /**
     * 重发倒计时
     */
    private fun countDown() {
        // intervalRange(0, 61, 0, 1 s) emits 0 at once and then one value per second up to 60. The
        // label therefore counts from 60 s down to 0 s, and completion follows the last tick after
        // about 60 seconds.
        val time = 60L
        reciprocalDisposable = Flowable.intervalRange(
            0, time + 1, 0, 1, TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Disabling on every tick keeps the button locked for the whole countdown.
                tv_send_code.isClickable = false
                tv_send_code.isEnabled = false
                tv_send_code.text = "${(time - it)} s后重发"
                tv_send_code.textColor = Color.parseColor("#343434")
            }
            .doOnComplete {
                // Re-enables the button and restores its label and active color once the range is
                // exhausted.
                tv_send_code.isClickable = true
                tv_send_code.isEnabled = true
                tv_send_code.text = "获取验证码"
                tv_send_code.textColor = Color.parseColor("#1890FF")
            }
            .subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the ticks, so the callbacks no longer touch this activity's views after
        // it is destroyed.
        reciprocalDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

}
