/*
 * Handles a trade-password reply that arrives as a raw body. When msg is 0, it shows the success
 * text, stores "1" through setUserTkpass_ok and shows success. Otherwise it shows result.param.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.bean.BaseStringResult
import co.galrilor.android.plugin.main.utils.setUserTkpass_ok

class BindPayPwdStringSuccess (private val owner: BindPayPwdCallBack, private val res: String) : () -> Unit {

    override fun invoke() {
        val result = res as BaseStringResult
        if (result.msg == 0) {
            owner.owner.owner.mView?.disLoading("修改交易密码成功!")
            setUserTkpass_ok("1")
            owner.owner.owner.mView?.showSucceed()
        } else {
            owner.owner.owner.mView?.disLoading(result.param)
        }
    }
}
