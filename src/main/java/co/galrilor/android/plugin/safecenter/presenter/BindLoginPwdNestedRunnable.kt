/*
 * Sends one request and creates a new BindLoginPwdNestedCallBack on each run.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

class BindLoginPwdNestedRunnable
constructor(val httpBinder: IHttp?, val bx: BXRequest) : Runnable {

    override fun run() {
        val cb = BindLoginPwdNestedCallBack(this)
        // Without a binder, the exec helper carries the request.
        if (httpBinder == null) {
            exec(bx, cb)
        } else {
            httpBinder.callHttp(bx, cb)
        }
    }
}
