/*
 * Runs one bind-phone request. Each run builds a new BindPhoneCallBack and sends bx either through
 * the bound IHttp service or through exec.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

class BindPhoneRunnable (
    private val iHttpBinder: IHttp?
    , private val bx: BXRequest
    , val presenter: BindUserInfoPresenter
) : Runnable{
    override fun run() {

        // The callback holds this runnable, which is how it later reaches presenter and its view.
        val callback = BindPhoneCallBack(this)

        // Without a bound HTTP service the request is executed directly
        if (iHttpBinder == null){
            bx.exec(callback)
        }else{
            iHttpBinder.callHttp(bx,callback)
        }
    }
}
