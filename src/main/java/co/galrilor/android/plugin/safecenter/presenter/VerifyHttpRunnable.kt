/*
 * Sends a security-question verification request and turns the JSON reply into updates on the
 * presenter's view. run builds an HttpCallBack.Stub whose success, failure and on40000Page
 * handlers each hand their view work to HttpUtils.post. It then sends the request in-process
 * through exec when no IHttp binder is given, and through the binder otherwise. Every view call
 * goes through the nullable mView, so no view means no update.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.safecenter.bean.QuestionVerifyRes
import co.galrilor.android.plugin.safecenter.jumpLogin
import com.google.gson.Gson

class VerifyHttpRunnable(val iHttpBinder: IHttp?, val bx: BXRequest, val presenter: BindUserInfoPresenter) : Runnable {

    override fun run() {
        val callback = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    if (QuestionVerifyRes::class.java == String::class.java) {
                        HttpUtils.post {
                            val result = res as QuestionVerifyRes
                            if (result.msg == 0 && result.data?.accessCode != null) {
                                presenter.mView?.disLoading("验证密保问题成功!")
                                presenter.mView?.showSucceed()
                                presenter.mView?.showCodeErro(result.data!!.accessCode)
                            } else {
                                presenter.mView?.disLoading(result.param)
                            }
                        }
                    } else {
                        // Parsing runs inside the onSuccess call, before anything is posted. A
                        // malformed body throws here and falls to the catch below, which ends
                        // loading with the generic failure text.
                        val result: QuestionVerifyRes = Gson().fromJson(res, QuestionVerifyRes::class.java)
                        HttpUtils.post {
                            // Success needs msg == 0 and a non-null accessCode. Any other reply
                            // ends loading with the server's param text instead.
                            if (result.msg == 0 && result.data?.accessCode != null) {
                                presenter.mView?.disLoading("验证密保问题成功!")
                                presenter.mView?.showSucceed()
                                presenter.mView?.showCodeErro(result.data!!.accessCode)
                            } else {
                                presenter.mView?.disLoading(result.param)
                            }
                        }
                    }
                } catch (e: Exception) {
                    HttpUtils.post {
                        Log.d("errLog", e.message)
                        presenter.mView?.disLoading("请求错误,验证密保问题失败!")
                    }
                }
            }

            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post {
                    presenter.mView?.disLoading("请求错误,验证密保问题失败!")
                }
            }

            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    // Loading is ended with an empty message before jumpLogin runs.
                    presenter.mView?.disLoading("")
                    jumpLogin()
                }
            }

        }
        // As in AmendHttpRunnable, a null binder means the request runs in-process through exec.
        if (iHttpBinder == null) {
            exec(bx, callback)
        } else {
            iHttpBinder!!.callHttp(bx, callback)
        }
    }


}
