package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

/**
 * Runs one request either in-process or through the bound IHttp service. h1, h2 and h3 are stored
 * for its callback, which saves them once the change is accepted.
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
        val callback = BindUserInfoPresenterSubmitQuestionAmendCallback(this)
        // Without a bound service the request runs in-process
        if (iHttpBinder == null) {
            exec(bx, callback)
        } else {
            iHttpBinder.callHttp(bx, callback)
        }
    }
}
