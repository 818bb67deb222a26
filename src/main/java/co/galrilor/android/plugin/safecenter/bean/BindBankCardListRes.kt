package co.galrilor.android.plugin.safecenter.bean

/**
 * Reply of getUserBankCard: the user's bank cards.
 */
class BindBankCardListRes(var msg: Int, var data: ArrayList<BindBankCard>?)
