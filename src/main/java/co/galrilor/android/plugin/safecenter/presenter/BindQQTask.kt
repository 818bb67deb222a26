package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.os.RemoteException
import co.galrilor.android.plugin.safecenter.jumpLogin
import com.google.gson.Gson

/**
 * Sends the QQ-binding request and reports each outcome to the presenter's view through blocks
 * posted with HttpUtils.post.
 */
internal class BindQQTask : Runnable {
    private var iHttpBinder :IHttp? =null
    private var bx: BXRequest? = null
    private var presenter: BindUserInfoPresenter? = null

    // the last two presenters are passed in but never used
    constructor(
        iHttpBinder: IHttp?,
        bx: BXRequest,
        presenter: BindUserInfoPresenter,
        inlinedPresenter:BindUserInfoPresenter,
        callerPresenter:BindUserInfoPresenter
    ) {
        this.iHttpBinder = iHttpBinder
        this.bx = bx
        this.presenter = presenter
    }



    override fun run() {
        // A Stub, so the same callback serves the in-process request and the IHttp binder call.
        var b = object : HttpCallBack.Stub() {
            @Throws(RemoteException::class)
            override fun onSuccess(reqObj: String?, res: String) {
               try {
                   if(BaseStringResult::class.java==String::class.java){
                       HttpUtils.post {
                           val result = res as BaseStringResult
                           if(result.msg==0){
                               // mView is checked before every use because it can be null by the
                               // time the posted block runs.
                               if (presenter!!.mView != null)
                                   presenter!!.mView!!.disLoading("修改绑定QQ成功!")
                               if (presenter!!.mView != null)
                                   presenter!!.mView!!.showSucceed()

                           }else{
                               if (presenter!!.mView != null)
                                   presenter!!.mView!!.disLoading(result.param)
                           }
                       }
                   }else{
                       // Parsing runs before posting, so malformed JSON throws here and is
                       // reported through BindQQErrorAction.
                       HttpUtils.post(BindQQParsedSuccessAction<String>(this, Gson().fromJson(res, BaseStringResult::class.java)))
                   }
               }catch (e:Exception){
                   HttpUtils.post(BindQQErrorAction(this, e))
               }

            }


            @Throws(RemoteException::class)
            override fun onFail(reqObj: String?, errorString: String) {
                HttpUtils.post(BindQQFailAction(this, errorString))
            }

            @Throws(RemoteException::class)
            override fun on40000Page(reqObj: String) {
                // The loading state is cleared with an empty message before jumping to login.
                HttpUtils.post {
                    if (presenter!!.mView != null)
                        presenter!!.mView!!.disLoading("")
                    jumpLogin.invoke()
                }

            }

        }
        // With no IHttp binder the request runs through exec, otherwise it goes through callHttp.
        if (iHttpBinder == null) {
            bx?.exec(b)
        } else {
            iHttpBinder!!.callHttp(bx, b)
        }
    }
}
