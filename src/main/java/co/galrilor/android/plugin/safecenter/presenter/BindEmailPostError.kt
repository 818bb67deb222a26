/*
 * Logs the exception's message, then clears the view's loading with the fixed email-failure text.
 */
package co.galrilor.android.plugin.safecenter.presenter

import android.util.Log

class BindEmailPostError(private val runnable: BindEmailRunnable, private val e: Exception) : () -> Unit {

    override fun invoke() {
        Log.d("errLog", e.message)
        runnable.presenter.mView?.disLoading("修改绑定邮箱失败")
    }
}
