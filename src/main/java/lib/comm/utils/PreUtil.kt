/*
 * Stores and reads values in a named SharedPreferences file, SP_COOKIE by default, through
 * companion calls that each build a fresh PreUtil. Long, String, Int, Boolean and Float use the
 * native typed getters and putters; any other value is saved as a Gson JSON string and decoded on
 * read, with collections decoded through a TypeToken so their element type survives.
 */
package lib.comm.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lib.comm.base.BaseCommApplication
import java.lang.reflect.Type
import kotlin.reflect.KClass

class PreUtil(preName: String) {
    /**
     * Opened lazily on first access, from BaseCommApplication.instance, in private mode.
     */
    private val prefs: SharedPreferences by lazy {
        BaseCommApplication.instance.getSharedPreferences(preName, Context.MODE_PRIVATE)
    }

    fun <T> getValue(key: String, tClass: KClass<*>, def: Any?): T? {
        return (when (tClass) {
            // The default applies only when def has the matching type, else 0, empty string or
            // false; for other classes def is ignored.
            Long::class -> prefs.getLong(key, if (def is Long) def else 0)
            String::class -> prefs.getString(key, if (def is String) def else "")
            Int::class -> prefs.getInt(key, if (def is Int) def else 0)
            Boolean::class -> prefs.getBoolean(key, if (def is Boolean) def else false)
            Float::class -> prefs.getFloat(key, if (def is Float) def else 0F)
            else -> getObj(key, tClass.java)
        } as T)
    }

    private fun <T> getObj(key: String, clazz: Class<T>): T {
        val json = prefs.getString(key, "")
        // A missing key yields an empty string, for which Gson returns null.
        return Gson().fromJson(json, clazz)
    }

    fun <T> getList(key: String, type: Type): T? {
        val json = prefs.getString(key, "")
        return Gson().fromJson(json, type)
    }

    @SuppressLint("CommitPrefEdits")
    private fun <T> setValue(key: String, value: T) {
        val editor = prefs.edit()
        // The when is an expression yielding the editor, so one apply() persists any branch; apply
        // updates memory at once and writes disk in the background.
        when (value) {
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, Gson().toJson(value))
        }.apply()
    }

    private fun removeKey(key: String) {
        prefs.edit().remove(key).apply()
    }

    private fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {
        const val SP_COOKIE = "SP_COOKIE"
        fun <T> setValue(key: String, value: T, preName: String = SP_COOKIE) {
            PreUtil(preName).setValue(key, value)
        }

        inline fun <reified T : Any> getValue(key: String, o: T? = null, preName: String = SP_COOKIE): T? {
            // Collections go to getList with a reified TypeToken because a plain class object
            // loses the element type, e.g. List<Foo> would decode as untyped maps.
            return if (Collection::class.java.isAssignableFrom(T::class.java)) {
                PreUtil(preName).getList(key, object : TypeToken<T>() {}.type)
            } else {
                PreUtil(preName).getValue(key, T::class, o)
            }
        }

        fun removeKey(key: String, preName: String = SP_COOKIE) {
            PreUtil(preName).removeKey(key)
        }

        fun clear(preName: String = SP_COOKIE) {
            PreUtil(preName).clear()
        }
    }
}
