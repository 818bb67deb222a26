/*
 * Builds one BXRequest for each safe-center call, from an API name followed by name-to-value pairs
 * taken straight from the arguments. The card requests, picture-code request, password requests
 * and security-question requests each map to their own API. The five profile changes all go
 * through updateUserInfoReq, where the type string chooses the value that changes. Only email,
 * phone, QQ and WeChat add the picture code and its vid. The question flow is ordered:
 * FPcheckQuestion yields the accessCode that FPchangeUserHint must send.
 */
package co.galrilor.android.plugin.safecenter.http

import a.b.c.d.e.http.BXRequest

/**
 * The requests that the safe center sends. Each is tagged with its API, the name that the
 * presenters' onDestory cancels it by.
 */

val userBankCardReq: BXRequest
    get() = BXRequest("getUserBankCard")

/**
 * The card is named by its id as a string; the tests call setDefault("2").
 */
fun setDefaultReq(id: String) = BXRequest("setUserBankDefault", "id" to id)

/**
 * tk_pass is the pay password; in the tests a wrong one is refused with 交易密码错误 and nothing is
 * unbound.
 */
fun setRemoveReq(id: String, tk_pass: String) = BXRequest("delUserBankCard", "id" to id, "tk_pass" to tk_pass)

fun getBankCardListReq() = BXRequest("getBankCardList")

/**
 * bank_id names the card to change and the rest replace its data; every argument is nullable and
 * is passed to BXRequest as given.
 */
fun setfixReq(bank_id: String?, tk_pass: String?, type: String?, card_num: String?, card_sheng: String?,
              address: String?, bank_other: String?) =
    BXRequest("updateUserBankCard", "bank_id" to bank_id, "tk_pass" to tk_pass, "type" to type,
        "card_num" to card_num, "card_sheng" to card_sheng, "address" to address, "bank_other" to bank_other)

/**
 * Binds a new card together with realname; the BinkUpBankRes reply carries the id.
 */
fun addUserBankCardReq(type: String?, card_num: String?, card_sheng: String?, address: String?,
                       bank_other: String?, tk_pass: String?, realname: String?) =
    BXRequest("addUserBankCard", "type" to type, "card_num" to card_num, "card_sheng" to card_sheng,
        "address" to address, "bank_other" to bank_other, "tk_pass" to tk_pass, "realname" to realname)

/**
 * Takes no values; its ResVeriCode reply gives the vid that the submit requests below send back as
 * key.
 */
fun getVeriCodeReq() = BXRequest("getVerifyImage")

/**
 * updateUserInfo changes one of the user's values, named by type: old and new value, and where the
 * change needs it, the picture code with its vid.
 */
private fun updateUserInfoReq(type: String, o: String, n: String, vararg code: Pair<String, String>) =
    BXRequest("updateUserInfo", "type" to type, "old" to o, "new" to n, *code)

/**
 * auCode is the code read off the picture and key is its vid; they go as "code" and "vid", and the
 * next three requests do the same.
 */
fun submitEmailReq(o: String, n: String, auCode: String, key: String) =
    updateUserInfoReq("email", o, n, "code" to auCode, "vid" to key)

fun submitPhoneReq(o: String, n: String, auCode: String, key: String) =
    updateUserInfoReq("phone", o, n, "code" to auCode, "vid" to key)

fun submitQQReq(o: String, n: String, auCode: String, key: String) =
    updateUserInfoReq("qq", o, n, "code" to auCode, "vid" to key)

fun submitWeChatReq(o: String, n: String, auCode: String, key: String) =
    updateUserInfoReq("wechat", o, n, "code" to auCode, "vid" to key)

/**
 * The real name needs no picture code, so only type, old and new are sent.
 */
fun submitNameReq(o: String, n: String) = updateUserInfoReq("real_name", o, n)

/**
 * The login password uses its own API rather than updateUserInfo.
 */
fun submitPassReq(o: String, n: String) = BXRequest("setLoginPassVerify", "old" to o, "new" to n)

/**
 * tkpassok goes as an Int; the tests pass 0 when the pay password is first set and 1 when it is
 * changed.
 */
fun submitReq(o: String, n: String, tkpassok: Int) =
    BXRequest("setTradPassVerify", "old" to o, "new" to n, "tkpassok" to tkpassok)

/**
 * Each hint_n is paired with answer_n, all six required.
 */
fun submitQuestionSetReq(hint_1: String, hint_2: String, hint_3: String,
                         answer_1: String, answer_2: String, answer_3: String) =
    BXRequest("addUserHint", "hint_1" to hint_1, "hint_2" to hint_2, "hint_3" to hint_3,
        "answer_1" to answer_1, "answer_2" to answer_2, "answer_3" to answer_3)

/**
 * userName names whose answers are checked; a match returns the accessCode that
 * submitQuestionAmendReq needs.
 */
fun submitQuestionVerifyReq(userName: String, hint_1: String, hint_2: String, hint_3: String,
                            answer_1: String, answer_2: String, answer_3: String) =
    BXRequest("FPcheckQuestion", "userName" to userName, "hint_1" to hint_1, "hint_2" to hint_2,
        "hint_3" to hint_3, "answer_1" to answer_1, "answer_2" to answer_2, "answer_3" to answer_3)

/**
 * accessCode must come from an accepted FPcheckQuestion; client_type is sent as given, "android"
 * in the tests.
 */
fun submitQuestionAmendReq(client_type: String, accessCode: String, hint_1: String, hint_2: String, hint_3: String,
                           answer_1: String, answer_2: String, answer_3: String) =
    BXRequest("FPchangeUserHint", "client_type" to client_type, "accessCode" to accessCode,
        "hint_1" to hint_1, "hint_2" to hint_2, "hint_3" to hint_3,
        "answer_1" to answer_1, "answer_2" to answer_2, "answer_3" to answer_3)

/**
 * logout carries no values.
 */
fun logoutSubmitReq() = BXRequest("logout")
