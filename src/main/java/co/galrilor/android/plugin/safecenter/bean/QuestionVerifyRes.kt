package co.galrilor.android.plugin.safecenter.bean

/**
 * Reply of FPcheckQuestion: the access code that lets the security questions be changed.
 */
class QuestionVerifyRes(var msg: Int, var param: String, var data: Data?) {
    class Data(var accessCode: String)
}
