/*
 * Resolves the API base URL. A stored environment name, or the build's default when none is
 * stored, is matched case-insensitively to an Environment and looked up in that environment's
 * properties. Any other string is returned unchanged as the URL.
 */
package lib.comm.network.env

import lib.comm.BuildConfig
import lib.comm.utils.PreUtil

object EnvironmentHelper {

    private const val KEY_ENV = "ENV"
    /**
     * Read afresh from the cookie preferences on each access, defaulting to an empty string.
     */
    private val environment: String
        get() = PreUtil(PreUtil.SP_COOKIE).getValue<String>(KEY_ENV, String::class, "") as String

    fun changeEnvironment(envName: String) = PreUtil.setValue(KEY_ENV, envName)

    fun getApiUrl(): String {
        var envStr = environment

        // With nothing stored, BuildConfig.ENV is used; it matches no enum name, so it is
        // returned as is.
        if (envStr.isNullOrEmpty()) {
            envStr = BuildConfig.ENV
        }
        val env = matchEnv(envStr)

        if (env == null) {
            return envStr
        }
        return PropertyHelper.getApiUrl(env)
    }

    private fun matchEnv(localEnv: String): Environment? {
        return when {
            localEnv.equals(Environment.DEV.name, ignoreCase = true) -> Environment.DEV
            localEnv.equals(Environment.PROD.name, ignoreCase = true) -> Environment.PROD
            else -> null
        }
    }
}
