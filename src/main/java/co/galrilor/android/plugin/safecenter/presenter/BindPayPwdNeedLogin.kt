/*
 * On a 40000-page reply to the trade-password change, clears the loading state with an empty
 * message and then jumps to login.
 */
package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.android.plugin.safecenter.jumpLogin

class BindPayPwdNeedLogin(private val owner: BindPayPwdCallBack, private val reqObj: String) : () -> Unit {

    override fun invoke() {
        owner.owner.owner.mView?.disLoading("")
        jumpLogin.invoke()
    }
}
