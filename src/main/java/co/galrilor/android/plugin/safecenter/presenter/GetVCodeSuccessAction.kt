/*
 * Handles a verification-code reply: with msg 0 it stores vid as presenter.key (or "" when
 * missing) and shows the image; otherwise it passes param to showCodeErro.
 */
package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.android.plugin.safecenter.bean.ResVeriCode

internal class GetVCodeSuccessAction(private val presenter: BindUserInfoPresenter, private val res: Any) : ()->Unit{

    override fun invoke() {
        val result = res as ResVeriCode
        presenter.mView?.disLoading("")
        if (result.msg == 0) {
            presenter.key = result.data?.vid?:""
            val str = result.data?.img?:""
            if(str.isEmpty()){
                presenter.mView?.showCodeSucceed("")
            }else{
                // Only the second comma-separated piece of a data URI reaches the view, e.g.
                // "data:image/png;base64,abc" gives "abc"; any other text shows "".
                if(str.contains("data:image") && str.contains("base64")){
                    presenter.mView?.showCodeSucceed(str.split(",")[1])
                }else presenter.mView?.showCodeSucceed("")
            }
        } else {
            presenter.mView?.showCodeErro(result.param)
        }
    }
}
