/*
 * Validates a form as a list of checks. Each check is built as a lambda that reads the EditText at
 * call time and shows its own toast on failure. checkForm runs them in order and calls nextAction
 * only if every one passes.
 */
package lib.comm.utils.extends_

import android.text.TextUtils
import android.widget.EditText
import android.widget.Toast
import lib.comm.base.BaseCommApplication

/**
 * 检查表单数据合法性
 */
fun checkForm(checkActions: Array<() -> Boolean>, nextAction: () -> Unit) {
    for (checkAction in checkActions) {
        // Stops at the first failing check, so only that check's toast appears and later checks
        // never run. An empty array goes straight to nextAction.
        if (!checkAction()) return
    }

    nextAction()
}

/**
 * 检查表单是否为空
 */
fun EditText.checkEmpty(failTip: String): () -> Boolean = {
    val data = this@checkEmpty.text.toString()
    if (TextUtils.isEmpty((data.trim()))) {
        // Text that is only whitespace counts as empty, because it is trimmed before the test.
        Toast.makeText(BaseCommApplication.instance,
            failTip, Toast.LENGTH_SHORT
        ).show()
        false
    } else {
        true
    }
}


/**
 * 检查两次输入的密码是否一致
 */
fun EditText.checkPwdSame(secondText: EditText, failTip: String): () -> Boolean = {
    val pwd1 = this@checkPwdSame.text.toString().trim()
    val pwd2 = secondText.text.toString().trim()
    if (!TextUtils.equals(pwd1, pwd2)) {
        // Both fields are trimmed first, so values that differ only in leading or trailing spaces
        // count as the same.
        Toast.makeText(BaseCommApplication.instance,
            failTip, Toast.LENGTH_SHORT
        ).show()
        false
    } else {
        true
    }
}

/**
 * 用于自定义检查
 *
 * 使用方法:
 * ```
 * addressEt.checkCustom(AppContext.getString(R.string.text_empty_msg, AppContext.getString(R.string.address_tip))) {
 *     addressEt.text.isNotEmpty()
 * }()
 * ```
 * @param failTip 校验失败的提示文字
 * @param checkAction 自定义校验的操作
 */
fun EditText.checkCustom(failTip: String? = null, checkAction: () -> Boolean): () -> Boolean = {
    val checkSuccess = checkAction()

    if (!checkSuccess && !TextUtils.isEmpty(failTip)) {
        // A failed check shows a toast only when failTip is non-null and non-empty; otherwise it
        // fails silently.
        Toast.makeText(BaseCommApplication.instance,
            failTip, Toast.LENGTH_SHORT
        ).show()
    }

    checkSuccess
}
