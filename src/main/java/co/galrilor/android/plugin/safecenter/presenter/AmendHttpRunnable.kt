package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

/**
 * Runs one request either in-process or through the bound IHttp service. h1, h2 and h3 are stored
 * but never read here.
 */
class AmendHttpRunnable(
    val iHttpBinder: IHttp?,
    val bx: BXRequest,
    val presenter: BindUserInfoPresenter,
    val h1: Int,
    val h2: Int,
    val h3: Int
) : Runnable {
    override fun run() {
        // All three outcomes are ignored, so nothing reaches the presenter or its view after the
        // request is sent.
        val b = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
            }

            override fun onFail(reqObj: String?, errorString: String) {
            }

            override fun on40000Page(reqObj: String) {
            }
        }
        // Without a bound service the request runs in-process
        if (iHttpBinder == null) {
            exec(bx, b)
        } else {
            iHttpBinder.callHttp(bx, b)
        }
    }
}
