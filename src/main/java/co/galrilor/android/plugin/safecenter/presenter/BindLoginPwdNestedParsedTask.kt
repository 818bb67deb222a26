package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import co.galrilor.android.test.login.LoginUtil

class BindLoginPwdNestedParsedTask
constructor(val callback: HttpCallBack, val parsed: Any?) : () -> Unit {


    // Any reply of this type, even null, empties both cached login values.
    override fun invoke() {
        // logged out: clear the cached token and session key
        LoginUtil.setCacheValue("User-token", "")
        LoginUtil.setCacheValue("User-session_key", "")
    }
}
