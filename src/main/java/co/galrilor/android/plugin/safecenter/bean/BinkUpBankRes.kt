package co.galrilor.android.plugin.safecenter.bean

/**
 * Reply of addUserBankCard and updateUserBankCard; data.bank_id is the card's id.
 */
class BinkUpBankRes(var msg: Int, var param: String, var data: Data?) {
    class Data(var bank_id: Int?)
}
