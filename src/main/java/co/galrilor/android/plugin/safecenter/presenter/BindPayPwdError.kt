/*
 * Logs the exception, then closes the loading state with a fixed trade-password failure message.
 */
package co.galrilor.android.plugin.safecenter.presenter

import android.util.Log

class BindPayPwdError(private val owner: BindPayPwdCallBack, private val e: Exception) : () -> Unit {

    override fun invoke() {
        Log.d("errLog", e.message)
        owner.owner.owner.mView?.disLoading("请求错误,修改交易密码失败!")
    }
}
