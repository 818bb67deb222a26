/*
 * Handles the reply to the logout request that is queued after a successful password change. It
 * follows the same pattern as BindLoginPwdCallBack, but it parses the body into ResVeriCode and
 * posts the nested task classes instead.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.safecenter.bean.ResVeriCode
import com.google.gson.Gson

class BindLoginPwdLogoutCallBack (private val owner: BindLoginPwdLogoutTask): HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        // A body that Gson cannot parse as ResVeriCode is posted as BindLoginPwdNestedErrorTask
        // rather than thrown into the HTTP layer.
        try {
            if (ResVeriCode::class.java == String::class.java) {
                HttpUtils.post(BindLoginPwdNestedResultTask(this, res))
            } else {
                val result = Gson().fromJson<ResVeriCode>(res, ResVeriCode::class.java)
                HttpUtils.post(BindLoginPwdNestedParsedTask(this, result))
            }
        } catch (e: Exception) {
            HttpUtils.post(BindLoginPwdNestedErrorTask(this, e))
        }
    }

    /**
     * Transport failures pass only the error text on to BindLoginPwdNestedFailTask, and no parsing
     * is attempted.
     */
    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post(BindLoginPwdNestedFailTask(this, errorString))
    }

    /**
     * This chain holds no presenter, so its 40000-page handler only starts the login jump and
     * closes no loading state.
     */
    override fun on40000Page(reqObj: String) {
        HttpUtils.post(BindLoginPwdLogoutNeedLogin(this, reqObj))
    }
}
