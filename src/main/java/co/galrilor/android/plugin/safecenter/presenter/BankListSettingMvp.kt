package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

/**
 * Contract for the bank card settings screen, where a card can be set as default or unbound.
 * The outer interface also extends BasePresenter; the screen contract is V and P.
 */
interface BankListSettingMvp : BasePresenter {
    interface V : BaseView<P> {
        fun showLoading()
        fun disLoading(msg:String)
    }

    interface P : BasePresenter {
        //设为默认
        fun setDefault(id:String)
        //解绑银行卡
        fun setRemove(id: String,tk_pass:String)
    }
}
