package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.android.plugin.safecenter.bean.BindBankCard
import co.galrilor.ui.tocleanmvp.base.BasePresenter

/**
 * showSucceed accepts null, but BankCardNewPresenter always passes a non-null list.
 */
interface BankCardMvp {

    interface P : BasePresenter {
        fun getUserBankCard()
    }

    interface V {
        fun setPresenter(p: P?)
        fun showErro(msg: String)
        fun showSucceed(list: ArrayList<BindBankCard>?)
    }
}
