/*
 * Holds the preference keys for user data; of these keys, only the token is read here.
 */
package lib.comm.utils

/**
 * 用户信息管理类
 */
object UserManagers {
    private const val KEY_AVATAR = "AVATAR"
    private const val KEY_USER = "USER"
    private const val KEY_TOKEN = "TOKEN"
    private const val KEY_SERVICE_PHONE = "SERVICEPHONE"

    /**
     * Read from the SP_COOKIE preferences on every access, not cached, with null passed as the
     * fallback.
     */
    val token: String?
        get() = PreUtil(PreUtil.SP_COOKIE).getValue(
            KEY_TOKEN,
            String::class,
            null
        )
}
