/*
 * Reads settings from an environment's conf.properties asset: the API URL, and whether the API is
 * RESTful. Each call opens, parses and closes the file anew. Any failure is printed and yields the
 * default value, an empty string or false.
 */
package lib.comm.network.env

import java.io.IOException
import java.io.InputStream
import java.util.Properties

import lib.comm.base.BaseCommApplication

object PropertyHelper {

    fun getApiUrl(env: Environment): String {
        var inputStream: InputStream? = null
        var apiUrl = ""
        try {
            // For DEV this opens dev/conf.properties.
            val urlName = env.envPath + "/conf.properties"
            inputStream = BaseCommApplication.instance.assets.open(urlName)
            val pro = Properties()
            pro.load(inputStream)
            apiUrl = pro.getProperty("api.url")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closing in finally releases the asset stream even when loading fails; an error
                // while closing is only printed.
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return apiUrl
    }

    fun isRestfulApi(env: Environment): Boolean {
        var inputStream: InputStream? = null
        var isRestfulApi = false
        try {
            val envPath = env.envPath + "/conf.properties"
            inputStream = BaseCommApplication.instance.assets.open(envPath)
            val pro = Properties()
            pro.load(inputStream)
            // Only the exact lowercase text true counts; a missing key compares as null and gives
            // false.
            isRestfulApi = pro.getProperty("api.isRestful") == "true"
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return isRestfulApi
    }
}
