// Stand-in of the login plug-in's cache (co.galrilor.android.test.login), which is not part of
// this plug-in: the login puts the session's "User-token" and "User-session_key" here.
package co.galrilor.android.test.login

import java.util.concurrent.ConcurrentHashMap

object LoginUtil {
    private val cache = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun setCacheValue(key: String, value: String) {
        cache[key] = value
    }

    @JvmStatic
    fun getCacheValue(key: String): String = cache[key] ?: ""
}
