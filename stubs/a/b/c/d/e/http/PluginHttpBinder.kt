// Stand-in of the host's HTTP plug-in binder, which the host registers with RePlugin under
// ("a.b.c.d.e.http", "pluginHttpBinder").
package a.b.c.d.e.http

import a.b.c.d.e.http.ext.exec
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs each request as exec does, and keeps its callback under the request's tag while it is in
 * flight: removeHttpByTag drops them, so their answers are never delivered.
 */
class PluginHttpBinder : IHttp.Stub() {
    private val inFlight = ConcurrentHashMap<String, MutableSet<HttpCallBack>>()

    override fun callHttp(bx: BXRequest?, callBack: HttpCallBack) {
        bx ?: return
        inFlight.getOrPut(bx.tag) { ConcurrentHashMap.newKeySet() }.add(callBack)
        exec(bx, object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                if (finished(bx.tag, callBack)) callBack.onSuccess(reqObj, res)
            }

            override fun onFail(reqObj: String?, errorString: String) {
                if (finished(bx.tag, callBack)) callBack.onFail(reqObj, errorString)
            }

            override fun on40000Page(reqObj: String) {
                if (finished(bx.tag, callBack)) callBack.on40000Page(reqObj)
            }
        })
    }

    /** True when the callback was still waiting, that is, its tag was not removed meanwhile. */
    private fun finished(tag: String, callBack: HttpCallBack) = inFlight[tag]?.remove(callBack) == true

    override fun removeHttpByTag(tag: String) {
        inFlight.remove(tag)
    }
}
