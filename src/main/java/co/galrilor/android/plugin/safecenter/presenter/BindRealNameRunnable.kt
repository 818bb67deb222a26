package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import co.galrilor.android.plugin.safecenter.jumpLogin
import com.google.gson.Gson

/**
 * Runs one real-name binding request. Every reply is posted through HttpUtils.post and reaches the
 * presenter through BindRealNameSuccessAction, BindRealNameObjectAction or BindRealNameErrorAction.
 */
internal class BindRealNameRunnable(private val iHttpBinder: IHttp?, private val bx: BXRequest, val presenter: BindUserInfoPresenter) : Runnable{

    override fun run() {
        val callback = BindRealNameCallback(this)
        // Without an IHttp binder the request runs through exec directly. Otherwise the binder
        // makes the call.
        if(iHttpBinder == null) exec(bx,callback)
        else iHttpBinder.callHttp(bx,callback)
    }
}

internal class BindRealNameCallback(val task: BindRealNameRunnable) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            // the raw response is only handed over unparsed when the result type is String
            if(BaseStringResult::class.java == String::class.java){
                HttpUtils.post(BindRealNameSuccessAction(this, res))
            }else{
                val r: BaseStringResult = Gson().fromJson(res,BaseStringResult::class.java)
                HttpUtils.post(BindRealNameObjectAction(this, r))
            }
        }catch (e:Exception){
           // A reply that Gson cannot parse goes to the error action.
           HttpUtils.post(BindRealNameErrorAction(this, e))
        }
    }

    override fun onFail(reqObj: String?,errorString: String) {
        HttpUtils.post {
            task.presenter.mView?.disLoading("请求错误,修改绑定真实姓名失败!")
        }
    }

    // For a 40000 reply, the loading view is cleared with an empty message before
    // jumpLogin runs.
    override fun on40000Page(reqObj: String) {
        HttpUtils.post {
            task.presenter.mView?.disLoading("")
            jumpLogin.invoke()
        }
    }
}
