/*
 * Handles an unparsed nested response. It casts the stored text to ResVeriCode, then resets the
 * cached User-token and User-session_key entries through LoginUtil, in that order.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import co.galrilor.android.plugin.safecenter.bean.ResVeriCode
import co.galrilor.android.test.login.LoginUtil

class BindLoginPwdNestedResultTask
constructor(val callback: HttpCallBack, val res: String?) : () -> Unit {


    override fun invoke() {
        res as ResVeriCode
        // logged out: clear the cached token and session key
        LoginUtil.setCacheValue("User-token", "")
        LoginUtil.setCacheValue("User-session_key", "")
    }
}
