/*
 * Handles the reply to a bind-QQ request the same way the phone binding does, updating the
 * presenter's view inside blocks handed to HttpUtils.post. Success needs msg 0 and non-null,
 * non-empty data. The data text is then saved with setUserQq and success is shown. Any other reply
 * calls getVCode and shows param. Failures and parse exceptions show a fixed failure text, and
 * on40000Page closes loading and jumps to login.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.setUserQq
import co.galrilor.android.plugin.safecenter.jumpLogin
import com.google.gson.Gson

internal class BindQqCallBack (private val runnable: BindQQTask): HttpCallBack.Stub(){
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            when (BaseStringResult::class.java) {
                String::class.java -> {
                    HttpUtils.post(
                        {
                            res as BaseStringResult
                            if (res.msg == 0 && res.data != null && !res.data.toString().isNullOrEmpty()){
                                setUserQq(res.data.toString())
                                runnable.presenter.mView?.disLoading("修改绑定qq成功!")
                                runnable.presenter.mView?.showSucceed()
                            }else{
                                runnable.presenter.getVCode()
                                runnable.presenter.mView?.disLoading(res.param)
                            }
                        }
                    )
                }
                else -> {
                    // Gson fills msg, data and param from the reply JSON. Malformed JSON throws
                    // before any block is posted.
                    val result: BaseStringResult = Gson().fromJson(res, BaseStringResult::class.java )
                    HttpUtils.post(
                        {
                            // For example, msg 0 with data "123" stores "123" as the QQ. A
                            // non-zero msg, or null or empty data, goes to the else branch.
                            if (result.msg == 0 && result.data != null && !result.data.toString().isNullOrEmpty()){
                                setUserQq(result.data.toString())
                                runnable.presenter.mView?.disLoading("修改绑定qq成功!")
                                runnable.presenter.mView?.showSucceed()
                            }else{
                                // Each rejected bind also requests a new verification code before
                                // param is displayed.
                                runnable.presenter.getVCode()
                                runnable.presenter.mView?.disLoading(result.param)
                            }
                        }
                    )
                }
            }
        } catch (e: Exception) {
            // A parse error ends up here. The exception message is only logged, and the view gets
            // the same text as onFail.
            HttpUtils.post({
                Log.d("errLog",e.message)
                runnable.presenter.mView?.disLoading("请求错误,修改绑定qq失败!") })
        }
    }

    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post({
            runnable.presenter.mView?.disLoading("请求错误,修改绑定qq失败!") })
    }

    override fun on40000Page(reqObj: String) {
        HttpUtils.post({
            // Loading is ended first, and then jumpLogin leaves this screen for login.
            runnable.presenter.mView?.disLoading("")
            jumpLogin()
        })
    }
}
