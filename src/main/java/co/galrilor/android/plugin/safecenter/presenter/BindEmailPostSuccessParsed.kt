/*
 * Acts on a parsed bind-email reply: msg 0 with non-empty data saves that data as the user's email
 * and shows success; otherwise getVCode runs and the view shows the reply's param.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.bean.BaseStringResult
import co.galrilor.android.plugin.main.utils.setUserEmail

class BindEmailPostSuccessParsed(private val runnable: BindEmailRunnable, private val result: BaseStringResult) : () -> Unit {

    override fun invoke() {
        if (result.msg == 0 && result.data != null && result.data.toString().length > 0) {
            //操作成功
            setUserEmail(result.data.toString())
            // An empty runnable.o picks the "绑定" message, any other the change message.
            runnable.presenter.mView?.disLoading(if (runnable.o.isEmpty()) "绑定" else "修改邮箱成功")
            runnable.presenter.mView?.showSucceed()
        } else {
            runnable.presenter.getVCode()
            runnable.presenter.mView?.disLoading(result.param)
        }
    }
}
