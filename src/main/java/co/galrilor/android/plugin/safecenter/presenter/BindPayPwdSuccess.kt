/*
 * Handles a parsed trade-password reply. When msg is 0, it shows the success text, stores "1" with
 * setUserTkpass_ok and shows success. Any other msg shows result.param as the error.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.bean.BaseStringResult
import co.galrilor.android.plugin.main.utils.setUserTkpass_ok

class BindPayPwdSuccess (private val owner: BindPayPwdCallBack, private val value: Any) : () -> Unit {

    override fun invoke() {
        val result = value as BaseStringResult
        if (result.msg == 0) {
            owner.owner.owner.mView?.disLoading("修改交易密码成功!")
            setUserTkpass_ok("1")
            owner.owner.owner.mView?.showSucceed()
        } else {
            owner.owner.owner.mView?.disLoading(result.param)
        }
    }
}
