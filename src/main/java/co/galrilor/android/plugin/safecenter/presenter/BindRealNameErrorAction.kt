/*
 * Logs the exception's message and, when the presenter's view exists, ends its loading state with
 * a fixed real-name failure text.
 */
package co.galrilor.android.plugin.safecenter.presenter

import android.util.Log

internal class BindRealNameErrorAction(private val callback: BindRealNameCallback, private val e:Exception) : Function0<Unit> {
    public override fun invoke() {
        Log.d("errLog",e.message)
        if (callback.task.presenter.mView != null)
            callback.task.presenter.mView!!.disLoading("请求错误,修改绑定真实姓名失败!")
    }
}
