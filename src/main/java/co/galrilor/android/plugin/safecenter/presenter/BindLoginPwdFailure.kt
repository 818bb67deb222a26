/*
 * Closes the loading state with the same fixed failure text and ignores errorString.
 */
package co.galrilor.android.plugin.safecenter.presenter

class BindLoginPwdFailure(private val owner: BindLoginPwdCallBack, private val errorString: String) : () -> Unit {

    override fun invoke() {
        owner.owner.owner.mView?.disLoading("请求错误,修改密码失败!")
    }
}
