/*
 * Sends a request to set three security questions and reports the result to the presenter's view.
 * run builds an HttpCallBack.Stub and sends bx through iHttpBinder when one is given, and through
 * the exec extension otherwise. On a msg of 0, the ids h1, h2 and h3 are stored as strings,
 * loading ends with a success text and showSucceed is called; any other msg shows result.param.
 * Transport failures and exceptions show a fixed failure text, and on40000Page clears loading and
 * calls jumpLogin; every view update runs inside a block passed to HttpUtils.post.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.BXRequest
import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.IHttp
import a.b.c.d.e.http.bean.BaseStringResult
import lib.http.ext.exec
import a.b.c.d.e.http.utils.HttpUtils
import android.os.RemoteException
import android.util.Log
import co.galrilor.android.plugin.main.utils.setUserQuestion1
import co.galrilor.android.plugin.main.utils.setUserQuestion2
import co.galrilor.android.plugin.main.utils.setUserQuestion3
import co.galrilor.android.plugin.safecenter.jumpLogin
import com.google.gson.Gson

internal class BindQuestionSetTask : Runnable {
    private var iHttpBinder: IHttp? = null
    private var bx: BXRequest? = null
    /**
     * The question ids are saved as decimal strings, so 3 becomes "3", and only after the server
     * answers with msg 0.
     */
    private var h1:Int? = null
    private var h2:Int? = null
    private var h3:Int? = null
    /**
     * Set by the constructor and never cleared in this class, which the !! reads in every callback
     * depend on.
     */
    private var presenter: BindUserInfoPresenter? = null

    constructor(
        iHttpBinder: IHttp?,
        bx: BXRequest,
        presenter: BindUserInfoPresenter,
        h1:Int, h2:Int, h3 :Int
    ) {
        this.iHttpBinder = iHttpBinder
        this.bx = bx
        this.presenter = presenter
        this.h1=h1;
        this.h2=h2
        this.h3=h3
    }



    override fun run() {
        val callback = object : HttpCallBack.Stub() {
            @Throws(RemoteException::class)
            override fun onSuccess(reqObj: String?, res: String) {
               try {
                   if(BaseStringResult::class.java==String::class.java){
                       HttpUtils.post {
                           val result = res as BaseStringResult
                           if(result.msg==0){
                               setUserQuestion1(h1.toString());
                               setUserQuestion2(h2.toString());
                               setUserQuestion3(h3.toString());
                               if (presenter!!.mView != null)
                                   presenter!!.mView!!.disLoading("设置密保问题成功!")
                               if (presenter!!.mView != null)
                                   presenter!!.mView!!.showSucceed()
                           }else{
                               if (presenter!!.mView != null)
                                   presenter!!.mView!!.disLoading(result.param)
                           }
                       }
                   }else{
                       // Parsed before posting, so a malformed or empty body falls into the catch
                       // below rather than failing inside the posted block.
                       val result: BaseStringResult = Gson().fromJson(res,BaseStringResult::class.java)
                       HttpUtils.post {
                           // A msg of 0 is the only success; any other value shows result.param
                           // and leaves the stored questions unchanged.
                           if(result.msg==0){
                               setUserQuestion1(h1.toString());
                               setUserQuestion2(h2.toString());
                               setUserQuestion3(h3.toString());
                               if (presenter!!.mView != null)
                                   presenter!!.mView!!.disLoading("设置密保问题成功!")
                               if (presenter!!.mView != null)
                                   presenter!!.mView!!.showSucceed()

                           }else{
                               if (presenter!!.mView != null)
                                   presenter!!.mView!!.disLoading(result.param)
                           }
                       }
                   }
               }catch (e:Exception){
                   // Any exception from the try, such as Gson rejecting a malformed body, ends
                   // here with the same text as onFail; its message is only logged.
                   HttpUtils.post {
                       Log.d("errLog",e.message)
                       if (presenter!!.mView != null)
                           presenter!!.mView!!.disLoading("请求错误,设置密保问题失败!")
                   }

               }

            }


            @Throws(RemoteException::class)
            override fun onFail(reqObj: String?, errorString: String) {
                // errorString is not shown; every failure reported here gets the fixed failure
                // text.
                HttpUtils.post {
                    if (presenter!!.mView != null)
                        presenter!!.mView!!.disLoading("请求错误,设置密保问题失败!")
                }
            }

            @Throws(RemoteException::class)
            override fun on40000Page(reqObj: String) {
                HttpUtils.post {
                    if (presenter!!.mView != null)
                        // Loading is cleared with an empty message before jumpLogin runs in the
                        // same posted block.
                        presenter!!.mView!!.disLoading("")
                    jumpLogin.invoke()
                }

            }

        }
        // If bx is null the exec path sends nothing, while the binder path still receives the null
        // request.
        if (iHttpBinder == null) {
            bx?.exec(callback)
        } else {
            iHttpBinder!!.callHttp(bx, callback)
        }
    }
}
