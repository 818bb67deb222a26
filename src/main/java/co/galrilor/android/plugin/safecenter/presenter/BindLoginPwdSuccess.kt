/*
 * Handles a parsed password-change reply. When msg is 0, the view shows success and a logout
 * request is queued on the thread pool. Any other msg shows result.param as the error text.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.ThreadPoolUtils
import co.galrilor.android.plugin.safecenter.http.logoutSubmitReq

class BindLoginPwdSuccess (private val owner: BindLoginPwdCallBack, private val value: Any) : () -> Unit {

    override fun invoke() {
        // BindLoginPwdCallBack builds this class only from a parsed BaseStringResult.
        val result = value as BaseStringResult
        if (result.msg ==0){
            owner.owner.owner.mView?.disLoading("")
            owner.owner.owner.mView?.showSucceed()
            try {
                ThreadPoolUtils.execute(BindLoginPwdLogoutTask(owner.owner.owner.http,logoutSubmitReq()))
            } catch (e: Exception) {
            }
        }else{
            owner.owner.owner.mView?.disLoading(result.param)
        }
    }
}
