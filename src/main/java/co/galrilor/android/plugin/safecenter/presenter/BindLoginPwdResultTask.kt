/*
 * Reaches the presenter through the callback's two owner links and acts on the response's msg.
 * With 0, it hides loading, shows success and queues the logout request on the thread pool. With
 * any other value, it hides loading with the response's param text. Each view call is skipped
 * while mView is null.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.ThreadPoolUtils
import co.galrilor.android.plugin.safecenter.http.logoutSubmitReq

class BindLoginPwdResultTask
constructor(val callback: BindLoginPwdCallBack, val res: String?) : () -> Unit {


    override fun invoke() {
        val result = res as BaseStringResult
        val presenter = callback.owner.owner
        if (result.msg == 0) {
            presenter.mView?.disLoading("")
            presenter.mView?.showSucceed()
            val http = presenter.http
            val bx = logoutSubmitReq()
            // Only exceptions from handing the runnable to ThreadPoolUtils are caught here; the
            // outcome of the request itself arrives later through the nested callback.
            try {
                ThreadPoolUtils.execute(BindLoginPwdNestedRunnable(http, bx))
            } catch (e: Exception) {
                // a failed logout submission is ignored
            }
        } else {
            presenter.mView?.disLoading(result.param)
        }
    }
}
