package co.galrilor.android.plugin.safecenter

import a.b.c.d.e.http.PluginHttpBinder
import a.b.c.d.e.http.ext.apiBaseUrl
import android.os.Looper
import co.galrilor.android.plugin.main.utils.userInfo
import co.galrilor.android.plugin.safecenter.widget.Common
import co.galrilor.android.test.login.LoginUtil
import com.qihoo360.replugin.RePlugin
import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackEnd
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/**
 * The host's part: the stand-in back end for user "tom" (login password "pass1"), the API setting
 * pointed at it, a login, and with withBinder the stand-in HTTP binder registered with RePlugin.
 */
class Host(withBinder: Boolean, payPass: String = "", vararg cards: Pair<Int, String>) {
    val backEnd = BackEnd("tom", "pass1", payPass, *cards)
    val url = backEnd.start()

    init {
        apiBaseUrl = url
        val (token, sessionKey) = backEnd.login()
        LoginUtil.setCacheValue("User-token", token)
        LoginUtil.setCacheValue("User-session_key", sessionKey)
        RePlugin.hostContext = RuntimeEnvironment.getApplication()
        RePlugin.registerPluginBinder("a.b.c.d.e.http", "pluginHttpBinder", if (withBinder) PluginHttpBinder() else null)
        Common.userBankList = null
        userInfo.clear()
    }

    /** Ends the session on the client's side: the next request is answered msg 40000. */
    fun logOut() = LoginUtil.setCacheValue("User-token", "")

    /** The component of the screen that the last request started, if any. */
    fun startedScreen() = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className

    /**
     * Points the API setting at a server that answers every request with status and body, after
     * received is counted down and release lets it go.
     */
    fun answerWith(status: Int, body: String, received: CountDownLatch? = null, release: CountDownLatch? = null) {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") {
            it.requestBody.readBytes()
            received?.countDown()
            release?.await()
            it.sendResponseHeaders(status, body.toByteArray().size.toLong())
            it.responseBody.use { out -> out.write(body.toByteArray()) }
        }
        server.executor = Executors.newCachedThreadPool()
        server.start()
        apiBaseUrl = "http://${server.address.address.hostAddress}:${server.address.port}/"
    }

    /**
     * Sends requests that the server holds, destroys the presenter once it has them all, lets the
     * answers (reply) go, and answers what the view received after that.
     */
    fun callsAfterDestroy(view: Recorder, reply: String, requests: Int, send: () -> Unit, destroy: () -> Unit): List<String> {
        val received = CountDownLatch(requests)
        val release = CountDownLatch(1)
        answerWith(200, reply, received, release)
        send()
        received.await()
        destroy()
        view.calls.clear()
        release.countDown()
        settle()
        return view.calls
    }
}

/** What a view received, one line a call. */
open class Recorder {
    val calls = CopyOnWriteArrayList<String>()

    fun add(call: String) {
        calls += call
    }
}

/** Runs the main looper until the condition holds; fails after ten seconds. */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Gives requests under way time to be answered, then runs what they posted to the main looper. */
fun settle() {
    Thread.sleep(500)
    shadowOf(Looper.getMainLooper()).idle()
}
