package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.android.plugin.safecenter.bean.Bank
import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

interface BindBankMvp {
    interface V: BaseView<P> {

        fun showLoading()
        /**
         * This must accept an empty msg, since the login redirect passes "".
         */
        fun disLoading(msg: String)

        fun updateBankList(banks: MutableList<Bank>)
        fun showSucceed()
    }

    interface P: BasePresenter {

        fun getBankCardList()
        /**
         * Every card field is nullable, so implementations must handle absent values.
         */
        fun submitBankCard(
            isUpdate: Boolean,
            bank_id: String?, realname: String?, type: String?,
            tk_pass: String?, card_num: String?, card_sheng: String?,
            address: String?, bank_other: String?, bankName: String?
        )
    }
}
