/*
 * Turns the server's reply to a security-question update into view feedback and stored state. The
 * callback reads both the presenter and the three question ids from the AmendHttpRunnable it is
 * given, so those fields must still hold the submitted values when the reply arrives. A reply that
 * parses to BaseStringResult with msg 0 and non-empty data leads to the ids being saved through
 * setUserQuestion1 to 3 and the view being told of success. The other outcomes only clear the
 * loading state with a message, except the 40000-page case, which goes to login.
 */
package co.galrilor.android.plugin.safecenter.presenter

import a.b.c.d.e.http.HttpCallBack
import a.b.c.d.e.http.bean.BaseStringResult
import a.b.c.d.e.http.utils.HttpUtils
import android.util.Log
import co.galrilor.android.plugin.main.utils.setUserQuestion1
import co.galrilor.android.plugin.main.utils.setUserQuestion2
import co.galrilor.android.plugin.main.utils.setUserQuestion3
import co.galrilor.android.plugin.safecenter.jumpLogin
import com.google.gson.Gson

/**
 * Handles the security-question update response. It reads the question ids h1 to h3 from the
 * runnable that sent them.
 */
class BindUserInfoPresenterSubmitQuestionAmendCallback(
    private val outer: AmendHttpRunnable
) : HttpCallBack.Stub() {
    override fun onSuccess(reqObj: String?, res: String) {
        try {
            val resultType = BaseStringResult::class.java
            if (String::class.java == resultType) {
                HttpUtils.post {
                    val result = res as BaseStringResult
                    if (result.msg == 0 && result.data != null && result.data.toString().isNotEmpty()) {
                        setUserQuestion1(outer.h1.toString())
                        setUserQuestion2(outer.h2.toString())
                        setUserQuestion3(outer.h3.toString())
                        outer.presenter.mView?.disLoading("修改密保问题成功!")
                        outer.presenter.mView?.showSucceed()
                        return@post
                    }

                    outer.presenter.mView?.disLoading(result.param)
                }
                return
            }
            // Parsed off the main thread so that a parse failure reaches the catch below
            val result: BaseStringResult = Gson().fromJson(res, resultType)
            HttpUtils.post {
                // All three checks must pass. A reply with msg 0 but null or empty data falls
                // through to disLoading(result.param).
                if (result.msg == 0 && result.data != null && result.data.toString().isNotEmpty()) {
                    // The ids are saved before the view is updated, each as its toString() form.
                    setUserQuestion1(outer.h1.toString())
                    setUserQuestion2(outer.h2.toString())
                    setUserQuestion3(outer.h3.toString())
                    outer.presenter.mView?.disLoading("修改密保问题成功!")
                    outer.presenter.mView?.showSucceed()
                    return@post
                }

                outer.presenter.mView?.disLoading(result.param)
            }
        } catch (e: Exception) {
            HttpUtils.post {
                Log.d("errLog", e.message)
                outer.presenter.mView?.disLoading("请求错误,修改密保问题失败!")
            }
        }
    }

    /**
     * A transport failure shows a fixed failure message and ignores errorString.
     */
    override fun onFail(reqObj: String?, errorString: String) {
        HttpUtils.post {
            outer.presenter.mView?.disLoading("请求错误,修改密保问题失败!")
        }
    }

    /**
     * Loading is cleared with no message before jumpLogin, unlike the other failure paths.
     */
    override fun on40000Page(reqObj: String) {
        HttpUtils.post {
            outer.presenter.mView?.disLoading("")
            jumpLogin()
        }
    }
}
