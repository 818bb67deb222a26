/*
 * On a 40000-page reply to the password change, clears the loading state with an empty message and
 * then starts the login jump.
 */
package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.android.plugin.safecenter.jumpLogin

class BindLoginPwdNeedLogin(private val owner: BindLoginPwdCallBack, private val reqObj: String) : () -> Unit {

    override fun invoke() {
        owner.owner.owner.mView?.disLoading("")
        jumpLogin.invoke()
    }
}
