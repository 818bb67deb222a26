/*
 * Sends the logout request once, on whatever thread runs it. It goes through the bound IHttp when
 * there is one and through the local exec otherwise.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec

class BindLoginPwdLogoutTask constructor(private val iHttpBinder: IHttp?, private val bx: BXRequest) : Runnable {

    override fun run() {
        iHttpBinder?.callHttp(bx, BindLoginPwdLogoutCallBack(this)) ?: exec(bx, BindLoginPwdLogoutCallBack(this))
    }
}
