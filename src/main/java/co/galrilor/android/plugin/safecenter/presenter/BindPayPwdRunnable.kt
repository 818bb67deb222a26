/*
 * Runs one pay-password binding request. Each run builds a new BindPayPwdCallBack and sends bx
 * either through the bound IHttp service or through exec.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

class BindPayPwdRunnable(
    private val iHttpBinder: IHttp?
    , private val bx: BXRequest
    , val owner: BindUserInfoPresenter
) : Runnable{

    override fun run() {

        val callback = BindPayPwdCallBack(this)

        // Without a bound HTTP service the request is executed directly
        if (iHttpBinder == null){
            bx.exec(callback)
        }else{
            // The bound service makes the call and reports back through the callback's onSuccess,
            // onFail or on40000Page.
            iHttpBinder.callHttp(bx,callback)
        }
    }
}
