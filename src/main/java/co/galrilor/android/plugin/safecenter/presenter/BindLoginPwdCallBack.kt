/*
 * Receives the reply to the login-password change started by BindLoginPwdTask and turns each
 * outcome into a small function object handed to HttpUtils.post. The work of updating the view
 * runs when HttpUtils runs that object, not inside the callback itself.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.HttpUtils
import com.google.gson.Gson

class BindLoginPwdCallBack(val owner: BindLoginPwdTask) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            if (BaseStringResult::class.java == String::class.java) {
                HttpUtils.post(BindLoginPwdResultTask(this,res))
            } else {
                // Parses the whole body in one go; a Gson failure lands in the catch below and is
                // reported as BindLoginPwdError.
                val result = Gson().fromJson<BaseStringResult>(res, BaseStringResult::class.java)
                HttpUtils.post(BindLoginPwdSuccess(this,result))
            }
        } catch (e: Exception) {
            HttpUtils.post(BindLoginPwdError(this,e))
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post(BindLoginPwdFailure(this,errorString))
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post(BindLoginPwdNeedLogin(this,reqObj))
    }


}
