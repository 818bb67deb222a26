// Stand-in of the main plug-in's store of the user's data (co.galrilor.android.plugin.main.utils),
// which is not part of this plug-in: it keeps each value in memory.
package co.galrilor.android.plugin.main.utils

import java.util.concurrent.ConcurrentHashMap

/** The user's data by name: email, phone, qq, wechat, real_name, tkpass_ok, question1 to 3. */
val userInfo = ConcurrentHashMap<String, String>()

fun setUserEmail(email: String) {
    userInfo["email"] = email
}

fun setUserPhone(phone: String) {
    userInfo["phone"] = phone
}

fun setUserQq(qq: String) {
    userInfo["qq"] = qq
}

fun setUserWechat(wechat: String) {
    userInfo["wechat"] = wechat
}

fun setUserReal_name(realName: String) {
    userInfo["real_name"] = realName
}

fun setUserTkpass_ok(tkpassOk: String) {
    userInfo["tkpass_ok"] = tkpassOk
}

fun setUserQuestion1(id: String) {
    userInfo["question1"] = id
}

fun setUserQuestion2(id: String) {
    userInfo["question2"] = id
}

fun setUserQuestion3(id: String) {
    userInfo["question3"] = id
}
