/*
 * Sends one WeChat-binding request and reports the outcome to the presenter's view. run builds a
 * callback, then sends the request through the IHttp binder when one is given, otherwise through
 * exec. Each callback hands its work to HttpUtils.post, and parsed replies go to onResult, which
 * either stores the new WeChat value or asks for a fresh verification code.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.setUserWechat
import co.galrilor.android.plugin.safecenter.jumpLogin
import com.google.gson.Gson

internal class BindWeChatRunnable(private val iHttpBinder: IHttp?, private val bx:BXRequest,private val presenter: BindUserInfoPresenter) : Runnable{

    private fun onResult(result: BaseStringResult) {
        // Success needs msg 0 and non-empty data text, so a reply with msg 0 but data "" takes the
        // else branch, which fetches a new code through getVCode and shows result.param.
        if (result.msg == 0 && result.data != null && result.data.toString().isNotEmpty()) {
            setUserWechat(result.data.toString())
            presenter.mView?.disLoading("修改绑定微信成功!")
            presenter.mView?.showSucceed()
        } else {
            presenter.getVCode()
            presenter.mView?.disLoading(result.param)
        }
    }

    override fun run() {
        val callback = object : HttpCallBack.Stub() {
            override fun onSuccess(reqObj: String?, res: String) {
                try {
                    // the raw response is only handed over unparsed when the result type is String
                    if(BaseStringResult::class.java == String::class.java){
                        HttpUtils.post{
                            onResult(res as BaseStringResult)
                        }
                    }else{
                        // Parsing runs before posting, so a reply that Gson cannot read is caught
                        // below and shown as a failure message.
                        val r: BaseStringResult = Gson().fromJson(res,BaseStringResult::class.java)
                        HttpUtils.post {
                            onResult(r)
                        }
                    }
                }catch (e:Exception){
                    HttpUtils.post{
                        Log.d("errLog", e.message)
                        presenter.mView?.disLoading("请求错误,修改绑定微信失败!")
                    }
                }
            }

            override fun onFail(reqObj: String?,errorString: String) {
                HttpUtils.post {
                    presenter.mView?.disLoading("请求错误,修改绑定微信失败!")
                }
            }

            // A session-expiry reply clears the loading message and calls jumpLogin.
            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    presenter.mView?.disLoading("")
                    jumpLogin.invoke()
                }
            }
        }
        if(iHttpBinder == null) exec(bx,callback)
        else iHttpBinder.callHttp(bx,callback)
    }
}
