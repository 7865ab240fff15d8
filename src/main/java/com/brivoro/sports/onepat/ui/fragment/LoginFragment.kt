/*
 * Phone-number login screen that runs in one of two modes chosen by an integer argument: 1 signs
 * in with an SMS code, 2 with a password. The companion factory puts the mode in the arguments
 * bundle, setArguments copies it into type, and onViewCreated reads type to show the matching
 * fields and attach the login handler. Both modes check input locally, save the last phone number
 * in the USERS preferences, then call UserApi.login through the request extension. Sending a code
 * starts a 60-second countdown whose subscription is kept until onDestroy disposes it.
 */
package com.brivoro.sports.onepat.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.brivoro.sports.onepat.R
import com.brivoro.sports.onepat.contexts.UserManager
import com.brivoro.sports.onepat.network.CommApi
import com.brivoro.sports.onepat.network.UserApi
import com.brivoro.sports.onepat.ui.activity.BrowserActivity
import com.brivoro.sports.onepat.ui.activity.MainActivity
import com.brivoro.sports.onepat.ui.activity.RegisterActivity
import com.brivoro.sports.onepat.utils.ValidatorUtil
import com.brivoro.sports.onepat.utils.exceptions.ResponseExceptionHandler

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_login.*

import lib.comm.base.BaseFragment
import lib.comm.network.request
import lib.comm.utils.ActivityStack

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class LoginFragment : BaseFragment() {

    /**
     * Login mode taken from the arguments. It is null until arguments are set. It is 0 when the
     * key is missing, because getInt defaults to 0. With 0, neither mode branch in onViewCreated
     * runs and tv_login gets no listener.
     */
    private var type: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    /**
     * Overridden so the mode is captured as soon as setLoginFragment assigns the bundle, before
     * the view is built.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        type = arguments?.getInt("intent_login_type")
    }

    /**
     * Opened in onViewCreated. Holds the last used phone number under "phone" so the field can be
     * prefilled on the next visit.
     */
    private var sharedPreferences: SharedPreferences? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super so that view is set for the findViewById lookup inside setBmInfo.
        setBmInfo()

        sharedPreferences = context?.getSharedPreferences("USERS", Context.MODE_PRIVATE)

        val phone = sharedPreferences?.getString("phone", "")

        if (phone != null && !phone.isEmpty()) {
            et_phone.setText(phone)

            // Puts the cursor after the restored number; a stored 11-digit number gives selection
            // 11.
            et_phone.setSelection(phone.length)
        }

        // Tapping the trailing icon toggles whether the password is shown
        et_password.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Index 2 of compoundDrawables is the right-hand drawable. Without one there is
                // nothing to tap, so the touch passes through untouched.
                val drawable = et_password.compoundDrawables[2] ?: return false

                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        // Only touches on the icon area count. For example, with width 600,
                        // paddingRight 20 and a 48-pixel icon, x must exceed 532.
                        if (event.x > et_password.width - et_password.paddingRight - drawable.intrinsicWidth) {
                            // A null tag means the field has never been toggled. The first tap
                            // reveals the password and starts the true/false cycle kept in the
                            // tag.
                            if (v.tag == null) {
                                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()

                                et_password.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_password_show), null);

                                v.tag = true;

                                // Returning false still lets the EditText process the touch for
                                // focus and cursor placement.
                                return false;
                            }

                            val isShowPwd = v.tag as Boolean

                            if (isShowPwd) {
                                et_password.transformationMethod = PasswordTransformationMethod.getInstance()

                                et_password.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_password_gone), null);
                            } else {
                                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()

                                et_password.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_password_show), null);
                            }

                            // Stores the new state so the next tap on the icon takes the opposite
                            // branch.
                            v.tag = !isShowPwd
                        }
                    }
                }

                return false
            }

        })
        // Both links open RegisterActivity. They differ only in the intent_register_type extra: 1
        // here and 2 for tv_register.
        tv_retrieve_password.setOnClickListener {
            val intent = Intent(activity, RegisterActivity::class.java)
            intent.putExtra("intent_register_type", 1)

            startActivity(intent)
        }
        tv_register.setOnClickListener {
            val intent = Intent(activity, RegisterActivity::class.java)
            intent.putExtra("intent_register_type", 2)

            startActivity(intent)
        }


        // Type 1 logs in with an SMS code, type 2 with a password
        if (type == 1) {
            // SMS mode shows the code field and send button and hides the password field and
            // ll_bottom.
            tv_send_code.visibility = View.VISIBLE
            et_code.visibility = View.VISIBLE
            et_password.visibility = View.GONE
            ll_bottom.visibility = View.GONE

            tv_send_code.setOnClickListener {
                // The phone is validated before any request. The toast shows the empty-field
                // message when the trimmed text is blank, and the format message otherwise.
                if (TextUtils.isEmpty(et_phone.text) || !ValidatorUtil.isPhone(et_phone.text.toString().trim())) {
                    activity?.let {
                        Toast.makeText(it, if (TextUtils.isEmpty(et_phone.text.toString().trim())) "请输入手机号码" else "请输入11位手机号码", Toast.LENGTH_SHORT).show()
                    }

                    return@setOnClickListener
                }

                // countDown is called only from onNext, so a failed send leaves the button usable.
                // Errors are shown as a toast and also passed to ResponseExceptionHandler.
                CommApi
                    .sendSms(et_phone.text.toString().trim(), "2")
                    .request(
                        fm = fragmentManager!!,
                        onNext = {
                            countDown()
                        },
                        onError = {
                            activity?.let { it1 -> Toast.makeText(it1, it.message.toString(), Toast.LENGTH_SHORT).show() }

                            ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
                        }
                    )
            }

            tv_login.setOnClickListener {
                // The agreement checkbox is required only in this SMS branch; the password branch
                // does not check it.
                if (!checkbox.isChecked) {
                    activity?.let { it1 -> Toast.makeText(it1, "请同意“用户协议”和“隐私政策”", Toast.LENGTH_SHORT).show() }
                    return@setOnClickListener
                }

                if (TextUtils.isEmpty(et_phone.text) || !ValidatorUtil.isPhone(et_phone.text.toString().trim())) {
                    activity?.let {
                        Toast.makeText(it, if (TextUtils.isEmpty(et_phone.text.toString().trim())) "请输入手机号码" else "请输入11位手机号码", Toast.LENGTH_SHORT).show()
                    }

                    return@setOnClickListener
                }

                // Codes shorter than six characters are rejected without a request; for example,
                // "12345" fails.
                if (TextUtils.isEmpty(et_code.text) || et_code.length() < 6) {
                    activity?.let {
                        Toast.makeText(it, "验证码不正确", Toast.LENGTH_SHORT).show()
                    }

                    return@setOnClickListener
                }

                // The phone is saved before the request, so it is remembered even if login then
                // fails. apply writes the change asynchronously.
                if (et_phone.text.toString().trim().isNotEmpty()) {
                    sharedPreferences?.edit()?.apply {
                        putString("phone", et_phone.text.toString().trim())
                    }?.apply()
                }

                // In this branch, onNext calls only ActivityStack.finish. It neither passes the
                // result to UserManager nor starts MainActivity, unlike the password branch.
                UserApi.login(code = et_code.text.toString().trim(), password = null, userPhone = et_phone.text.toString().trim())
                    .request(
                        fm = fragmentManager!!,
                        onNext = {
                            ActivityStack.finish()
                        },
                        onError = {
                            activity?.let { it1 -> Toast.makeText(it1, it.message.toString(), Toast.LENGTH_SHORT).show() }

                            ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})

                        }
                    )
            }
        } else if (type == 2) {
            // Password mode is the mirror image: it hides the code field and send button and shows
            // the password field and ll_bottom.
            tv_send_code.visibility = View.GONE
            et_code.visibility = View.GONE
            et_password.visibility = View.VISIBLE
            ll_bottom.visibility = View.VISIBLE

            tv_login.setOnClickListener {
                if (TextUtils.isEmpty(et_phone.text) || !ValidatorUtil.isPhone(et_phone.text.toString().trim())) {
                    activity?.let {
                        Toast.makeText(it, if (TextUtils.isEmpty(et_phone.text.toString().trim())) "请输入手机号码" else "请输入11位手机号码", Toast.LENGTH_SHORT).show()
                    }

                    return@setOnClickListener
                }

                // ValidatorUtil.isRightPwd decides validity. On failure the toast states the 6–16
                // character letter-and-digit rule.
                if (!ValidatorUtil.isRightPwd(et_password.text.toString().trim())) {
                    activity?.let {
                        Toast.makeText(it, "登录密码是6-16位字母、数字密码组合", Toast.LENGTH_SHORT).show()
                    }

                    return@setOnClickListener
                }

                if (et_phone.text.toString().trim().isNotEmpty()) {
                    sharedPreferences?.edit()?.apply {
                        putString("phone", et_phone.text.toString().trim())
                    }?.apply()
                }



                // On success, the returned value is stored through UserManager.save before
                // MainActivity starts and ActivityStack.finish runs.
                UserApi.login(code = null, password = et_password.text.toString().trim(), userPhone = et_phone.text.toString().trim())
                    .request(
                        fm = fragmentManager!!,
                        onNext = {
                            UserManager.save(it)

                            activity?.startActivity<MainActivity>()

                            ActivityStack.finish()
                        },
                        onError = {
                            activity?.let { it1 -> Toast.makeText(it1, it.message.toString(), Toast.LENGTH_SHORT).show() }

                            ResponseExceptionHandler.handle(context, it, false, {}, {}, {}, {})
                        }
                    )

            }
        }
    }

    /**
     * Kept so that onDestroy can stop a countdown that is still running.
     */
    private var reciprocalDisposable: Disposable? = null
    internal fun countDown() {
        val count = 60

        // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60. The first value comes
        // immediately and the rest come one second apart. Results are observed on the main thread
        // because the callbacks change the view.
        reciprocalDisposable = Flowable.intervalRange(0, count.toLong() + 1, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                tv_send_code.isClickable = false
                // The button stays disabled for every tick, so no second send can start while a
                // countdown runs.
                tv_send_code.isEnabled = false

                // Remaining seconds are count minus the tick. Tick 0 shows 60, tick 15 shows 45,
                // and the last tick, 60, shows 0.
                tv_send_code.text = "${count - it} s后重发"
                tv_send_code.textColor = Color.parseColor("#343434")
            }
            .doOnComplete {
                // Runs once after the final tick, about 60 seconds later. It re-enables the button
                // and restores its label and color.
                tv_send_code.isClickable = true
                tv_send_code.isEnabled = true

                tv_send_code.text = "获取验证码"
                tv_send_code.textColor = Color.parseColor("#1890FF")
            }.subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing stops further ticks, so they no longer touch tv_send_code after the fragment
        // is destroyed.
        reciprocalDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    companion object {
        /**
         * Preferred constructor: assigning arguments triggers the overridden setArguments, which
         * sets type.
         */
        fun setLoginFragment(type: Int): LoginFragment {
            val fragment = LoginFragment()

            val bundle = Bundle()

            bundle.putInt("intent_login_type", type)

            fragment.arguments = bundle

            return fragment
        }
    }

    private fun setBmInfo() {
        val ss =
            SpannableStringBuilder("我已阅读并同意《用户协议》和《隐私政策》")
        val span1 = ForegroundColorSpan(Color.parseColor("#1890FF"))
        // The indices follow the sentence's characters: 7–13 covers the first bracketed title, 13
        // is the joining character, and 14–20 covers the second title, ending at the string length
        // of 20.
        ss.setSpan(span1, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val span2 = ForegroundColorSpan(Color.parseColor("#1890FF"))
        ss.setSpan(span2, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val bm: TextView? = view?.findViewById(R.id.bm_xy)
        // LinkMovementMethod is what delivers taps to ClickableSpans. Without it, none of the
        // spans would react.
        bm?.movementMethod = LinkMovementMethod.getInstance()

        // With no activity, only the color spans are applied and the text cannot be clicked.
        activity?.let {
            ss.setSpan(Agreement(context = it), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            ss.setSpan(SafetyInstruction(context = it), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The plain parts, 0–7 and 13–14, get Otherment, so tapping the sentence toggles the
            // checkbox.
            ss.setSpan(Otherment(context = it), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(Otherment(context = it), 13, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // A transparent highlight stops the tapped span from flashing a selection color.
        bm?.setHighlightColor(resources.getColor(R.color.transparent))
        bm?.text = ss
    }

    /**
     * Inner so it can reach the fragment's checkbox. Tapping it flips the current checked state.
     */
    private inner class Otherment(var context: Context) : ClickableSpan() {
        override fun onClick(view: View) {
            checkbox.isChecked = !checkbox.isChecked
        }

        override fun updateDrawState(ds: TextPaint) {
            // Removing the underline leaves the span styled only by the color spans set in
            // setBmInfo.
            ds.isUnderlineText = false
        }
    }

    /**
     * Nested and not inner, so it keeps only the Context it is given. It opens BrowserActivity and
     * passes the page address as the load_url extra.
     */
    private class SafetyInstruction(var context: Context) : ClickableSpan() {
        override fun onClick(view: View) {
            val intent = Intent(context, BrowserActivity::class.java)
            var mUrl = "https://h5.example/page/userAgree/index.html?agreementId=2"
            intent.putExtra("load_url", mUrl)

            context?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Same as SafetyInstruction except for the agreementId value in the address passed to
     * BrowserActivity.
     */
    private class Agreement(var context: Context) : ClickableSpan() {
        override fun onClick(view: View) {
            val intent = Intent(context, BrowserActivity::class.java)
            var mUrl = "https://h5.example/page/userAgree/index.html?agreementId=1"
            intent.putExtra("load_url", mUrl)

            context?.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

}
