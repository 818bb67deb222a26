/*
 * Defines the bank card binding contract: P loads the list of banks and submits the card form, and
 * V receives that list, a success signal, and loading start and stop.
 */
package co.galrilor.android.plugin.safecenter.presenter

import co.galrilor.android.plugin.safecenter.bean.Bank
import co.galrilor.ui.tocleanmvp.base.BasePresenter
import co.galrilor.ui.tocleanmvp.base.BaseView

interface BindBankMvp {
    interface V : BaseView<P> {
        /**
         * 更新银行列表
         * */
        fun updateBankList(banks: List<Bank>)

        fun showSucceed()

        fun showLoading()

        fun disLoading(msg: String)
    }

    /**
     * P层接口
     * */
    interface P : BasePresenter {
        /**
         * 获取银行列表
         * */
        fun getBankCardList()

        /**
         * Every form field is a nullable String, so absent values can reach the presenter;
         * isUpdate is passed alongside them.
         */
        fun submitBankCard(
            isUpdate: Boolean,
            bank_id: String?,
            realname: String?,
            type: String?,
            tk_pass: String?,
            card_num: String?,
            card_sheng: String?,
            address: String?,
            bank_other: String?,
            bankName: String?
        )
    }
}
