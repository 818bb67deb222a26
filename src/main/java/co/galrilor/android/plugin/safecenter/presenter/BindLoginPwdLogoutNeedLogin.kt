/*
 * Runs jumpLogin when the logout callback reports a 40000-page reply, and touches no view.
 */
package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.android.plugin.safecenter.jumpLogin

class BindLoginPwdLogoutNeedLogin (private val owner: BindLoginPwdLogoutCallBack, private val reqObj: String) : () -> Unit {

    override fun invoke() {
        jumpLogin.invoke()
    }
}
