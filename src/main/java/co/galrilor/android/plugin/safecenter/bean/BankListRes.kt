package co.galrilor.android.plugin.safecenter.bean

/**
 * Reply of getBankCardList: the banks to choose from.
 */
class BankListRes(var msg: Int, var param: String, var data: List<Bank>?)
