/*
 * Starts the login-password change request and links its reply to BindLoginPwdCallBack. That
 * callback later reaches the presenter's view through owner.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

class BindLoginPwdTask constructor (private val iHttpBinder: IHttp?, private val bx: BXRequest, val owner: BindUserInfoPresenter) :Runnable {

    override fun run() {
       // With no IHttp bound, the request falls back to the local exec path.
       if(iHttpBinder == null){
           exec(bx,BindLoginPwdCallBack(this))
        }else{
           iHttpBinder.callHttp(bx, BindLoginPwdCallBack(this))
       }
    }
}
