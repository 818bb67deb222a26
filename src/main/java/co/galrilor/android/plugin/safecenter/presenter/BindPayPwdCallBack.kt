/*
 * Turns the outcome of a pay-password binding request into event objects handed to HttpUtils.post.
 * A parsed response becomes BindPayPwdSuccess, an exception BindPayPwdError, a server failure
 * BindPayPwdFailure, and the login-required case BindPayPwdNeedLogin. Each event carries this
 * callback, so its receiver can reach owner. No view is touched here.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.HttpUtils
import com.google.gson.Gson

class BindPayPwdCallBack(val owner: BindPayPwdRunnable): HttpCallBack.Stub(){
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            when (BaseStringResult::class.java) {
                String::class.java -> {
                    HttpUtils.post(BindPayPwdStringSuccess(this, res))
                }
                else -> {
                    // Malformed JSON throws here and is reported as BindPayPwdError, never as
                    // BindPayPwdSuccess.
                    val result: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java )
                    HttpUtils.post(
                        BindPayPwdSuccess(
                            this,
                            result
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from parsing and from posting the success event both end up here, as one
            // BindPayPwdError that carries the exception.
            HttpUtils.post(BindPayPwdError(this, e))
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        // errorString is passed on unchanged, and nothing is parsed on this path.
        HttpUtils.post(BindPayPwdFailure(this, errorString))
    }

    override fun on40000Page(reqObj: String) {
        // This event carries reqObj instead of a response. In the sibling callbacks the same case
        // sends the user to login.
        HttpUtils.post(BindPayPwdNeedLogin(this, reqObj))
    }
}
