package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

/**
 * The outer interface also extends BasePresenter; the screen contract is V and P.
 */
interface BankListSettingMvp : BasePresenter {
    interface V : BaseView<P> {
        fun showLoading()
        fun disLoading(msg: String)
    }

    interface P : BasePresenter {
        fun setRemove(id: String, tk_pass: String)
        fun setDefault(id: String)
    }
}
