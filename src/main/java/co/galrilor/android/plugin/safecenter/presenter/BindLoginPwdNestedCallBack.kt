/*
 * Receives the result of the nested request started by BindLoginPwdNestedRunnable and turns it
 * into a task passed to HttpUtils.post. On success the body is parsed into ResVeriCode; the
 * exception, the error text or the request object goes into a task for the other outcomes.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.safecenter.bean.ResVeriCode
import com.google.gson.Gson

class BindLoginPwdNestedCallBack
constructor(val runnable: BindLoginPwdNestedRunnable) : HttpCallBack.Stub() {

    /**
     * 请求成功
     */
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            if (String::class.java == ResVeriCode::class.java) {
                HttpUtils.post(BindLoginPwdNestedResultTask(this, res))
            } else {
                // A body Gson cannot map to ResVeriCode throws here, so it reaches the error task
                // instead.
                val parsed: ResVeriCode = Gson().fromJson<ResVeriCode>(res, ResVeriCode::class.java)
                HttpUtils.post(BindLoginPwdNestedParsedTask(this, parsed))
            }
        } catch (e: Exception) {
            HttpUtils.post(BindLoginPwdNestedErrorTask(this, e))
        }
    }

    /**
     * 请求失败
     */
    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post(BindLoginPwdNestedFailTask(this, errorString))
    }

    /**
     * 请求40000
     */
    override fun on40000Page(reqObj: String) {
        HttpUtils.post(BindLoginPwdNestedPageTask(this, reqObj))
    }
}
