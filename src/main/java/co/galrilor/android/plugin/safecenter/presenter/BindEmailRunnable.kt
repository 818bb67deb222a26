/*
 * Sends one BXRequest through the supplied IHttp binder or, when that is null, through the exec
 * helper, and turns each callback outcome into an object passed to HttpUtils.post. A successful
 * body is parsed with Gson into BaseStringResult. A parse failure becomes an error object, while a
 * server failure and the 40000 page each get their own object. Every posted object holds a
 * reference back to this runnable, so its fields stay reachable after the callback returns.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import com.google.gson.Gson

class BindEmailRunnable
constructor(val httpBinder: IHttp?, val bx: BXRequest, val presenter: BindUserInfoPresenter,
                val o: String) : Runnable {

    override fun run() {
        // The callback does no work on the result itself; it only pairs each outcome with this
        // runnable and posts it.
        val cb = object : HttpCallBack.Stub() {

                /**
                 * 请求成功
                 */
                override fun onSuccess(reqObj: String?, res: String) {
                    try {
                        if (String::class.java == BaseStringResult::class.java) {
                            HttpUtils.post(BindEmailPostSuccessRaw(this@BindEmailRunnable, res))
                        } else {
                            // Gson throws here on a body that does not fit BaseStringResult, which
                            // sends control to the catch block instead of out of the callback.
                            val parsed: BaseStringResult = Gson().fromJson<BaseStringResult>(res, BaseStringResult::class.java)
                            HttpUtils.post(BindEmailPostSuccessParsed(this@BindEmailRunnable, parsed))
                        }
                    } catch (e: Exception) {
                        HttpUtils.post(BindEmailPostError(this@BindEmailRunnable, e))
                    }

                }

                /**
                 * 请求失败
                 */
                override fun onFail(reqObj: String?, errorString: String) {
                    HttpUtils.post(BindEmailPostFail(this@BindEmailRunnable, errorString))
                }

                /**
                 * 请求40000
                 */
                override fun on40000Page(reqObj: String) {
                    HttpUtils.post(BindEmailPostPage(this@BindEmailRunnable, reqObj))
                }
            }

        // The same callback instance is used on both paths, so the outcomes are handled
        // identically whichever transport runs the request.
        if (httpBinder == null) {
            exec(bx, cb)
        } else {
            httpBinder.callHttp(bx, cb)
        }
    }
}
