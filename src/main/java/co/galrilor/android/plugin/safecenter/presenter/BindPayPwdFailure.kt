/*
 * Closes the loading state with a fixed trade-password failure text; errorString is never shown.
 */
package co.galrilor.android.plugin.safecenter.presenter

class BindPayPwdFailure(private val owner: BindPayPwdCallBack, private val errorString: String) : () -> Unit {

    override fun invoke() {
        owner.owner.owner.mView?.disLoading("请求错误,修改交易密码失败!")
    }
}
