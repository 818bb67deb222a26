package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

/**
 * Sends the QQ-binding request; BindQqCallBack reports each outcome to the presenter's view
 * through blocks posted with HttpUtils.post.
 */
internal class BindQQTask : Runnable {
    private var iHttpBinder :IHttp? =null
    private var bx: BXRequest? = null
    lateinit var presenter: BindUserInfoPresenter

    constructor(
        iHttpBinder: IHttp?,
        bx: BXRequest,
        presenter: BindUserInfoPresenter
    ) {
        this.iHttpBinder = iHttpBinder
        this.bx = bx
        this.presenter = presenter
    }



    override fun run() {
        // BindQqCallBack stores the QQ, and asks for a new code when the change is refused.
        val callback = BindQqCallBack(this)
        // With no IHttp binder the request runs through exec, otherwise it goes through callHttp.
        if (iHttpBinder == null) {
            bx?.exec(callback)
        } else {
            iHttpBinder!!.callHttp(bx, callback)
        }
    }
}
