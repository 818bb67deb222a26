// Stand-in of the host's HTTP plug-in library (a.b.c.d.e.http), which no registry serves.
package a.b.c.d.e.http.ext

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.bean.BaseStringResult
import co.galrilor.android.test.login.LoginUtil
import com.google.gson.Gson
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The back end's API base URL; a request goes to it plus its tag. A setting: the system property
 * api.base.url, or set here by the host.
 */
var apiBaseUrl: String = System.getProperty("api.base.url", "http://localhost:8080/")

/** Runs the request in-process, on the calling thread. */
@JvmName("execRequest")
fun BXRequest.exec(callBack: HttpCallBack) = exec(this, callBack)

/**
 * POSTs the request's form with the cached login token and session key. A failed request or a
 * status other than 200 goes to onFail, a reply with msg 40000 to on40000Page, any other reply to
 * onSuccess.
 */
fun exec(bx: BXRequest, callBack: HttpCallBack) {
    val body = try {
        post(bx)
    } catch (e: IOException) {
        callBack.onFail(bx.tag, e.toString())
        return
    }
    val msg = try {
        Gson().fromJson(body, BaseStringResult::class.java)?.msg
    } catch (e: RuntimeException) {
        null
    }
    if (msg == 40000) callBack.on40000Page(bx.tag) else callBack.onSuccess(bx.tag, body)
}

private fun post(bx: BXRequest): String {
    val form = bx.params.entries.joinToString("&") {
        URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
    }
    val connection = URL(apiBaseUrl + bx.tag).openConnection() as HttpURLConnection
    try {
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
        connection.setRequestProperty("User-token", LoginUtil.getCacheValue("User-token"))
        connection.setRequestProperty("User-session_key", LoginUtil.getCacheValue("User-session_key"))
        connection.outputStream.use { it.write(form.toByteArray()) }
        if (connection.responseCode != 200) throw IOException("HTTP ${connection.responseCode}")
        return connection.inputStream.use { String(it.readBytes()) }
    } finally {
        connection.disconnect()
    }
}
