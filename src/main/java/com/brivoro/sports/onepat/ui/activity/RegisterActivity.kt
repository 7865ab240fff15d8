/*
 * Runs one screen for account registration and for the password flows, picked by an integer intent
 * extra. onCreate reads that type, sets the title, adds a show/hide toggle on the password field's
 * right-hand drawable, and attaches send-code and submit click handlers for the chosen flow. Each
 * submit checks the phone, the SMS code and the password before calling UserApi. A successful SMS
 * request starts countDown, which locks the send-code button while it ticks. countDown keeps its
 * Disposable in a field so that onDestroy can stop it.
 */
package com.brivoro.sports.onepat.ui.activity

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.network.CommApi
import com.brivoro.sports.onepat.network.UserApi
import com.brivoro.sports.onepat.utils.ValidatorUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_register.*

import lib.comm.base.BaseActivity
import lib.comm.network.request

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 注册界面
 */
class RegisterActivity : BaseActivity(R.layout.activity_register) {
    /**
     * 1.找回密码
     * 2.注册
     * 3.修改密码
     */
    private var type: Int? = null
    /**
     * Holds the subscription from the latest countDown call, so that onDestroy can cancel the
     * countdown.
     */
    private var reciprocalDisposable: Disposable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getIntExtra falls back to 0 when the extra is absent, so type is never null after this
        // line; 0 and any unlisted value end up with the register title.
        type = intent.getIntExtra("intent_register_type", 0)
        if (type != null && type == 1) {
            setTitleNew("找回密码")
        } else if (type != null && type == 3) {
            setTitleNew("修改密码")
        } else {
            setTitleNew("注册")
        }
        //下划线
        tv_terms_of_service.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_terms_of_service.paint.isAntiAlias = true
        //登录密码显示隐藏
        et_password.setOnTouchListener { v, event ->
            var isShowPwd = false
            // Index 2 of compoundDrawables is the right-hand drawable; with no icon there, the
            // touch is passed on untouched.
            val drawable =
                et_password.compoundDrawables[2] ?: //如果右边没有图片，不再处理
                return@setOnTouchListener false
            // 如果不是抬起事件，不再处理
            if (event.action != MotionEvent.ACTION_UP) {
                return@setOnTouchListener false
            }
            // Hit test for the icon area: with width 600, paddingRight 20 and a 48-wide drawable,
            // only touches with x above 532 toggle visibility.
            if (event.x > et_password.width - et_password.paddingRight - drawable.intrinsicWidth) {
                // The first tap has no tag yet, so the password is shown and the tag is set to
                // true; later taps flip the Boolean held in the tag.
                if (v.tag == null) {
                    et_password.transformationMethod =
                        HideReturnsTransformationMethod.getInstance() //显示密码
                    et_password.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, resources.getDrawable(R.drawable.ic_password_show),
                        null
                    )
                    v.tag = true
                } else {
                    isShowPwd = v.tag as Boolean
                    if (isShowPwd) {
                        et_password.transformationMethod = PasswordTransformationMethod.getInstance() //隐藏密码
                        et_password.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            resources.getDrawable(R.drawable.ic_password_gone),
                            null
                        )
                    } else {
                        et_password.transformationMethod =
                            HideReturnsTransformationMethod.getInstance() //显示密码
                        et_password.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, resources.getDrawable(R.drawable.ic_password_show),
                            null
                        )
                    }
                    // Storing the negation keeps the tag in step with the transformation just
                    // applied, so the next tap reverses it.
                    v.tag = !isShowPwd
                }
            }
            // Returning false leaves the event to the EditText, so focus and cursor placement
            // still work after a toggle.
            false
        }
        tv_terms_of_service.setOnClickListener {
            startActivity<AgreementActivity>()
        }
        // Only type 2 gets send-code and submit handlers in this branch; for 0 or any other value
        // the buttons stay without listeners.
        if (type == null || type != 1 && type != 3) {
            if (type == 2) {
                ll_bottom.visibility = View.VISIBLE
                tv_submit.text = "注  册"
                tv_send_code.setOnClickListener {
                    // An empty field gets the "enter phone" toast, while text that fails
                    // ValidatorUtil.isPhone gets the 11-digit message.
                    if (!TextUtils.isEmpty(et_phone.text) && ValidatorUtil.isPhone(et_phone.text.toString().trim()))
                        CommApi.sendSms(et_phone.text.toString().trim(), "1").request(
                            supportFragmentManager,
                            {
                                countDown()
                            },
                            {
                                toast(it.message.toString())
                                ResponseExceptionHandler.handle(this@RegisterActivity, it, false, {}, {}, {}, {})
                            }
                        )
                    else toast(
                        if (TextUtils.isEmpty(et_phone.text.toString().trim())) "请输入手机号码" else "请输入11位手机号码"
                    )
                }
                tv_submit.setOnClickListener {
                    if (!TextUtils.isEmpty(et_phone.text) && ValidatorUtil.isPhone(et_phone.text.toString().trim())) {
                        // The code must be non-empty and at least 6 characters long before the
                        // password rule is checked.
                        if (!TextUtils.isEmpty(et_code.text) && et_code.length() >= 6) {
                            if (!ValidatorUtil.isRightPwd(et_password.text.toString().trim()))
                                toast("登录密码是6-16位字母、数字密码组合")
                            else UserApi.register(
                                et_code.text.toString().trim(),
                                et_password.text.toString().trim(),
                                et_phone.text.toString().trim()
                            ).request(
                                supportFragmentManager,
                                {
                                    // A successful registration opens MainActivity and finishes
                                    // this screen, so back does not return to the form.
                                    startActivity<MainActivity>()
                                    finish()
                                },
                                {
                                    toast(it.message.toString())
                                    ResponseExceptionHandler.handle(this@RegisterActivity, it, false, {}, {}, {}, {})
                                }
                            )
                        } else toast("验证码不正确")
                    } else toast(
                        if (TextUtils.isEmpty(et_phone.text.toString().trim())) "请输入手机号码" else "请输入11位手机号码"
                    )
                }
            }
        } else {
            // Types 1 and 3 hide the terms row and share one handler set, using the sendSms
            // argument "3" and updatePassword.
            ll_bottom.visibility = View.GONE
            tv_submit.text = "提  交"
            tv_send_code.setOnClickListener {
                if (!TextUtils.isEmpty(et_phone.text) && ValidatorUtil.isPhone(et_phone.text.toString().trim())) {
                    Log.i("phoneNum", et_phone.text.toString())
                    // This path logs the raw, untrimmed phone text before the SMS request is sent.
                    CommApi.sendSms(et_phone.text.toString().trim(), "3").request(
                        supportFragmentManager,
                        {
                            countDown()
                        },
                        {
                            toast(it.message.toString())
                            ResponseExceptionHandler.handle(this@RegisterActivity, it, false, {}, {}, {}, {})
                        }
                    )
                } else toast(
                    if (TextUtils.isEmpty(et_phone.text.toString().trim())) "请输入手机号码" else "请输入11位手机号码"
                )
            }
            tv_submit.setOnClickListener {
                if (!TextUtils.isEmpty(et_phone.text) && ValidatorUtil.isPhone(et_phone.text.toString().trim())) {
                    if (!TextUtils.isEmpty(et_code.text) && et_code.length() >= 6) {
                        if (!ValidatorUtil.isRightPwd(et_password.text.toString().trim()))
                            toast("登录密码是6-16位字母、数字密码组合")
                        else UserApi.updatePassword(
                            et_code.text.toString().trim(),
                            et_password.text.toString().trim(),
                            et_phone.text.toString().trim()
                        ).request(
                            supportFragmentManager,
                            {
                                // After a successful password update the screen just closes,
                                // returning to whichever screen opened it.
                                finish()
                            },
                            {
                                toast(it.message.toString())
                                ResponseExceptionHandler.handle(this@RegisterActivity, it, false, {}, {}, {}, {})
                            }
                        )
                    } else toast("验证码不正确")
                } else toast(
                    if (TextUtils.isEmpty(et_phone.text.toString().trim())) "请输入手机号码" else "请输入11位手机号码"
                )
            }
        }
    }

    /**
     * 验证码倒计时
     */
    fun countDown() {
        // Length of the countdown in seconds, and the first number shown on the button.
        val count: Long = 60
        // intervalRange(0, count + 1, 0, 1 s) emits 0 to 60 at once and then every second, so the
        // label runs from "60 s" down to "0 s". Emissions run on the io scheduler and are observed
        // on the main thread, so the view updates are safe.
        reciprocalDisposable = Flowable.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                tv_send_code.isClickable = false
                tv_send_code.isEnabled = false
                tv_send_code.text = "${count - it} s后重发"
                tv_send_code.setTextColor(Color.parseColor("#343434"))
            }
            .doOnComplete {
                tv_send_code.isClickable = true
                tv_send_code.isEnabled = true
                tv_send_code.text = "获取验证码"
                tv_send_code.setTextColor(Color.parseColor("#1890FF"))
            }
            .subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing a running countdown stops its callbacks from touching tv_send_code after the
        // activity is destroyed.
        reciprocalDisposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
    }
}
