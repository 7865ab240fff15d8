/*
 * Routes a request's Throwable to one of the caller's callbacks, with a toast, the login screen or
 * a network dialog as side effects. Each handle overload first checks a raw ErrorResponse for the
 * login-failure code. It then normalises the Throwable through toHandled into SuccessException,
 * ErrorException or ApiException and branches on that type and its code. Network codes reach
 * createNetWorkAlertView, which keeps one dialog per Context in the shared mDialogMap. The
 * overloads differ in their ErrorResponse pre-checks, in whether the ApiException 30005 path
 * clears the activity stack, and in the extra onReturn parameter.
 */
package com.brivoro.sports.onepat.utils.exceptions

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.brivoro.sports.onepat.AppApplication
import com.brivoro.sports.onepat.ui.activity.LoginActivity
import com.brivoro.sports.onepat.utils.exts.CallBack
import com.brivoro.sports.onepat.utils.exts.createAlertView
import lib.comm.network.response.ErrorResponse
import lib.comm.network.response.HttpResponse
import lib.comm.utils.ActivityStack

class ResponseExceptionHandler {

    companion object {

        /**
         * Holds the network dialog for each Context. An entry is removed when its dialog is
         * dismissed, and a null value counts as absent.
         */
        var mDialogMap: MutableMap<Context, Dialog?> = mutableMapOf()

        /**
         * A null ex returns before any callback runs. For an ErrorResponse with code "30005", this
         * overload clears the stack down to the main activity, opens LoginActivity with the
         * auth-failed flag and logs out, then returns with no callback.
         */
        fun handle(
            ctx: Context?,
            ex: Throwable?,
            isToastMsg: Boolean = false,
            onReturn: () -> Unit,
            onSuccess: () -> Unit,
            onError: () -> Unit,
            noData: () -> Unit,
            netError: () -> Unit
        ) {
            // Only an AppCompatActivity gets the network dialog below, which is also what makes
            // the Activity cast there hold.
            var isActivity = ctx is AppCompatActivity
            if (ex == null) return
            if (ex is ErrorResponse) {
                //先处理登录失败的错误code
                if (ex.code == "30005") {
                    // Runs even when ctx is null; only the login screen and the logout need a
                    // context.
                    ActivityStack.finishAllOnlyMain()
                    ctx?.let { context ->
                        val intent =
                            Intent(context, LoginActivity::class.java).apply {
                                putExtra("intent_auth_failed", true)
                            }
                        context.startActivity(intent)
                        AppApplication.instance()?.logout()
                    }
                    return
                }
            }
            // Shadows the parameter with the normalised value. For example, an ErrorResponse with
            // code "40002" becomes ErrorException(40002) and reaches noData.
            val ex = toHandled(ex)
            if (ex is SuccessException) {
                //数据走正常成功
                onSuccess()
            } else if (ex is ErrorException) {
                // 走错误接口
                if (ex.resultCode == 40002) {
                    //空数据处理
                    noData()
                } else {
                    //其他错误处理
                    onError()
                }
                // The toast comes after the callback and needs a non-null message and context.
                if (isToastMsg) {
                    ex.message?.let { message ->
                        ctx?.let {
                            Toast.makeText(ctx, message, Toast.LENGTH_SHORT)
                                .apply {
                                    show()
                                    setGravity(Gravity.CENTER, 0, 0)
                                }
                        }
                    }
                }
            } else if (ex is ApiException) {
                //走 api 异常
                when (ex.code) {
                    // An ErrorResponse with code "30005" already returned above, so this case sees
                    // an ApiException(30005) passed in directly. If ActivityStack still holds a
                    // LoginActivity, no second one opens and logout is skipped, but onError still
                    // runs.
                    30005 -> {
                        //登录失效退出
                        ActivityStack.finishAllOnlyMain()
                        ctx?.let { context ->
                            ActivityStack.getActivity(LoginActivity::class.java)?.let {
                                //已经有登录了
                            } ?: let {
                                val intent = Intent(context, LoginActivity::class.java).apply {
                                    putExtra("intent_auth_failed", true)
                                }
                                context.startActivity(intent)
                                AppApplication.instance()?.logout()
                            }
                        }
                        onError()
                    }
                    // handleException produces 1001 to 1003. netError runs first, and the dialog
                    // is skipped when ctx is no activity or the activity is finishing.
                    1001, 1002, 1003, 20002 -> {
                        //网络异常
                        netError()
                        ctx?.let {
                            if (isActivity && !(ctx as Activity).isFinishing)
                                this.createNetWorkAlertView(ctx)
                        }
                    }
                    // Code 1000 comes from handleException's parse failures. Code 20004 comes from
                    // its fallback, or from toHandled when the code is not numeric.
                    1000, 20004 -> {
                        //解析及其他异常
                        onError()
                    }
                    // Only a toast; no callback runs for this code.
                    20000 -> {
                        //服务繁忙
                        ctx?.let {
                            Toast.makeText(it, "服务繁忙,请稍后重试...", Toast.LENGTH_SHORT).apply {
                                show()
                                setGravity(Gravity.CENTER, 0, 0)
                            }
                        }
                    }
                    // Unlike 1001 to 1003, this shows a toast after netError instead of the
                    // dialog, for any context.
                    20001 -> {
                        //网络错误
                        netError()
                        ctx?.let {
                            Toast.makeText(ctx, "网络异常,请稍后重试...", Toast.LENGTH_SHORT).apply {
                                show()
                                setGravity(Gravity.CENTER, 0, 0)
                            }
                        }
                    }
                    else -> {
                        // Any other ApiException code runs onError, such as a code below 40000
                        // from an ErrorResponse that matches no case above.
                        onError()
                    }
                }
            }


        }

        /**
         * Same flow as the overload above, without onReturn. For ErrorResponse "30005", it
         * finishes the top activity if that is LoginActivity; otherwise it opens LoginActivity and
         * logs out. Either way it returns with no callback.
         */
        fun handle(
            ctx: Context?,
            ex: Throwable?,
            isToastMsg: Boolean = false,
            onSuccess: () -> Unit,
            onError: () -> Unit,
            noData: () -> Unit,
            netError: () -> Unit
        ) {
            var isActivity = ctx is AppCompatActivity
            if (ex == null) return
            if (ex is ErrorResponse) {
                //先处理登录失败的错误code
                if (ex.code == "30005") {
                    var topactivity = ActivityStack.top()
                    if (topactivity is LoginActivity) {
                        topactivity.finish()
                    } else {
                        ctx?.let {
                            val intent = Intent(ctx, LoginActivity::class.java).apply {
                                putExtra("intent_auth_failed", true)
                            }
                            ctx.startActivity(intent)
                            AppApplication.instance()?.logout()
                        }
                    }
                    return
                } else if (ex.code == "99999") {
                    // For "99999", the toast shows the ErrorResponse's own message, and then the
                    // code falls through. toHandled gives ErrorException(99999), since 99999 >=
                    // 40000, so onError runs and, with isToastMsg, that branch shows its own toast
                    // too.
                    if (isToastMsg) {
                        ex.message?.let { message ->
                            ctx?.let {
                                Toast.makeText(ctx, message, Toast.LENGTH_SHORT)
                                    .apply {
                                        show()
                                        setGravity(Gravity.CENTER, 0, 0)
                                    }
                            }
                        }
                    }
                }
            }
            val ex = toHandled(ex)
            if (ex is SuccessException) {
                //数据走正常成功
                onSuccess()
            } else if (ex is ErrorException) {
                // 走错误接口
                if (ex.resultCode == 40002) {
                    //空数据处理
                    noData()
                } else {
                    //其他错误处理
                    onError()
                }
                if (isToastMsg) {
                    ex.message?.let { message ->
                        ctx?.let {
                            Toast.makeText(ctx, message, Toast.LENGTH_SHORT)
                                .apply {
                                    show()
                                    setGravity(Gravity.CENTER, 0, 0)
                                }
                        }
                    }
                }
            } else if (ex is ApiException) {
                //走 api 异常
                when (ex.code) {
                    // Unlike the first overload, this path leaves the activity stack as it is
                    // before opening the login screen.
                    30005 -> {
                        //登录失效退出
                        ctx?.let { context ->
                            ActivityStack.getActivity(LoginActivity::class.java)?.let {
                                //已经有登录了
                            } ?: let {
                                val intent = Intent(context, LoginActivity::class.java).apply {
                                    putExtra("intent_auth_failed", true)
                                }
                                context.startActivity(intent)
                                AppApplication.instance()?.logout()
                            }
                        }
                        onError()
                    }
                    1001, 1002, 1003, 20002 -> {
                        //网络异常
                        netError()
                        ctx?.let {
                            if (isActivity && !(ctx as Activity).isFinishing)
                                this.createNetWorkAlertView(ctx)
                        }
                    }
                    1000, 20004 -> {
                        //解析及其他异常
                        onError()
                    }
                    20000 -> {
                        //服务繁忙
                        ctx?.let {
                            Toast.makeText(it, "服务繁忙,请稍后重试...", Toast.LENGTH_SHORT).apply {
                                show()
                                setGravity(Gravity.CENTER, 0, 0)
                            }
                        }
                    }
                    20001 -> {
                        //网络错误
                        netError()
                        ctx?.let {
                            Toast.makeText(ctx, "网络异常,请稍后重试...", Toast.LENGTH_SHORT).apply {
                                show()
                                setGravity(Gravity.CENTER, 0, 0)
                            }
                        }
                    }
                    else -> {
                        onError()
                    }
                }
            }


        }

        /**
         * The live pipeline's ErrorResponse in the terms of the checks above: no network,
         * connect failures and time-outs as CustomException's network codes, server codes from
         * 40000 as ErrorException, other codes as ApiException (HTTP and body errors as 20004).
         */
        private fun toHandled(ex: Throwable): Throwable {
            // Anything already typed passes through unchanged, such as the ApiException from
            // CustomException.handleException or a SuccessException.
            if (ex !is ErrorResponse) return ex
            // The HttpResponse constants are matched before the numeric parse, so they map to 1001
            // or 1003 whatever their own value.
            return when (ex.code) {
                HttpResponse.HTTP_HAVE_NOT_NETWORK, HttpResponse.HTTP_RESPONSE_TIMEOUT -> ApiException(1001, ex.msg)
                HttpResponse.HTTP_REQUEST_TIMEOUT -> ApiException(1003, ex.msg)
                else -> ex.code.toIntOrNull()?.let {
                    // For example, "40002" gives ErrorException(40002) and so noData, and "20000"
                    // gives ApiException(20000) and so the busy toast. A non-numeric code falls to
                    // 20004.
                    if (it >= 40000) ErrorException(it, ex.msg) else ApiException(it, ex.msg)
                } ?: ApiException(20004, ex.msg)
            }
        }

        /**
         * Reuses this context's cached dialog, re-showing it after 500 ms if it is hidden;
         * otherwise it builds one with createAlertView and caches it.
         */
        private fun createNetWorkAlertView(context: Context?) {
            context ?: return
            // A stored null counts as absent, so the next call tries createAlertView again.
            if (mDialogMap.containsKey(context) && mDialogMap[context] != null) {
                mDialogMap[context]?.let {
                    if (!it.isShowing) {
                        // Handler() binds to the calling thread's Looper, so this must run on a
                        // thread that has one, normally the main thread.
                        Handler().postDelayed({
                            it.show()
                        }, 500)
                    }
                }
            } else {

                // Both CallBack methods are empty, so pressing either button changes no state
                // here.
                val alertView = context.createAlertView("网络连接超时,请检查你的网络设置", object : CallBack {
                    override fun cancel() {
                    }

                    override fun ok() {

                    }
                })
                // Dropping the entry on dismiss makes the next network error build a fresh dialog
                // rather than re-show this one.
                alertView?.setOnDismissListener {
                    mDialogMap.remove(context)
                }
                mDialogMap[context] = alertView
            }

        }

    }

}
