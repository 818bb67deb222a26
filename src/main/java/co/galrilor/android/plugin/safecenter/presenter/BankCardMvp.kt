package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.android.plugin.safecenter.bean.BindBankCard
import co.galrilor.ui.tocleanmvp.base.BasePresenter

/**
 * Contract between the bank card list screen and its presenter.
 * showSucceed accepts null, which BankCardNewPresenter passes when the reply carries no list.
 */
interface BankCardMvp {
    interface V {
        fun setPresenter(p: P?)

        /**
         * The list is nullable, so the view has to handle a missing list.
         */
        fun showSucceed(list: ArrayList<BindBankCard>?)//获取用户的银行卡列表

        fun showErro(msg: String)
    }

    interface P : BasePresenter {
        fun getUserBankCard()
    }
}
