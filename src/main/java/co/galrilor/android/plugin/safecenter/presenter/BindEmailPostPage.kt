/*
 * Ends the view's loading with an empty message, then opens the login screen through jumpLogin.
 */
package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.android.plugin.safecenter.jumpLogin

class BindEmailPostPage(private val runnable: BindEmailRunnable, private val reqObj: String) : () -> Unit {

    override fun invoke() {
        runnable.presenter.mView?.disLoading("")
        jumpLogin.invoke()
    }
}
