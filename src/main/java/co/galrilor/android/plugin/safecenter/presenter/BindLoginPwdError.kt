/*
 * Logs the exception, then closes the presenter's loading state with a fixed password-change
 * failure message.
 */
package co.galrilor.android.plugin.safecenter.presenter

import android.util.Log

class BindLoginPwdError(private val owner: BindLoginPwdCallBack, private val e: Exception) : () -> Unit {

    override fun invoke() {
        Log.d("errLog", e.message)
        owner.owner.owner.mView?.disLoading("请求错误,修改密码失败!")
    }
}
